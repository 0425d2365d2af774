/*
 * Holds three media strings for a turntable item, read from the keys get, notGet and big, and
 * compares instances by all three.
 */
package app.dating.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class TurnTableMediaModel : Serializable {
    @SerializedName("get")
    val mediaGet: String = ""

    @SerializedName("notGet")
    val mediaNotGet: String = ""

    @SerializedName("big")
    val mediaBig: String = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TurnTableMediaModel) return false

        // Comparison is case-sensitive String equality, so values that differ only in letter case
        // count as different.
        if (mediaGet != other.mediaGet) return false
        if (mediaNotGet != other.mediaNotGet) return false
        if (mediaBig != other.mediaBig) return false

        return true
    }

    override fun hashCode(): Int {
        // An empty string hashes to 0, so an instance with all three fields empty hashes to 0.
        var result = mediaGet.hashCode()
        result = 31 * result + mediaNotGet.hashCode()
        result = 31 * result + mediaBig.hashCode()
        return result
    }

    override fun toString(): String {
        return "MDTurnTableMedia(get=$mediaGet, notGet=$mediaNotGet, big=$mediaBig)"
    }

}
