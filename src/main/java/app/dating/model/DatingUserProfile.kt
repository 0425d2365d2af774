package app.dating.model

import com.bc3ts.baoliao.R
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import com.google.gson.annotations.SerializedName as c_2

/**
 * 自己的交友檔案: birthday 為毫秒，gender 1 男 0 女，money 為金幣
 */
data class DatingUserProfile(
    @c_2("user_id")
    val userId: String = "",
    @c_2("gender")
    val gender: Int? = null,
    @c_2("birthday")
    val birthday: Long? = null,
    @c_2("sign")
    val sign: String = "",
    @c_2("money")
    val money: Int = 0,
    @c_2("character")
    val character: ArrayList<CommonData> = arrayListOf(),
    @c_2("interest")
    val interest: ArrayList<CommonData> = arrayListOf()
) : Serializable {

    val genderIcon: Int
        get() = if (gender == 0) R.drawable.dating_avatar_gender_0 else R.drawable.dating_avatar_gender_1

    fun formatBirthday(): String = SimpleDateFormat("yyyy/MM/dd").format(Date(birthday ?: 0L))
}
