/*
 * Body that sends one FCM token under the key fcm_token.
 */
package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MDOSetFcmToken(
    @SerializedName("fcm_token")
    val fcmToken: String = ""
)
