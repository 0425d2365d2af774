package app.dating.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

/**
 * 交友註冊資料: 生日 (秒)、性別 (1 男 0 女)，以及選擇的個性與興趣 id
 */
data class DatingUser(
    @c_2("birthday")
    var birthday: Long = 0L,
    @c_2("gender")
    var gender: Int = -1,
    @c_2("character")
    val character: ArrayList<Int> = arrayListOf(),
    @c_2("interest")
    val interest: ArrayList<Int> = arrayListOf()
) : Serializable
