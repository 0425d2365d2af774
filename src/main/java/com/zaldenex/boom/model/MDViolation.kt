/*
 * Carries one violation report record mapped from JSON by Gson: its creation time, the reported
 * post, the violation text and two names.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Several properties are named differently from their keys, for example time reads created_time
 * and name reads group_name.
 */
@Keep
data class MDViolation(
        @SerializedName("created_time")
        val time: Long = 0,
        /** 這個檢舉的文章*/
        @SerializedName("content")
        val content: String = "",
        @SerializedName("violation_content")
        val violationContent: String = "",
        @SerializedName("report_config_name")
        val violationName: String = "",
        @SerializedName("group_name")
        val name: String = "",
    ): Serializable
