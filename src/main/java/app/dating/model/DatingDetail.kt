package app.dating.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 修改生日 (秒) 與性別；money 為修改性別要花費的金幣，null 時不送出
 */
data class DatingDetail(
    @SerializedName("birthday")
    val birthday: Long,
    @SerializedName("gender")
    val gender: Int?,
    @SerializedName("money")
    val money: Int?
) : Serializable
