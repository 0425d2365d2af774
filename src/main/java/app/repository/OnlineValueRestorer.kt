/*
 * After observeConnection re-arms onDisconnect on reconnect, writes the record's stored
 * onlineValue back to the reference.
 */
package app.repository

import com.google.firebase.database.DatabaseReference

class OnlineValueRestorer(private val reference: DatabaseReference, private val map: HashMap<String, Any>) : (Void?) -> Unit {
    override fun invoke(p1: Void?) {
        restoreOnlineValue(p1)
    }


    fun restoreOnlineValue(v: Void?) {
        reference.setValue(map["onlineValue"])
    }
}
