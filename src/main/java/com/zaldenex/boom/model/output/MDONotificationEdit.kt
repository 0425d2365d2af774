/*
 * Wraps one non-null MDNotificationConfig under notification_config; it must be passed, but as a
 * var it can be reassigned.
 */
package com.zaldenex.boom.model.output

import com.zaldenex.boom.model.MDNotificationConfig
import com.google.gson.annotations.SerializedName

data class MDONotificationEdit(
    @SerializedName("notification_config")
    var notificationConfig: MDNotificationConfig
)
