/*
 * Makes a public room from the friend map. Location permission and the friendMapEnable setting are
 * set first so that the fragment offers the create-room item, and the room-name dialog then leads
 * straight into the new room. The UI, public/room-metadata and public/room-messages are all
 * checked, with the messages path built from the single room's key.
 */
package com.zaldenex.boom.chat

import android.Manifest
import android.widget.EditText
import com.bc3ts.baoliao.R
import com.zaldenex.boom.FriendMapFragment
import com.zaldenex.boom.MMChatPublicActivity
import com.zaldenex.boom.MMChatPublicRoomMemberListActivity
import com.zaldenex.boom.MMFriendMapActivity
import com.zaldenex.boom.api.MMFavor
import com.zaldenex.boom.testing.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A room made from the friend map's menu opens, a text sent there lands in the room, and its member list shows the user. */
@RunWith(RobolectricTestRunner::class)
class PublicRoomJobTest {
    private lateinit var run: AppRun

    @After
    fun stop() = run.close()

    @Test
    fun roomMadeOnTheMapTakesMessages() {
        run = AppRun.start(listOf("start"), user = "u_start")
        // Granted before the map launches, together with the setting below, so that the
        // create-room item is offered.
        shadowOf(run.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        MMFavor.getInstance().setting.friendMapEnable = true
        val map = run.launch(MMFriendMapActivity.createIntent(run.app)) as MMFriendMapActivity
        val fragment = map.supportFragmentManager.findFragmentById(R.id.container) as FriendMapFragment
        assertTrue(fragment.createRoomItem.isVisible)

        shadowOf(map).clickMenuItem(R.id.menu_create_room)
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.editText_roomName)!!.setText("夜市聊天")
        run.clickText("確定")
        val room = run.current as MMChatPublicActivity
        run.send("有人在嗎")
        assertTrue(run.screen().texts.containsAll(listOf("夜市聊天", "有人在嗎")))

        // The list must hold exactly the new room, and its key then names the messages path.
        val rooms = run.read("public/room-metadata")!!.children.toList()
        assertEquals(listOf("夜市聊天"), rooms.map { it.child("name").value })
        val messages = run.read("public/room-messages/${rooms[0].key}")!!.children.toList()
        assertEquals(listOf("有人在嗎"), messages.map { it.child("message").value })

        // The user-list card opens the member list, which must show both the room name and the
        // signed-in user.
        room.findViewById<android.view.View>(R.id.cardView_userList)!!.performClick()
        assertTrue(run.follow() is MMChatPublicRoomMemberListActivity)
        assertTrue(run.screen().texts.containsAll(listOf("夜市聊天", "小明")))
    }
}
