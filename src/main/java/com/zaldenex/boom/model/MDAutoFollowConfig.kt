/*
 * Describes an auto-follow setting by id, name and status, read from auto_follow_config_-prefixed
 * keys.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * The defaults are id 0, an empty name and status 關閉.
 */
@Keep
data class MDAutoFollowConfig(
    @SerializedName("auto_follow_config_id") val id: Int = 0,

    @SerializedName("auto_follow_config_name") val name: String = "",

    @SerializedName("auto_follow_config_status") val status: String = "關閉"
) : Serializable
