package com.zaldenex.boom.chat

import com.google.firebase.database.DatabaseReference

/**
 * Cancels the pending on-disconnect operations of the reference
 */
class DisconnectCanceller(val reference: DatabaseReference) : (Void?) -> Unit {
    override operator fun invoke(v: Void?) {
        // Clears every on-disconnect write queued on this reference, whatever the input value.
        reference.onDisconnect().cancel()
    }
}
