/*
 * Transaction handler for updateFcmToken that adds or refreshes one token under
 * notificationTokens, mapping it to the server's write time while keeping the other tokens; errors
 * are only logged.
 */
package app.repository

import logging.Logger2
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.MutableData
import com.google.firebase.database.ServerValue
import com.google.firebase.database.Transaction
import java.util.HashMap

class TimestampTransaction(private val fcmToken: String) : Transaction.Handler {
    override fun doTransaction(mutableData: MutableData): Transaction.Result {
        // An empty node reads as null, so a new map is started; e.g. {t1: 100} with token t2
        // becomes {t1: 100, t2: server time}.
        val tokenData: HashMap<String, Any> = (mutableData.value as HashMap<String, Any>?) ?: HashMap()
        tokenData[fcmToken] = ServerValue.TIMESTAMP
        tokenData.put(fcmToken, ServerValue.TIMESTAMP)
        mutableData.value = tokenData
        return Transaction.success(mutableData)
    }

    override fun onComplete(
        databaseError: DatabaseError?,
        b: Boolean,
        dataSnapshot: DataSnapshot?
    ) {
        if (databaseError != null) {
            Logger2.error(databaseError.toException(), "")
        }
    }
}
