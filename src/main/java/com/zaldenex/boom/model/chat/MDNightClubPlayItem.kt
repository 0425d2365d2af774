/*
 * Playlist track entry built from Firebase Database or Gson. The plaUrl field is skipped by
 * Firebase Database but still read and written by Gson.
 */
package com.zaldenex.boom.model.chat

import androidx.annotation.Keep
import com.google.firebase.database.Exclude
import com.google.gson.annotations.SerializedName

@Keep
data class MDNightClubPlayItem @JvmOverloads constructor(
    @SerializedName("author")
    val author: String = "",
    @SerializedName("duration")
    val duration: Int = 0,
    @SerializedName("id")
    var id: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("thumbnailURL")
    val thumbnailURL: String = "",
    @SerializedName("youtubeID")
    val youtubeID: String = "",
    @get:Exclude
    @set:Exclude
    @SerializedName("plaUrl")
    var plaUrl: String = ""
) {
    /**
     * Equality and hashing use only id, so items that share an id count as duplicates in sets and
     * list lookups, even when other fields differ.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is MDNightClubPlayItem) {
            other.id == id
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

}
