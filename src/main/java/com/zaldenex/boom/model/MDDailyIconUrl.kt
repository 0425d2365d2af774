package com.zaldenex.boom.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * The two keys are Chinese text, so they must match the payload exactly; the annotations carry the
 * names.
 */
data class MDDailyIconUrl(
    @c_2("已簽到")
    var checkedUrl: String,
    @c_2("未簽到")
    var notCheckedUrl: String
)
