/*
 * Describes a chat session participant stored in Firebase Realtime Database and serialized by
 * Gson. Identity rests on id alone, so entries with the same id but different names or timestamps
 * count as one in sets and maps.
 */
package com.zaldenex.boom.model.chat

import androidx.annotation.Keep
import com.google.firebase.database.Exclude
import com.google.firebase.database.PropertyName
import com.google.firebase.database.ServerValue
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class MDSessionUser @JvmOverloads constructor(

    @SerializedName("id")
    var id: String = "",

    @SerializedName("name")
    var name: String? = "",

    // "timestamp" is written from serverTimestamp and read back into this field
    @get:Exclude
    @set:PropertyName("timestamp")
    var timestamp: Long? = 0,

    @get:PropertyName("timestamp")
    @set:Exclude
    var serverTimestamp: MutableMap<String?, String?>? = ServerValue.TIMESTAMP

):Serializable{
    /**
     * Only id is compared: ("a", "Ann") equals ("a", "Bob"). hashCode uses the same field, so the
     * two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if(other is MDSessionUser) {
            return other.id == this.id
        }
        return false
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "MDSessionUser(id=$id, name=$name, timestamp=$timestamp, serverTimestamp=$serverTimestamp)"
    }
}
