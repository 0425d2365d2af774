/*
 * Both ids are nullable and default to null, and @JvmOverloads adds Java constructors that leave
 * off the trailing ids.
 */
package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MDOReportAbort @JvmOverloads constructor(
    @SerializedName("post_id")
    val postId: Int? = null,
    @SerializedName("comment_id")
    val commentId: Int? = null
)
