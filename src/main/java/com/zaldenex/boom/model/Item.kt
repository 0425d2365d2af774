package com.zaldenex.boom.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonField

@Keep
data class Item(
    @JsonField("kind")
    val kind: String="",
    @JsonField("id")
    val id: String="",
    @JsonField("selfLink")
    val selfLink: String="",
    @JsonField("name")
    val name: String="",
    @JsonField("bucket")
    val bucket: String="",
    @JsonField("generation")
    val generation: String="",
    @JsonField("metageneration")
    val metageneration: String="",
    @JsonField("contentType")
    val contentType: String="",
    @JsonField("timeCreated")
    val timeCreated: String="",
    @JsonField("updated")
    val updated: String="",
    @JsonField("storageClass")
    val storageClass: String="",
    @JsonField("timeStorageClassUpdated")
    val timeStorageClassUpdated: String="",
    @JsonField("size")
    val size: String="",
    @JsonField("md5Hash")
    val md5Hash: String="",
    @JsonField("mediaLink")
    val mediaLink: String="",
    @JsonField("contentDisposition")
    val contentDisposition: String="",
    @JsonField("metadata")
    val metadata: Metadata=Metadata(),
    @JsonField("crc32c")
    val crc32c: String="",
    @JsonField("etag")
    val etag: String=""
)
