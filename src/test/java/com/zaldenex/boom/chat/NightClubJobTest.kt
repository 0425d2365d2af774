package com.zaldenex.boom.chat

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.bc3ts.baoliao.R
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.zaldenex.boom.MMChatNightClubActivity
import com.zaldenex.boom.MMChatNightClubRoomListActivity
import com.zaldenex.boom.NightclubEnterDialog
import com.zaldenex.boom.testing.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** J17: the night-club gate takes the ticket's coins, opens the room list, and a room takes a text. */
@RunWith(RobolectricTestRunner::class)
class NightClubJobTest {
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
    fun ticketPaidOpensTheRoomsAndARoomTakesText() {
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

        val rooms = list.findViewById<RecyclerView>(R.id.recyclerView)!!
        rooms.measure(0, 0); rooms.layout(0, 0, 1080, 1920)
        assertTrue(run.screen().texts.contains("週末派對"))
        rooms.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val room = run.follow() as MMChatNightClubActivity
        room.findViewById<EditText>(R.id.messageInput)!!.setText("嗨")
        room.findViewById<android.view.View>(R.id.messageSendButton)!!.performClick()
        run.settle()

        assertEquals(listOf("嗨"), read("night-club/room-messages/r1")!!.children.map { it.child("message").value })
    }
}
