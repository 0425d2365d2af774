/*
 * Gson reads and writes REPLY as the JSON string "reply".
 */
package com.zaldenex.boom.model

import com.google.gson.annotations.SerializedName

/** How a post refers to another (MDPostReference.type): a reply post. */
enum class MDEPoseReferenceType {
    @SerializedName("reply")
    REPLY
}
