/*
 * Returns true for any string of length one or more, including whitespace-only strings.
 */
package com.zaldenex.boom.chat

/**
 * 字串非空判斷。
 */
internal object NonEmptyStringCheck : (String) -> Boolean {
    override fun invoke(moderatorUID: String): Boolean = moderatorUID.isNotEmpty()
}
