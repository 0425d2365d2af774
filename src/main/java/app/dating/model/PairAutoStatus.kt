package app.dating.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 自動配對開關: 1 開啟，0 關閉
 */
data class PairAutoStatus(
    @SerializedName("auto_status")
    val autoStatus: Int
) : Serializable
