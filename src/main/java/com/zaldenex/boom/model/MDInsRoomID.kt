/*
 * Wraps one room id string taken from the JSON key room_id.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class MDInsRoomID(
    @SerializedName("room_id")
    val roomId: String = ""
) : Serializable
