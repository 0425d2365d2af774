package com.zaldenex.boom.chat

import com.bc3ts.baoliao.R
import com.google.firebase.database.FirebaseDatabase
import com.zaldenex.boom.MMChatActivity
import com.zaldenex.boom.MMUserActivity
import com.zaldenex.boom.testing.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J15: from a user's profile the chat button opens the private room, a sent text lands in the room, and the chat tab lists it. */
@RunWith(RobolectricTestRunner::class)
class ChatJobTest {
    private lateinit var run: AppRun

    @After
    fun stop() = run.close()

    @Test
    fun textSentFromProfileChatReachesTheRoom() {
        run = AppRun.start(listOf("start"), user = "u_start")
        val main = run.launch()!!
        // The friend has used the chat before: FireChat keeps each user's name under users/.
        FirebaseDatabase.getInstance().reference.child("users/u_friend").setValue(mapOf("id" to "u_friend", "name" to "阿華"))
        run.launch(MMUserActivity.createIntent(run.app, "u_friend"))
        assertEquals(MMUserActivity::class.java.name, run.current?.javaClass?.name)

        run.current!!.findViewById<android.view.View>(R.id.view_chat)!!.performClick()
        run.follow()
        val chat = run.current as MMChatActivity
        run.send("你好")

        val messages = run.read("private/room-messages/${chat.privateRoom.id}")!!.children.toList()
        assertEquals(listOf("你好"), messages.map { it.child("message").value })
        assertTrue(run.read("private/user-room-list/u_friend")!!.exists())

        // Back on the main screen, the chat tab lists the room with its last text.
        run.back(); run.back()
        main.findViewById<android.view.View>(R.id.button_chat)!!.performClick()
        run.settle()
        assertTrue(run.screen().texts.containsAll(listOf("阿華", "你好")))
    }
}
