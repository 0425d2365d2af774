package com.zaldenex.boom.dating.bean

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Every field has a default so a room can build a mission with no arguments. Note that the default
 * id is -1, not 0.
 */
@Keep
data class MDDatingActiveMission(
    @JsonField("id")val id: Int = -1,
    @JsonField("name")val name: String = "",
    @JsonField("content")val content: String = "",
    @JsonField("startAt") var startAt: Long = 0,
    @JsonField("total")val total: Int = 0,
    @JsonField("status")val status: Map<String, MDXmasUserMissionStatus> = hashMapOf()
):Serializable
