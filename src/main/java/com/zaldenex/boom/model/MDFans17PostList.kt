package com.zaldenex.boom.model

/**
 * Unlike the other models, these fields carry no SerializedName keys, so property names must match the
 * payload.
 */
data class MDFans17PostList(
    val hasNextPage: Boolean,
    val hasPreviousPage: Boolean,
    val indexFrom: Int,
    val items: List<FansItem>,
    val pageIndex: Int,
    val pageSize: Int,
    val totalCount: Int,
    val totalPages: Int
)
