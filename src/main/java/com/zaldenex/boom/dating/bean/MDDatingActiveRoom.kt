package com.zaldenex.boom.dating.bean

import androidx.annotation.Keep
import com.google.firebase.database.Exclude
import com.google.firebase.database.PropertyName
import com.google.firebase.database.ServerValue
import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Firebase writes serverTimestamp under "createdAt" as the server-time placeholder, and on read
 * the resolved Long goes into createdAt. The Exclude/PropertyName split keeps the two from
 * clashing on one key.
 */
@Keep
data class MDDatingActiveRoom(
    @get:Exclude
    @set:PropertyName("createdAt") var createdAt: Long?=0 //用来转化服务器时间戳
    ,
    @get:PropertyName("createdAt") @set:Exclude
    var serverTimestamp: Map<String,String>? = ServerValue.TIMESTAMP,
    @JsonField("createdByUserId")val createdByUserId: String = "",
    @JsonField("moderatorUID")val moderatorUID: String = "",
    @JsonField("id")val id: String = "",
    @get:PropertyName("isOpened") @set:PropertyName("isOpened")
    @JsonField("isOpened") var isOpened: Boolean = false,
    @get:PropertyName("lastUserId") @set:PropertyName("lastUserId")
    @JsonField("lastUserId")var lastUserId: String = "",
    @get:PropertyName("avatar") @set:PropertyName("avatar")
    @JsonField("avatar")var avatar: String = "",
    @JsonField("name")val name: String = "",
    @JsonField("startAt")var startAt:Long = 0,
    @JsonField("type")val type: String = "",
    @JsonField("mission")val mission: MDDatingActiveMission = MDDatingActiveMission()
) :Serializable {
    /**
     * A default-constructed room counts as empty. It is empty only when type, creator and id are
     * all blank; the other fields are ignored.
     */
    fun isEmpty() = type.isEmpty() && createdByUserId.isEmpty() && id.isEmpty()
}
