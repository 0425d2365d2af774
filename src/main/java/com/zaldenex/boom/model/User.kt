/*
 * User record mapped from JSON; every field has a default, so no-argument construction works.
 */
package com.zaldenex.boom.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class User (
    @SerializedName("name") var name: String = "",
    @SerializedName("level") var level: Int = 0,
    @SerializedName("firebase_uid") var id: String = ""
    ):Serializable
