/*
 * Active dating user record serialised by Gson and Firebase; writes send a server timestamp
 * placeholder under "timestamp", and reads fill the Long timestamp field from that same key.
 */
package com.zaldenex.boom.dating.util.chat.model

import androidx.annotation.Keep
import com.google.firebase.database.Exclude
import com.google.firebase.database.PropertyName
import com.google.firebase.database.ServerValue
import com.zaldenex.boom.model.chat.MDSessionUser
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class MDDatingActiveUser(
    @SerializedName("id") var id: String = "",
    @SerializedName("name") var name: String? = "",
    @SerializedName("avatar") var avatar: String? = "",
    @get:Exclude
    @set: PropertyName("timestamp")
    var timestamp: Long? = 0,
    @get: PropertyName("timestamp")
    @set: Exclude
    var serverTimestamp: Map<String, String>? = ServerValue.TIMESTAMP
) : Serializable {
    /**
     * Equality and hash use only id, so copies that differ in name, avatar or timestamps count as
     * the same user in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        if (other is MDDatingActiveUser) {
            return (other.id == id)
        }
        return false
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
