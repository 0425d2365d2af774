/*
 * When invoked, cancels all on-disconnect operations queued at the held reference; the argument is
 * ignored.
 */
package com.zaldenex.boom.chat

import com.google.firebase.database.DatabaseReference

internal class DisconnectCancelHandler(
    private val reference: DatabaseReference
) : (Void?) -> Unit {
    override fun invoke(it: Void?) {
        reference.onDisconnect().cancel()
    }
}
