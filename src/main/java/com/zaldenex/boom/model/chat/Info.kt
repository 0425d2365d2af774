/*
 * Playback state kept in the Firebase Realtime Database. Firebase only reads the key updatedTime
 * into updatedTime and only writes it from serverTimestamp, so each write stores the server's
 * time.
 */
package com.zaldenex.boom.model.chat

import com.google.firebase.database.Exclude
import com.google.firebase.database.PropertyName
import com.google.firebase.database.ServerValue
import com.google.gson.annotations.SerializedName

data class Info (
    @SerializedName("isRandom")
    @set:PropertyName("isRandom")
    @get:PropertyName("isRandom")
    var isRandom: Boolean = false,
    @SerializedName("nextPlayID")
    var nextPlayID: String = "",
    @SerializedName("playID")
    var playID: String = "",
    @SerializedName("playStatus")
    var playStatus: Int = 0,
    @SerializedName("playTime")
    var playTime: Long = 0,
    @SerializedName("updatedTime")
    @get:Exclude
    val updatedTime: Long = 0,
    // Written to Firebase under "updatedTime" as the server timestamp placeholder
    @get:PropertyName("updatedTime")
    @set:Exclude
    var serverTimestamp: Map<String, String>?= ServerValue.TIMESTAMP): Cloneable {
    /**
     * Object.clone makes a shallow copy, so the copy shares the serverTimestamp map reference.
     */
    public override fun clone(): Info {
        return super.clone() as Info
    }
}
