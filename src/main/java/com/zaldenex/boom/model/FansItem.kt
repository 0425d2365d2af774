/*
 * Holds one post as a read-only value: author details, text, counts, state flags and the attached
 * FansMedia list, with no behaviour of its own.
 */
package com.zaldenex.boom.model

/**
 * As a data class, equality, hashCode and copy cover all 28 properties; catLabel and catName are
 * typed Any, so callers must check their runtime type.
 */
data class FansItem(
    val aliasName: String,
    val allowComment: Boolean,
    val audioCount: Int,
    val catLabel: Any,
    val catName: Any,
    val commentCount: Int,
    val commentVisible: Boolean,
    val createTime: String,
    val createTimeText: String,
    val imageCount: Int,
    val isBookMark: Boolean,
    val isLiked: Boolean,
    val isLocked: Boolean,
    val isMe: Boolean,
    val isOfficial: Boolean,
    val isPin: Boolean,
    val likeCount: Int,
    val medias: List<FansMedia>,
    val photo: String,
    val postContent: String,
    val postId: Int,
    val postPrivacy: Int,
    val singleLock: Int,
    val singleLockTax: Int,
    val unlockCount: Int,
    val userName: String,
    val userRole: Int,
    val videoCount: Int
)
