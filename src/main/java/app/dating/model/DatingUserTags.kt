package app.dating.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 修改個性與興趣時一起送出的兩組 id
 */
data class DatingUserTags(
    @SerializedName("interest")
    val interest: ArrayList<Int>?,
    @SerializedName("character")
    val character: ArrayList<Int>?
) : Serializable
