package com.zaldenex.boom.chat

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.group.view.StickerPickerView
import com.bc3ts.baoliao.R
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.storage.FirebaseStorage
import com.zaldenex.boom.MMChatActivity
import com.zaldenex.boom.MMUserActivity
import com.zaldenex.boom.rewards.clickRow
import com.zaldenex.boom.testing.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * From a user's profile the chat button opens the private room; a text, a sticker and a picked
 * picture (through Storage) land in the room; the other user's chat tab lists it unread, and the reply
 * reaches the first user's chat tab.
 */
@RunWith(RobolectricTestRunner::class)
class ChatJobTest {
    private lateinit var run: AppRun

    @After
    fun stop() = run.close()

    @Test
    fun privateChatBetweenTwoUsers() {
        run = AppRun.start(listOf("start", "chat"), user = "u_start")
        val main = run.launch()!!
        // The friend has used the chat before: FireChat keeps each user's name and room settings under users/.
        FirebaseDatabase.getInstance().reference.child("users/u_friend")
            .setValue(mapOf("id" to "u_friend", "name" to "阿華", "privateRoomConfig" to mapOf("showStrangers" to 1)))
        run.launch(MMUserActivity.createIntent(run.app, "u_friend"))
        assertEquals(MMUserActivity::class.java.name, run.current?.javaClass?.name)

        run.current!!.findViewById<View>(R.id.view_chat)!!.performClick()
        run.follow()
        val chat = run.current as MMChatActivity
        val list = chat.findViewById<View>(R.id.messagesList)!!
        assertTrue("the message list lies above the input", list.height > 0 && list.bottom <= chat.findViewById<View>(R.id.input)!!.top)
        run.send("你好")

        // The input bar's buttons: gift (hidden), photo, stickers.
        val buttons = chat.findViewById<LinearLayout>(R.id.attachmentDiy)
        buttons.getChildAt(2).performClick()
        run.settle()
        val picker = AppRun.find(chat.window.decorView) { it is StickerPickerView } as StickerPickerView
        picker.binding.tabLayout.getTabAt(1)!!.select() // tab 0 is the recently used stickers
        run.settle()
        AppRun.find(picker) { it.parent is RecyclerView }!!.performClick()
        run.settle()

        // The photo button opens the picture picker; the picture picked is the file the run gives.
        buttons.getChildAt(1).performClick()
        run.follow()
        val picture = Uri.fromFile(File("src/test/resources/media/image/dating_activity/turn.png"))
        shadowOf(chat).receiveResult(run.external.last(), Activity.RESULT_OK, Intent().setData(picture))
        run.settle()

        val messages = run.read("private/room-messages/${chat.privateRoom.id}")!!.children.toList()
        assertEquals(listOf("default", "sticker", "photo"), messages.map { it.child("type").value })
        assertEquals(11L, messages[1].child("sticker/id").value)
        val photoPath = (messages[2].child("message").value as String).substringAfter("/image/chat/private/tumb/")
        assertTrue(FirebaseStorage.rootDirectory().walk().any { it.isFile && it.name == photoPath })

        // Back closes the sticker panel, then the chat, then the profile; the chat tab lists the room.
        run.back(); run.back(); run.back()
        main.findViewById<View>(R.id.button_chat)!!.performClick()
        run.settle()
        assertTrue(run.screen().texts.toString(), run.screen().texts.containsAll(listOf("阿華", "你傳送了一張照片")))

        // The friend (who follows the user) signs in: the room is listed unread; the reply reaches the user.
        val friendMain = run.switchUser("u_friend")!!
        friendMain.findViewById<View>(R.id.button_chat)!!.performClick()
        run.settle()
        assertTrue(run.screen().texts.toString(), run.screen().texts.containsAll(listOf("小明", "未讀", "對方傳送了一張照片")))
        run.clickRow("小明")
        run.current!!.findViewById<RecyclerView>(R.id.messagesList)!!.scrollToPosition(2) // up to the first message
        run.settle()
        assertTrue(run.screen().toString(), run.screen().texts.contains("你好"))
        run.send("收到")

        run.switchUser("u_start")!!.findViewById<View>(R.id.button_chat)!!.performClick()
        run.settle()
        assertTrue(run.screen().texts.toString(), run.screen().texts.containsAll(listOf("阿華", "未讀", "收到")))
    }

    /** A room from a user one does not follow is a stranger's: so listed, its messages unread until the room is accepted. */
    @Test
    fun strangerRoomStaysUnreadUntilAccepted() {
        run = AppRun.start(listOf("start"), user = "u_start")
        run.launch()
        run.launch(MMUserActivity.createIntent(run.app, "u_friend"))
        run.current!!.findViewById<View>(R.id.view_chat)!!.performClick()
        val room = (run.follow() as MMChatActivity).privateRoom.id
        run.send("你好")

        // The friend's first use of the chat is the chat tab.
        run.switchUser("u_friend")!!.findViewById<View>(R.id.button_chat)!!.performClick()
        run.settle()
        assertTrue(run.screen().texts.toString(), run.screen().texts.containsAll(listOf("小明", "陌生訊息", "你好")))
        run.clickRow("小明")
        assertTrue(run.current!!.findViewById<View>(R.id.messagesList)!!.height > 0)   // beside the stranger's notice
        val message = "private/room-messages/$room/" + run.read("private/room-messages/$room")!!.children.single().key
        assertEquals(false, run.read("$message/isRead")!!.value)
        run.clickText("接受")
        assertEquals(true, run.read("$message/isRead")!!.value)
        assertEquals(true, run.read("private/user-room-list/u_start/$room/room-users/u_friend")!!.value)
    }

    /** Someone who blocked the user gets no room from the profile's chat button. */
    @Test
    fun blockedUserGetsNoRoom() {
        run = AppRun.start(listOf("start"), user = "u_start")
        run.backend.store.add("blocks", com.google.gson.JsonParser.parseString("""{"user_id":"u_friend","target_id":"u_start"}""").asJsonObject)
        run.launch()
        run.launch(MMUserActivity.createIntent(run.app, "u_friend"))
        run.current!!.findViewById<View>(R.id.view_chat)!!.performClick()
        assertTrue(run.follow() is MMUserActivity)
        assertTrue(run.screen().texts.contains("toast: 目前等級不足，無法主動與對方聊天"))
        assertEquals(null, run.read("private/room-metadata")!!.value)
    }
}
