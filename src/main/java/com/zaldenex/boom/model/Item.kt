/*
 * Holds one stored object's record parsed from JSON by Gson, with each property bound to its JSON
 * key through @SerializedName. Every value, numeric ones such as size and generation included, is
 * kept as text, so callers must parse them.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Item(
    @SerializedName("kind")
    val kind: String="",
    @SerializedName("id")
    val id: String="",
    @SerializedName("selfLink")
    val selfLink: String="",
    @SerializedName("name")
    val name: String="",
    @SerializedName("bucket")
    val bucket: String="",
    @SerializedName("generation")
    val generation: String="",
    @SerializedName("metageneration")
    val metageneration: String="",
    @SerializedName("contentType")
    val contentType: String="",
    @SerializedName("timeCreated")
    val timeCreated: String="",
    @SerializedName("updated")
    val updated: String="",
    @SerializedName("storageClass")
    val storageClass: String="",
    @SerializedName("timeStorageClassUpdated")
    val timeStorageClassUpdated: String="",
    @SerializedName("size")
    val size: String="",
    @SerializedName("md5Hash")
    val md5Hash: String="",
    @SerializedName("mediaLink")
    val mediaLink: String="",
    @SerializedName("contentDisposition")
    val contentDisposition: String="",
    @SerializedName("metadata")
    val metadata: Metadata=Metadata(),
    @SerializedName("crc32c")
    val crc32c: String="",
    @SerializedName("etag")
    val etag: String=""
)
