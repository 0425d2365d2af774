package com.zaldenex.boom.model

import java.io.Serializable
import com.google.gson.annotations.Expose as JsonExpose
import com.google.gson.annotations.SerializedName as JsonField

/**
 * target_id is also read from the alternate key "targer_id". post and isPostNoPermission are
 * skipped both ways in JSON and must be set locally.
 */
data class MDPostReference(
    @JsonField("type") val type: MDEPoseReferenceType = MDEPoseReferenceType.REPLY,
    @JsonField(value = "target_id", alternate = ["targer_id"]) val targetId: Int = 0,
    @JsonExpose(serialize = false, deserialize = false)
    @JsonField("post") var post: MDPost? = null,
    @JsonExpose(serialize = false, deserialize = false)
    @JsonField("is_post_no_permission") var isPostNoPermission: Boolean = false
) : Serializable
