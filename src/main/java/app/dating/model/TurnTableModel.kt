/*
 * Describes one turntable entry by numeric id, name, status and media, all read from JSON, and
 * compares entries by every field. TurnTableListModel relies on this equality when it compares its
 * lists.
 */
package app.dating.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class TurnTableModel : Serializable {
    @SerializedName("id")
    val turnTableId: Int = 0

    @SerializedName("name")
    val turnTableName: String = ""

    /**
     * Status is a String here, unlike the Int status in PairStatusModel, so checks against it must
     * compare strings.
     */
    @SerializedName("status")
    val turnTableStatus: String = ""

    @SerializedName("media")
    val turnTableMedia: String = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TurnTableModel) return false

        if (turnTableId != other.turnTableId) return false
        if (turnTableName != other.turnTableName) return false
        if (turnTableStatus != other.turnTableStatus) return false
        if (turnTableMedia != other.turnTableMedia) return false

        return true
    }

    override fun hashCode(): Int {
        // The id seeds the hash directly. For example, id 2 with name, status and media all empty
        // gives 2, then 62, then 1922, then 59582.
        var result = turnTableId
        result = 31 * result + turnTableName.hashCode()
        result = 31 * result + turnTableStatus.hashCode()
        result = 31 * result + turnTableMedia.hashCode()
        return result
    }

    override fun toString(): String {
        return "MDTurnTable(turnTableId=$turnTableId, turnTableName=$turnTableName, turnTableStatus=$turnTableStatus, turnTableMedia=$turnTableMedia)"
    }

}
