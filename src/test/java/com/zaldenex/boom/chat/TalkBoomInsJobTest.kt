package com.zaldenex.boom.chat

import android.content.Intent
import android.net.Uri
import android.widget.EditText
import com.bc3ts.baoliao.R
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.zaldenex.boom.MMChatTalkBoomActivity
import com.zaldenex.boom.TalkBoomDialog
import com.zaldenex.boom.module.ins.MMChatInsActivity
import com.zaldenex.boom.testing.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** J18: Talk Boom's gate opens the user's room, and a visitor of an owner's "ins" link chats with the owner; texts land in the rooms. */
@RunWith(RobolectricTestRunner::class)
class TalkBoomInsJobTest {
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

    private fun send(text: String) {
        run.current!!.findViewById<EditText>(R.id.messageInput)!!.setText(text)
        run.current!!.findViewById<android.view.View>(R.id.messageSendButton)!!.performClick()
        run.settle()
    }

    @Test
    fun talkBoomAndInsLinkChatsTakeTexts() {
        // The room id is "owner_visitor": the owner's uid has no "_", as Firebase uids have none.
        run = AppRun.start(listOf("start", "ins"), user = "u_start")
        run.launch()
        run.launch(Intent(Intent.ACTION_VIEW, Uri.parse("boom://boom-talk")))
        ShadowDialog.getShownDialogs().first { it is TalkBoomDialog }.findViewById<android.view.View>(R.id.textView_pair)!!.performClick()
        assertTrue(run.follow() is MMChatTalkBoomActivity)
        send("爆一下")
        val room = read("talk-boom/room-metadata")!!.children.single()
        assertEquals("u_start", room.child("createdByUserId").value)
        assertEquals(listOf("爆一下"), read("talk-boom/room-messages/${room.key}")!!.children.map { it.child("message").value })

        assertTrue(run.launch(Intent(Intent.ACTION_VIEW, Uri.parse("boom://ins-chat/mei01"))) is MMChatInsActivity)
        send("匿名問一下")
        val messages = read("ins/room-messages/insowner_u_start")!!.children.toList()
        assertEquals(listOf("匿名問一下"), messages.map { it.child("message").value })
        assertTrue(read("ins/user-room-list/insowner/insowner_u_start")!!.exists())
    }
}
