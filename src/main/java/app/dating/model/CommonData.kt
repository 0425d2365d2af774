package app.dating.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 星座、個性、興趣的選項: userId 為選項的 id，userName 為顯示的名稱
 */
data class CommonData(
    @SerializedName("id")
    val userId: Int = 0,
    @SerializedName("name")
    val userName: String = ""
) : Serializable
