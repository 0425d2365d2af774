package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.zaldenex.boom.model.MDEGroupStatus
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Request body. firebaseUid is sent under the "user_id" key, and status defaults to EMPTY_0.
 */
@Keep
data class MDOSetGroupUserAuth(
    @JsonField("group_id")
    val groupId: Int = 0,
    @JsonField("user_id")
    val firebaseUid: String = "",
    @JsonField("status")
    val status: MDEGroupStatus = MDEGroupStatus.EMPTY_0
)
