package com.zaldenex.boom.dating.bean

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Only userId and missionName have defaults, so all other fields must be supplied when
 * constructing.
 */
@Keep
data class MDTurnTableResult(
    @JsonField("user_id")
    var userId: String? = null,
    @JsonField("mission_id")
    var missionId: Int,
    @JsonField("mission_name")
    var missionName: String="",
    @JsonField("mission_content")
    var missionContent: String,
    @JsonField("mission_count")
    var missionCount: Int,
    @JsonField("id")
    var id: Int,
    @JsonField("name")
    var name: String,
    @JsonField("media")
    var media: String,

    ): Serializable
