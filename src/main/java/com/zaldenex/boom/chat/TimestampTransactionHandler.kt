/*
 * Transaction that stores the server timestamp under the given key in the node's map, keeping its
 * other entries. An empty node starts a new map. The transaction always reports success, and
 * completion only logs an error if one occurred.
 */
package com.zaldenex.boom.chat

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.MutableData
import com.google.firebase.database.ServerValue
import com.google.firebase.database.Transaction
import logging.Logger2

class TimestampTransactionHandler(private val key: String) : Transaction.Handler {

    override fun doTransaction(mutableData: MutableData): Transaction.Result {
        val map = mutableData.value as HashMap<String, Any>? ?: HashMap()
        map.put(key, ServerValue.TIMESTAMP)
        mutableData.value = map
        return Transaction.success(mutableData)
    }

    override fun onComplete(error: DatabaseError?, committed: Boolean, snapshot: DataSnapshot?) {
        error?.let { Logger2.logException(it.toException(), "") }
    }
}
