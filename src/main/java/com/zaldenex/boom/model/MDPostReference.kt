/*
 * Links a post to a target id by a type that defaults to REPLY, and Gson also reads the key
 * targer_id. @Expose with both flags false keeps post and isPostNoPermission out only when Gson
 * excludes fields without @Expose.
 */
package com.zaldenex.boom.model

import java.io.Serializable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MDPostReference(
    @SerializedName("type") val type: MDEPoseReferenceType = MDEPoseReferenceType.REPLY,
    @SerializedName(value = "target_id", alternate = ["targer_id"]) val targetId: Int = 0,
    @Expose(serialize = false, deserialize = false)
    @SerializedName("post") var post: MDPost? = null,
    @Expose(serialize = false, deserialize = false)
    @SerializedName("is_post_no_permission") var isPostNoPermission: Boolean = false
) : Serializable
