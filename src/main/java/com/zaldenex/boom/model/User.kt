package com.zaldenex.boom.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Every field defaults, so an instance can be built with no arguments.
 */
data class User (
    @JsonField("name") var name: String = "",
    @JsonField("level") var level: Int = 0,
    @JsonField("firebase_uid") var id: String = ""
    ):Serializable
