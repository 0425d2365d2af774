/*
 * Wraps a DeviceInfo under the JSON key information, defaulting to a no-argument DeviceInfo.
 */
package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MDODeviceInformation(
    @SerializedName("information")
    val information: DeviceInfo = DeviceInfo()
)
