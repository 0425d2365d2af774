/*
 * Two AppRun helpers shared by the chat tests. read asks the Firebase database once and waits for
 * the answer by settling the run. send types into the current chat screen, taps send, then settles
 * so that the write goes through.
 */
package com.zaldenex.boom.chat

import android.view.View
import android.widget.EditText
import com.bc3ts.baoliao.R
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.zaldenex.boom.testing.AppRun

/** What the database stand-in holds at [path] once the app has settled (null if it never answered). */
fun AppRun.read(path: String): DataSnapshot? {
    // Stays null if onCancelled fires or no answer arrives before settle returns.
    var result: DataSnapshot? = null
    FirebaseDatabase.getInstance().reference.child(path).addListenerForSingleValueEvent(object : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) { result = snapshot }
        override fun onCancelled(error: DatabaseError) {}
    })
    // The listener only runs while the run settles; returning without settling would give null.
    settle()
    return result
}

/** Types [text] into the top chat screen's input and taps send. */
fun AppRun.send(text: String) {
    current!!.findViewById<EditText>(R.id.messageInput)!!.setText(text)
    current!!.findViewById<View>(R.id.messageSendButton)!!.performClick()
    settle()
}
