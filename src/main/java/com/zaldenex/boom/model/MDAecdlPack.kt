/*
 * Groups a list of MDAecdl entries with a rate and an active flag, each read from
 * android_-prefixed keys.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * The list is a var and can be replaced after parsing.
 */
@Keep
data class MDAecdlPack(
    @SerializedName("android_list") var list: List<MDAecdl> = arrayListOf(),
    @SerializedName("android_rate") val rate: Float = 0F,
    @SerializedName("android_active") val active: Boolean = false
    ) : Serializable
