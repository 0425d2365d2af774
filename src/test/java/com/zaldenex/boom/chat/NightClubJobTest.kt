package com.zaldenex.boom.chat

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.bc3ts.baoliao.R
import com.google.firebase.database.FirebaseDatabase
import com.zaldenex.boom.MMChatNightClubActivity
import com.zaldenex.boom.MMChatLiveActivity
import com.zaldenex.boom.MMChatNightClubRoomListActivity
import com.zaldenex.boom.MMLiveRoomListActivity
import com.zaldenex.boom.GiftDialog
import com.zaldenex.boom.NightclubEnterDialog
import com.zaldenex.boom.PlayListFragment
import com.zaldenex.boom.custom_view.MMInputView
import com.zaldenex.boom.testing.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The night-club gate takes the ticket's coins, opens the room list, and a room takes a text; so does a live room on air, which takes a gift for a host. */
@RunWith(RobolectricTestRunner::class)
class NightClubJobTest {
    private lateinit var run: AppRun

    @After
    fun stop() = run.close()

    @Test
    fun ticketOpensTheClubAndRoomsTakeTexts() {
        run = AppRun.start(listOf("start", "nightclub"), user = "u_start")
        run.launch()
        FirebaseDatabase.getInstance().reference.child("night-club/room-metadata/r1").setValue(mapOf(
            "id" to "r1", "name" to "週末派對", "createdAt" to 1000L, "isOpened" to true, "roomUserLimit" to 10))

        // What the map's night-club polygon does.
        NightclubEnterDialog(run.current).loadData()
        run.settle()
        assertTrue(run.screen().texts.contains("確認進入將會扣除50金幣，使用期限為:"))
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.textView_confirm)!!.performClick()
        val list = run.follow() as MMChatNightClubRoomListActivity
        assertEquals(70, run.backend.store.find("users", "u_start")!!.get("money").asInt)

        assertTrue(openFirstRoom(list, "週末派對") is MMChatNightClubActivity)
        run.send("嗨")
        assertEquals(listOf("嗨"), run.read("night-club/room-messages/r1")!!.children.map { it.child("message").value })
        assertTrue(run.current!!.findViewById<View>(R.id.messagesList)!!.height > 0)   // below the player, not squeezed out

        // A live room on air, with its two hosts.
        val now = System.currentTimeMillis()
        FirebaseDatabase.getInstance().reference.child("live/room-metadata/L1").setValue(mapOf("id" to "L1", "name" to "今晚直播",
            "startTime" to now - 600_000, "endTime" to now + 3_600_000, "leftUserID" to "u_friend", "rightUserID" to "u_start"))
        val live = run.launch(Intent(run.app, MMLiveRoomListActivity::class.java))!!
        assertTrue(openFirstRoom(live, "今晚直播") is MMChatLiveActivity)
        assertTrue(run.screen().texts.contains("阿華支持度 50% (0)"))
        run.send("直播好看")
        assertEquals(listOf("直播好看"), run.read("live/room-messages/L1")!!.children.map { it.child("message").value })
        assertTrue(run.current!!.findViewById<View>(R.id.messagesList)!!.height > 0)

        // A rose (10 coins) to the left host, through the input's gift icon.
        val input = run.current!!.findViewById<MMInputView>(R.id.input)!!
        (MMInputView::class.java.getDeclaredField("giftButton").apply { isAccessible = true }.get(input) as View).performClick()
        run.settle()
        val gifts = ShadowDialog.getShownDialogs().first { it is GiftDialog }.window!!.decorView
        gifts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        gifts.layout(0, 0, 1080, gifts.measuredHeight)
        (ArrayList<View>().also { gifts.findViewsWithText(it, "玫瑰", View.FIND_VIEWS_WITH_TEXT) }.first().parent as View).performClick()
        gifts.findViewById<View>(R.id.radioButton_left)!!.performClick()
        gifts.findViewById<View>(R.id.btnConfirm)!!.performClick()
        run.settle()
        assertEquals(60, run.backend.store.find("users", "u_start")!!.get("money").asInt)
        assertEquals("u_friend", run.backend.store.all("gift_gives").single().get("target_id").asString)
        assertEquals(listOf("default", "gift"), run.read("live/room-messages/L1")!!.children.map { it.child("type").value })
    }

    @Test
    fun roomCountsEachUserOnce() {
        run = AppRun.start(listOf("start", "nightclub"), user = "u_start")
        run.launch()
        val club = FirebaseDatabase.getInstance().reference.child("night-club")
        club.child("room-users/r1/u_friend/s1").setValue(mapOf("id" to "u_friend", "name" to "阿華"))
        club.child("room-metadata/r1").setValue(mapOf("id" to "r1", "name" to "週末派對", "createdAt" to 1000L,
            "isOpened" to true, "roomUserLimit" to 10, "roomUsersCount" to 1))
        val list = run.launch(Intent(run.app, MMChatNightClubRoomListActivity::class.java))!!
        assertTrue(openFirstRoom(list, "週末派對") is MMChatNightClubActivity)
        assertEquals("1", run.current!!.findViewById<TextView>(R.id.textView_userCount)!!.text.toString())   // 阿華, already in
    }

    /** The room's toolbar offers the play list, which opens over the chat. */
    @Test
    fun toolbarOpensThePlayList() {
        run = AppRun.start(listOf("start", "nightclub"), user = "u_start")
        run.launch()
        FirebaseDatabase.getInstance().reference.child("night-club/room-metadata/r1").setValue(mapOf(
            "id" to "r1", "name" to "週末派對", "createdAt" to 1000L, "isOpened" to true, "roomUserLimit" to 10))
        val club = openFirstRoom(run.launch(Intent(run.app, MMChatNightClubRoomListActivity::class.java))!!, "週末派對") as MMChatNightClubActivity
        club.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.menu_play_list, 0)
        run.settle()
        assertTrue(club.supportFragmentManager.fragments.any { it is PlayListFragment })
    }

    private fun openFirstRoom(list: android.app.Activity, name: String): android.app.Activity? {
        val rooms = list.findViewById<RecyclerView>(R.id.recyclerView)!!
        rooms.measure(0, 0); rooms.layout(0, 0, 1080, 1920)
        assertTrue(run.screen().texts.contains(name))
        rooms.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        return run.follow()
    }
}
