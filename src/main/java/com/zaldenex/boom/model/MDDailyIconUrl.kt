/*
 * Maps two JSON keys onto the checked and unchecked icon URL strings.
 */
package com.zaldenex.boom.model

import com.google.gson.annotations.SerializedName

data class MDDailyIconUrl(
    @SerializedName("已簽到")
    var checkedUrl: String,
    @SerializedName("未簽到")
    var notCheckedUrl: String
)
