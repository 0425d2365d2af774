/*
 * Wraps a list of turntable entries with remain and total counts read from JSON, and compares
 * instances by all three.
 */
package app.dating.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class TurnTableListModel : Serializable {
    @SerializedName("turntable")
    val turntable: ArrayList<TurnTableModel> = arrayListOf()

    @SerializedName("remain")
    val remain: Int = 0

    @SerializedName("total")
    val total: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TurnTableListModel) return false

        // List equality calls TurnTableModel.equals on each pair in order, so two lists match only
        // with the same entries in the same order.
        if (turntable != other.turntable) return false
        if (remain != other.remain) return false
        if (total != other.total) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash follows the element hashes, and an empty list starts the result at 1.
        var result = turntable.hashCode()
        result = 31 * result + remain
        result = 31 * result + total
        return result
    }

    override fun toString(): String {
        return "MDTurnTableList(turntable=$turntable, remain=$remain, total=$total)"
    }


}
