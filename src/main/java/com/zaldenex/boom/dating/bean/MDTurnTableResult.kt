/*
 * Turntable outcome parsed by Gson from snake_case mission keys plus id, name and media.
 */
package com.zaldenex.boom.dating.bean

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Only userId and missionName have defaults, so every other field must be passed when it is
 * constructed directly.
 */
@Keep
data class MDTurnTableResult(
    @SerializedName("user_id")
    var userId: String? = null,
    @SerializedName("mission_id")
    var missionId: Int,
    @SerializedName("mission_name")
    var missionName: String="",
    @SerializedName("mission_content")
    var missionContent: String,
    @SerializedName("mission_count")
    var missionCount: Int,
    @SerializedName("id")
    var id: Int,
    @SerializedName("name")
    var name: String,
    @SerializedName("media")
    var media: String,

    ): Serializable
