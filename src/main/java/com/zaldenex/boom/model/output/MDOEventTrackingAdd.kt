package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonField

/**
 * comment : event tracking 輸出格式(給後台)
 */
@Keep
data class MDOEventTrackingAdd(
    @JsonField("post_exposure") val postExposure: ArrayList<MDPostEventData> = arrayListOf(),
    @JsonField("post_like") val postLike: ArrayList<MDPostEventData> = arrayListOf(),
    @JsonField("post_read") val postRead: ArrayList<MDPostEventData> = arrayListOf(),
    @JsonField("post_comment") val postComment: ArrayList<MDPostEventData> = arrayListOf()
)
