package app.dating.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

/**
 * 各配對條件要花費的金幣
 */
data class FilterMoneyList(
    @c_2("sign_money")
    val signMoney: Int = 0,
    @c_2("character_money")
    val characterMoney: Int = 0,
    @c_2("interest_money")
    val interestMoney: Int = 0
) : Serializable
