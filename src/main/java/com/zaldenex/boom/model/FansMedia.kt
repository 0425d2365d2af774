/*
 * Describes one media attachment with its size, type, price and URLs.
 */
package com.zaldenex.boom.model

/**
 * extension, mediaKey and objId are typed Any and need runtime type checks.
 */
data class FansMedia(
    val blurUrl: String,
    val extension: Any,
    val height: Int,
    val mediaKey: Any,
    val needConvert: Boolean,
    val objId: Any,
    val postId: Int,
    val sort: Int,
    val type: Int,
    val unLockPrice: Int,
    val url: String,
    val views: Int,
    val width: Int
)
