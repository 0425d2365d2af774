package app.dating.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 交友註冊資料: 生日 (秒)、性別 (1 男 0 女)，以及選擇的個性與興趣 id
 */
data class DatingUser(
    @SerializedName("birthday")
    var birthday: Long = 0L,
    @SerializedName("gender")
    var gender: Int = -1,
    @SerializedName("character")
    val character: ArrayList<Int> = arrayListOf(),
    @SerializedName("interest")
    val interest: ArrayList<Int> = arrayListOf()
) : Serializable
