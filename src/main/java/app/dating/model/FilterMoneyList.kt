package app.dating.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 各配對條件要花費的金幣
 */
data class FilterMoneyList(
    @SerializedName("sign_money")
    val signMoney: Int = 0,
    @SerializedName("character_money")
    val characterMoney: Int = 0,
    @SerializedName("interest_money")
    val interestMoney: Int = 0
) : Serializable
