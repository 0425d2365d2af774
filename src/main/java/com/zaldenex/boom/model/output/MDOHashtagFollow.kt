/*
 * Holds one nullable int under the JSON key hashtag_id; it stays null until assigned.
 */
package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MDOHashtagFollow(
        @SerializedName("hashtag_id")
        var hashtagId: Int? = null
)
