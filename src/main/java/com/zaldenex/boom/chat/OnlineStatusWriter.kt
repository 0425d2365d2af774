/*
 * Completion callback that ignores its Void argument and writes the map's "onlineValue" entry to
 * the stored reference.
 */
package com.zaldenex.boom.chat

import com.google.firebase.database.DatabaseReference

class OnlineStatusWriter(private val reference: DatabaseReference, private val map: HashMap<String, Any>)
    : (Void?) -> Unit {

    override fun invoke(ignored: Void?) {
        reference.setValue(map["onlineValue"])
    }
}
