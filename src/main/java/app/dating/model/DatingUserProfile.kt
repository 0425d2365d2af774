/*
 * Holds the user's own dating profile as parsed by Gson. Helpers derive the gender icon and a
 * formatted birthday string.
 */
package app.dating.model

import com.bc3ts.baoliao.R
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import com.google.gson.annotations.SerializedName

/**
 * 自己的交友檔案: birthday 為毫秒，gender 1 男 0 女，money 為金幣
 */
data class DatingUserProfile(
    @SerializedName("user_id")
    val userId: String = "",
    @SerializedName("gender")
    val gender: Int? = null,
    @SerializedName("birthday")
    val birthday: Long? = null,
    @SerializedName("sign")
    val sign: String = "",
    @SerializedName("money")
    val money: Int = 0,
    @SerializedName("character")
    val character: ArrayList<CommonData> = arrayListOf(),
    @SerializedName("interest")
    val interest: ArrayList<CommonData> = arrayListOf()
) : Serializable {

    /**
     * Only gender 0 selects the gender-0 icon; 1, null or any other value gets the gender-1 icon.
     */
    val genderIcon: Int
        get() = if (gender == 0) R.drawable.dating_avatar_gender_0 else R.drawable.dating_avatar_gender_1

    /**
     * A missing birthday formats as the date of epoch 0; the pattern uses the default locale and
     * time zone.
     */
    fun formatBirthday(): String = SimpleDateFormat("yyyy/MM/dd").format(Date(birthday ?: 0L))
}
