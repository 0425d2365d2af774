package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * comment : event tracking 輸出格式(給後台)
 */
@Keep
data class MDOEventTrackingAdd(
    @SerializedName("post_exposure") val postExposure: ArrayList<MDPostEventData> = arrayListOf(),
    @SerializedName("post_like") val postLike: ArrayList<MDPostEventData> = arrayListOf(),
    @SerializedName("post_read") val postRead: ArrayList<MDPostEventData> = arrayListOf(),
    @SerializedName("post_comment") val postComment: ArrayList<MDPostEventData> = arrayListOf()
)
