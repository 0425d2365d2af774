/*
 * Gson body holding one mission id, which is mutable and defaults to -1.
 */
package com.zaldenex.boom.model.output

import com.google.gson.annotations.SerializedName

data class MDOBoomMissionId(
    @SerializedName("mission_id")
    var id: Int = -1
)
