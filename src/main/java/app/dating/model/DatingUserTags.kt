package app.dating.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

/**
 * 修改個性與興趣時一起送出的兩組 id
 */
data class DatingUserTags(
    @c_2("interest")
    val interest: ArrayList<Int>?,
    @c_2("character")
    val character: ArrayList<Int>?
) : Serializable
