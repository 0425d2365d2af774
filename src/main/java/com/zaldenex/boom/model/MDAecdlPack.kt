package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

/**
 * Reads only the android_ prefixed keys. Without them, list is empty, rate is 0 and active is
 * false.
 */
@Keep
data class MDAecdlPack(
    @c_2("android_list") var list: List<MDAecdl> = arrayListOf(),
    @c_2("android_rate") val rate: Float = 0F,
    @c_2("android_active") val active: Boolean = false
    ) : Serializable
