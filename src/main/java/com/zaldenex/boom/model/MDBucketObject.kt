/*
 * Gson-mapped page of a listing, with its kind, next-page token and items; every field defaults to
 * empty.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class MDBucketObject(
    @SerializedName("kind")
    val kind: String = "",

    @SerializedName("nextPageToken")
    val nextPageToken: String = "",

    @SerializedName("items")
    val items: List<Item> = emptyList()
)
