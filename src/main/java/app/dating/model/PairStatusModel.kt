/*
 * Holds a pairing status read from JSON, with each field filled from the key named in its
 * @SerializedName, and compares instances by all three fields.
 */
package app.dating.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class PairStatusModel : Serializable{
    @SerializedName("remain_time")
    val remainTime: String = ""

    @SerializedName("status")
    val pairedStatus: Int = 0

    @SerializedName("auto_status")
    val autoStatus: Int? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PairStatusModel) return false

        if (remainTime != other.remainTime) return false
        if (pairedStatus != other.pairedStatus) return false
        if (autoStatus != other.autoStatus) return false

        return true
    }

    override fun hashCode(): Int {
        var result = remainTime.hashCode()
        result = 31 * result + pairedStatus
        // A null autoStatus hashes like 0, so null and 0 collide here, but equals still tells them
        // apart. For example, remainTime "", status 1 and autoStatus null give 31 * (31 * 0 + 1) +
        // 0 = 31.
        result = 31 * result + (autoStatus ?: 0)
        return result
    }

    override fun toString(): String {
        return "MDPairStatus(remainTime=$remainTime, pairedStatus=$pairedStatus, autoStatus=$autoStatus)"
    }
}
