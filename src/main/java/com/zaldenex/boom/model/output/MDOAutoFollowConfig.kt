/*
 * Gson-mapped auto-follow configuration entry; Serializable for Java serialization, with a
 * nullable id left null when unset.
 */
package com.zaldenex.boom.model.output

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class MDOAutoFollowConfig(@SerializedName("auto_follow_config_id")
                               val id: Int? = null,
                               @SerializedName("auto_follow_config_status")
                               val status: String = ""):Serializable
