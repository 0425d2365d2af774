/*
 * A serializable public room member whose equality depends on its id alone.
 */
package com.zaldenex.boom.model.chat

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class MDPublicRoomUser(
        @SerializedName("id")
        var id: String = "",
        @SerializedName("name")
        var name: String = "") : Serializable {
    /**
     * Because name is ignored, two users with the same id are equal and hash alike, so a set keeps
     * only one.
     */
    override fun equals(other: Any?): Boolean {
        if (other is MDPublicRoomUser) {
            return other.id == this.id
        }
        return false
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
