package com.zaldenex.boom.chat

import android.content.Intent
import android.net.Uri
import com.bc3ts.baoliao.R
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ServerValue
import com.zaldenex.boom.MMChatTalkBoomActivity
import com.zaldenex.boom.TalkBoomDialog
import com.zaldenex.boom.module.ins.MMChatInsActivity
import com.zaldenex.boom.module.ins.MMChatInsRoomListActivity
import com.zaldenex.boom.testing.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Talk Boom's gate opens the user's room, and a visitor of an owner's "ins" link chats with the owner; texts land in the rooms. */
@RunWith(RobolectricTestRunner::class)
class TalkBoomInsJobTest {
    private lateinit var run: AppRun

    @After
    fun stop() = run.close()

    @Test
    fun talkBoomAndInsLinkChatsTakeTexts() {
        // The room id is "owner_visitor": the owner's uid has no "_", as Firebase uids have none.
        run = AppRun.start(listOf("start", "ins"), user = "u_start")
        run.launch()
        // The user's own ins room list opens before any ins chat.
        assertTrue(run.launch(Intent(Intent.ACTION_VIEW, Uri.parse("boom://ins-chat"))) is MMChatInsRoomListActivity)
        run.launch(Intent(Intent.ACTION_VIEW, Uri.parse("boom://boom-talk")))
        ShadowDialog.getShownDialogs().first { it is TalkBoomDialog }.findViewById<android.view.View>(R.id.textView_pair)!!.performClick()
        assertTrue(run.follow() is MMChatTalkBoomActivity)
        run.send("爆一下")
        val room = run.read("talk-boom/room-metadata")!!.children.single()
        assertEquals("u_start", room.child("createdByUserId").value)
        assertEquals(listOf("爆一下"), run.read("talk-boom/room-messages/${room.key}")!!.children.map { it.child("message").value })

        assertTrue(run.launch(Intent(Intent.ACTION_VIEW, Uri.parse("boom://ins-chat/mei01"))) is MMChatInsActivity)
        run.send("匿名問一下")
        val messages = run.read("ins/room-messages/insowner_u_start")!!.children.toList()
        assertEquals(listOf("匿名問一下"), messages.map { it.child("message").value })
        assertTrue(run.read("ins/user-room-list/insowner/insowner_u_start")!!.exists())
    }

    /** A text that comes after the user has left the Talk Boom room stays unread. */
    @Test
    fun textAfterLeavingTheRoomStaysUnread() {
        val room = leaveOwnRoom()
        friendWrites(room)
        run.settle()
        assertEquals(false, run.read("talk-boom/room-messages/$room/m1/isRead")!!.value)
    }

    /** A text written into the first Talk Boom room after the user left it and opened another room is not shown or marked read by that room's screen. */
    @Test
    fun firstRoomsTextStaysOutOfTheNextRoom() {
        val room = leaveOwnRoom()
        FirebaseDatabase.getInstance().reference.child("talk-boom/room-metadata/r2").setValue(mapOf("id" to "r2", "name" to "爆聊",
            "createdByUserId" to "kA3mj0tLxZY0edztDSVJDQ0Jcxr2", "isOpened" to true, "startAt" to 0, "type" to "talk-boom"))
        run.settle()
        run.launch(Intent(Intent.ACTION_VIEW, Uri.parse("boom://boom-talk")))
        ShadowDialog.getShownDialogs().last { it is TalkBoomDialog }.findViewById<android.view.View>(R.id.textView_paired)!!.performClick()
        assertTrue(run.follow() is MMChatTalkBoomActivity)
        friendWrites(room)
        run.settle()
        assertFalse(run.screen().texts.contains("還在嗎"))
        assertFalse(run.read("talk-boom/room-messages/r2/m1")!!.exists())
    }

    /** Opens the user's own Talk Boom room from the gate and leaves it; gives the room's id. */
    private fun leaveOwnRoom(): String? {
        run = AppRun.start(listOf("start", "ins"), user = "u_start")
        run.launch()
        run.launch(Intent(Intent.ACTION_VIEW, Uri.parse("boom://boom-talk")))
        ShadowDialog.getShownDialogs().first { it is TalkBoomDialog }.findViewById<android.view.View>(R.id.textView_pair)!!.performClick()
        assertTrue(run.follow() is MMChatTalkBoomActivity)
        run.back()
        return run.read("talk-boom/room-metadata")!!.children.single().key
    }

    /** The partner writes 還在嗎 into [room]. */
    private fun friendWrites(room: String?) {
        FirebaseDatabase.getInstance().reference.child("talk-boom/room-messages/$room/m1").setValue(mapOf("message" to "還在嗎",
            "messageId" to "m1", "type" to "default", "userId" to "u_friend", "timestamp" to ServerValue.TIMESTAMP, "isRead" to false))
    }
}
