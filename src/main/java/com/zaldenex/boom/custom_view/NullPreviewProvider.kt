/*
 * Lazy initializer that always yields null; its Nothing? return type fits any nullable View slot.
 */
package com.zaldenex.boom.custom_view

object NullPreviewProvider: () -> Nothing? {
    override fun invoke(): Nothing? {
        return null
    }
}
