package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

/**
 * Named flag with its enabled state.
 */
@Keep
data class DatingEnable(
        @c_2(value = "name")
        val name: String,
        @c_2(value = "is_enable")
        val isEnable: Boolean) : Serializable
