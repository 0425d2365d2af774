package com.zaldenex.boom.model

/**
 * Gift
 */

data class MDGift constructor(
    val id: Int,
    val name: String,
    val money:Int,
    val score:Int = 0,
    val type: GiftType
)
