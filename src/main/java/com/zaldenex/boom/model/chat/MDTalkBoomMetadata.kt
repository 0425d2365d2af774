/*
 * Holds the metadata of a talk room for Firebase Realtime Database and Gson JSON. As in
 * MDSessionUser, createdAt is written as the server-time placeholder and read back as a number.
 */
package com.zaldenex.boom.model.chat

import androidx.annotation.Keep
import com.google.firebase.database.Exclude
import com.google.firebase.database.PropertyName
import com.google.firebase.database.ServerValue
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Gson names bind only for Gson, so Firebase stores moderatorUid under its property name. isOpened
 * is pinned to the key "isOpened" for both reads and writes.
 */
@Keep
data class MDTalkBoomMetadata(
    // "createdAt" is written from serverTimestamp and read back into this field
    @get:Exclude
    @set:PropertyName("createdAt")
    var createdAt: Long? = 0,

    @get:PropertyName("createdAt")
    @set:Exclude
    var serverTimestamp: MutableMap<String?, String?>? = ServerValue.TIMESTAMP,

    @SerializedName("moderatorUID")
    val moderatorUid: String = "",

    @SerializedName("createdByUserId")
    val createdByUserId: String = "",

    @SerializedName("id")
    val id: String = "",

    @SerializedName("isOpened")
    @set:PropertyName("isOpened")
    @get:PropertyName("isOpened")
    var isOpened: Boolean = false,

    @SerializedName( "name")
    val name: String = "",

    @SerializedName("startAt")
    var startAt: Long = 0,

    @SerializedName("type")
    val type: String = ""

) : Serializable {
    /**
     * True only when type, createdByUserId and id are all empty. A default instance counts as
     * empty even if name or startAt is later set.
     */
    fun isEmpty(): Boolean = type.isEmpty() && createdByUserId.isEmpty() && id.isEmpty()
}
