package com.zaldenex.boom.model

import androidx.annotation.Keep

import java.io.Serializable

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both packs fall back to an empty MDAecdlPack rather than null.
 */
@Keep
data class MDIsoniphone(
    @c_2("small")
    val smallAecdlPack: MDAecdlPack = MDAecdlPack(),
    @c_2("large")
    val bigAecdlPack: MDAecdlPack = MDAecdlPack()
) : Serializable
