package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Request body registering the device FCM token; it defaults to an empty string.
 */
@Keep
data class MDOSetFcmToken(
    @c_2("fcm_token")
    val fcmToken: String = ""
)
