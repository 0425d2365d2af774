/*
 * Gson serializes a group id, a user id and a group status under snake_case keys, and every field
 * has a default, so an empty instance can be built.
 */
package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.zaldenex.boom.model.MDEGroupStatus
import com.google.gson.annotations.SerializedName

@Keep
data class MDOSetGroupUserAuth(
    @SerializedName("group_id")
    val groupId: Int = 0,
    @SerializedName("user_id")
    val firebaseUid: String = "",
    @SerializedName("status")
    val status: MDEGroupStatus = MDEGroupStatus.EMPTY_0
)
