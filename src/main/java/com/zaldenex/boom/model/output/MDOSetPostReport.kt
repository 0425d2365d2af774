/*
 * Gson request body reporting a post; both fields default to 0 when omitted.
 */
package com.zaldenex.boom.model.output

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
@Suppress("unused")
data class MDOSetPostReport @JvmOverloads constructor(
    @SerializedName("post_id")
    val postId: Int = 0,
    @SerializedName("report_code")
    val reportCode: Int = 0
)
