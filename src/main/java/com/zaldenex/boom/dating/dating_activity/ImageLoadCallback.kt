/*
 * Picasso load callback that ignores both the success and the error outcome.
 */
package com.zaldenex.boom.dating.dating_activity

import com.squareup.picasso.Callback

class ImageLoadCallback : Callback {

    override fun onSuccess() {
        // Do nothing
    }

    override fun onError(e: Exception) {
        // Do nothing
    }
}
