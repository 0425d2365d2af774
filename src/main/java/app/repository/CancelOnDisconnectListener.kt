/*
 * Success callback that cancels every onDisconnect write queued at its reference;
 * removeOnlineStatus runs it after clearing presence.
 */
package app.repository

import com.google.firebase.database.DatabaseReference

class CancelOnDisconnectListener(private val reference: DatabaseReference) : (Void?) -> Unit {
    override fun invoke(p1: Void?) {
        onCancelDisconnect(p1)
    }

    fun onCancelDisconnect(v: Void?) {
        reference.onDisconnect().cancel()
    }
}
