package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Kept from shrinking. Defaults let a violation build when keys are missing; time then reads 0.
 */
@Keep
data class MDViolation(
        @JsonField("created_time")
        val time: Long = 0,
        /** 這個檢舉的文章*/
        @JsonField("content")
        val content: String = "",
        @JsonField("violation_content")
        val violationContent: String = "",
        @JsonField("report_config_name")
        val violationName: String = "",
        @JsonField("group_name")
        val name: String = "",
    ): Serializable
