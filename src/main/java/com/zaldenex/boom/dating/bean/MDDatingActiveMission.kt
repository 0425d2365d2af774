/*
 * Mission data parsed by Gson and Serializable, keeping one MDXmasUserMissionStatus per string key
 * in status.
 */
package com.zaldenex.boom.dating.bean

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so MDDatingActiveMission() builds an empty mission with id -1 and
 * no statuses.
 */
@Keep
data class MDDatingActiveMission(
    @SerializedName("id")val id: Int = -1,
    @SerializedName("name")val name: String = "",
    @SerializedName("content")val content: String = "",
    @SerializedName("startAt") var startAt: Long = 0,
    @SerializedName("total")val total: Int = 0,
    @SerializedName("status")val status: Map<String, MDXmasUserMissionStatus> = hashMapOf()
):Serializable
