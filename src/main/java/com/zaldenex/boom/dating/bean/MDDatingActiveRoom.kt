/*
 * Room record shared by Gson and the Firebase Realtime Database mapper. The Firebase annotations
 * choose the key each property is read from or written to.
 */
package com.zaldenex.boom.dating.bean

import androidx.annotation.Keep
import com.google.firebase.database.Exclude
import com.google.firebase.database.PropertyName
import com.google.firebase.database.ServerValue
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * On write, Firebase stores serverTimestamp under "createdAt" as the ServerValue.TIMESTAMP
 * placeholder, which the server replaces with its own time. On read, that stored number lands in
 * createdAt, because each of the two properties excludes the other direction.
 */
@Keep
data class MDDatingActiveRoom(
    @get:Exclude
    @set:PropertyName("createdAt") var createdAt: Long?=0 //用来转化服务器时间戳
    ,
    @get:PropertyName("createdAt") @set:Exclude
    var serverTimestamp: Map<String,String>? = ServerValue.TIMESTAMP,
    @SerializedName("createdByUserId")val createdByUserId: String = "",
    @SerializedName("moderatorUID")val moderatorUID: String = "",
    @SerializedName("id")val id: String = "",
    @get:PropertyName("isOpened") @set:PropertyName("isOpened")
    @SerializedName("isOpened") var isOpened: Boolean = false,
    @get:PropertyName("lastUserId") @set:PropertyName("lastUserId")
    @SerializedName("lastUserId")var lastUserId: String = "",
    @get:PropertyName("avatar") @set:PropertyName("avatar")
    @SerializedName("avatar")var avatar: String = "",
    @SerializedName("name")val name: String = "",
    @SerializedName("startAt")var startAt:Long = 0,
    @SerializedName("type")val type: String = "",
    @SerializedName("mission")val mission: MDDatingActiveMission = MDDatingActiveMission()
) :Serializable {
    /**
     * True only when type, createdByUserId and id are all blank, as in a default
     * MDDatingActiveRoom().
     */
    fun isEmpty() = type.isEmpty() && createdByUserId.isEmpty() && id.isEmpty()
}
