package com.zaldenex.boom.chat

import android.content.Intent
import android.net.Uri
import android.widget.EditText
import com.bc3ts.baoliao.R
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.zaldenex.boom.module.ins.MMChatInsActivity
import com.zaldenex.boom.testing.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J18: a visitor opens an owner's "ins" link, and the anonymous text lands in the room the owner sees. */
@RunWith(RobolectricTestRunner::class)
class InsChatJobTest {
    private lateinit var run: AppRun

    @After
    fun stop() = run.close()

    private fun read(path: String): DataSnapshot? {
        var result: DataSnapshot? = null
        FirebaseDatabase.getInstance().reference.child(path).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { result = snapshot }
            override fun onCancelled(error: DatabaseError) {}
        })
        run.settle()
        return result
    }

    @Test
    fun visitorTextFromTheLinkReachesTheOwnersRoom() {
        // The room id is "owner_visitor": the owner's uid has no "_", as Firebase uids have none.
        run = AppRun.start(listOf("start", "ins"), user = "u_start")
        run.launch()
        val chat = run.launch(Intent(Intent.ACTION_VIEW, Uri.parse("boom://ins-chat/mei01"))) as MMChatInsActivity
        chat.findViewById<EditText>(R.id.messageInput)!!.setText("匿名問一下")
        chat.findViewById<android.view.View>(R.id.messageSendButton)!!.performClick()
        run.settle()

        val messages = read("ins/room-messages/insowner_u_start")!!.children.toList()
        assertEquals(listOf("匿名問一下"), messages.map { it.child("message").value })
        assertTrue(read("ins/user-room-list/insowner/insowner_u_start")!!.exists())
    }
}
