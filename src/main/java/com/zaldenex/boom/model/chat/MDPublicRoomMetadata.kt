/*
 * Holds a public room's metadata for Firebase and splits creation time in two. On write, Firebase
 * reads createdAt from serverTimestamp, a ServerValue.TIMESTAMP placeholder that the server
 * replaces with its own time. On read, the stored number goes into createdAt.
 */
package com.zaldenex.boom.model.chat

import androidx.annotation.Keep
import com.google.firebase.database.Exclude
import com.google.firebase.database.PropertyName
import com.google.firebase.database.ServerValue
import com.google.gson.annotations.SerializedName

@Keep
data class MDPublicRoomMetadata(
        @get:Exclude
        @set:PropertyName("createdAt")
        var createdAt: Long? = 0L,

        @get:PropertyName("createdAt")
        @set:Exclude
        var serverTimestamp: Map<String, String>? = ServerValue.TIMESTAMP,

        @SerializedName("createdByUserId")
        val createdByUserId: String = "",
        @SerializedName("id")
        val id: String = "",
        @get:PropertyName("isOpened")
        @set:PropertyName("isOpened")
        @SerializedName("isOpened")
        var isOpened: Boolean = false,
        @SerializedName("name")
        val name: String = "",
        @SerializedName("startAt")
        var startAt: Long = 0,
        @SerializedName("type")
        val type: String = ""
) {

    /**
     * True only when type, creator and id are all empty, while name, startAt and isOpened are
     * ignored.
     */
    fun isEmpty() = type.isEmpty() && createdByUserId.isEmpty() && id.isEmpty()
}
