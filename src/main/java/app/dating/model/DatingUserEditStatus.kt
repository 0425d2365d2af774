package app.dating.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 修改性別的費用 (money) 與剩餘的免費次數 (remain)
 */
data class DatingUserEditStatus(
    @SerializedName("money")
    val money: Int = 0,
    @SerializedName("remain")
    val remain: Int = 0
) : Serializable
