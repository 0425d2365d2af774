package com.zaldenex.boom.model.chat

import androidx.annotation.Keep
import com.google.firebase.database.Exclude
import com.google.gson.annotations.SerializedName as JsonField

/**
 * JvmOverloads generates the shorter constructors for Java callers.
 */
@Keep
data class MDNightClubPlayItem @JvmOverloads constructor(
    @JsonField("author")
    val author: String = "",
    @JsonField("duration")
    val duration: Int = 0,
    @JsonField("id")
    var id: String = "",
    @JsonField("name")
    val name: String = "",
    @JsonField("thumbnailURL")
    val thumbnailURL: String = "",
    @JsonField("youtubeID")
    val youtubeID: String = "",
    @get:Exclude
    @set:Exclude
    @JsonField("plaUrl")
    var plaUrl: String = ""
) {
    /**
     * Equality uses only id, so the same id with a different name or URL counts as the same item.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is MDNightClubPlayItem) {
            other.id == id
        } else {
            false
        }
    }

    /**
     * Hashes only id, to match equals.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

}
