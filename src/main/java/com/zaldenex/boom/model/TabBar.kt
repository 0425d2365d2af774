/*
 * Wraps one TabConfig read from the app_tabbar_icon key, defaulting to TabConfig().
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class TabBar(
    @SerializedName("app_tabbar_icon")
    val appTabbar: TabConfig = TabConfig()
) : Serializable
