/*
 * Wraps a single Info value that both the Firebase Realtime Database mapper and Gson read and
 * write under the key "play-info".
 */
package com.zaldenex.boom.model.chat

import androidx.annotation.Keep
import com.google.firebase.database.PropertyName
import com.google.gson.annotations.SerializedName

@Keep
data class MDNightClubPlayProfile(
    @get:PropertyName("play-info")
    @set:PropertyName("play-info")
    @field:SerializedName("play-info")
    var info: Info = Info()
)
