/*
 * Gson-mapped, Serializable result telling whether the media with JSON key "id" was watched.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * With no defaults, both values must be supplied when constructing it.
 */
@Keep
data class MDCheckWatched(
    @SerializedName("watched")
    val watched: Boolean,
    @SerializedName("id")
    val mediaId: Int
) : Serializable
