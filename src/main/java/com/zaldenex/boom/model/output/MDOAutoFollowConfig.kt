package com.zaldenex.boom.model.output

import java.io.Serializable

import com.google.gson.annotations.SerializedName as JsonField

/**
 * Serializable so it can be passed in a Bundle or Intent; id stays null until a config exists.
 */
data class MDOAutoFollowConfig(@JsonField("auto_follow_config_id")
                               val id: Int? = null,
                               @JsonField("auto_follow_config_status")
                               val status: String = ""):Serializable
