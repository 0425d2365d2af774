package com.zaldenex.boom.model.output

import com.zaldenex.boom.model.MDNotificationConfig
import com.google.gson.annotations.SerializedName as c_2

/**
 * No default, so a notification config must always be supplied.
 */
data class MDONotificationEdit(
    @c_2("notification_config")
    var notificationConfig: MDNotificationConfig
)
