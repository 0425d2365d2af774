package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Kept from shrinking; hashtagId stays null unless set before sending.
 */
@Keep
data class MDOHashtagFollow(
        @c_2("hashtag_id")
        var hashtagId: Int? = null
)
