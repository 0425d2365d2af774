/*
 * Wraps a single optional user id, serialized under user_id, and compares instances by that id
 * alone.
 */
package app.dating.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class TurntableCheckUserModel(
    @SerializedName("user_id")
    val userId : String? = null
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TurntableCheckUserModel) return false

        if (userId != other.userId) return false

        return true
    }

    override fun hashCode(): Int {
        // A null id hashes to 0, and two instances that both hold a null id are equal.
        return userId?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "MDTurntableCheckUser(userId=$userId)"
    }


}
