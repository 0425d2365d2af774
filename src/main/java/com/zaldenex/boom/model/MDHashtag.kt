/*
 * Models a hashtag read from JSON, where the key hashtag_id fills the property id.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import java.util.ArrayList
import com.google.gson.annotations.SerializedName

/**
 * Only media has a default, an empty list, so construction needs the other four values.
 */
@Keep
data class MDHashtag(
    @SerializedName("media")
    var media: ArrayList<MDMedia> = arrayListOf(),
    @SerializedName("name")
    var name: String,
    @SerializedName("hashtag_id")
    var id: Int,
    @SerializedName("count")
    var count: Int,
    @SerializedName("follow_status")
    var followStatus: Int
) : Serializable
