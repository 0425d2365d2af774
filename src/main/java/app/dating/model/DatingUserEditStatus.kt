package app.dating.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

/**
 * 修改性別的費用 (money) 與剩餘的免費次數 (remain)
 */
data class DatingUserEditStatus(
    @c_2("money")
    val money: Int = 0,
    @c_2("remain")
    val remain: Int = 0
) : Serializable
