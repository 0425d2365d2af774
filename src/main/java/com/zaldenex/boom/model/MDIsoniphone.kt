/*
 * Pairs two MDAecdlPack values from the JSON keys small and large, each a fresh default pack when
 * absent.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep

import java.io.Serializable

import com.google.gson.annotations.SerializedName

@Keep
data class MDIsoniphone(
    @SerializedName("small")
    val smallAecdlPack: MDAecdlPack = MDAecdlPack(),
    @SerializedName("large")
    val bigAecdlPack: MDAecdlPack = MDAecdlPack()
) : Serializable
