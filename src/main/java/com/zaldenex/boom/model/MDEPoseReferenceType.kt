package com.zaldenex.boom.model

import com.google.gson.annotations.SerializedName as JsonField

/** How a post refers to another (MDPostReference.type): a reply post. */
enum class MDEPoseReferenceType {
    @JsonField("reply")
    REPLY
}
