package app.dating.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

/**
 * 修改生日 (秒) 與性別；money 為修改性別要花費的金幣，null 時不送出
 */
data class DatingDetail(
    @c_2("birthday")
    val birthday: Long,
    @c_2("gender")
    val gender: Int?,
    @c_2("money")
    val money: Int?
) : Serializable
