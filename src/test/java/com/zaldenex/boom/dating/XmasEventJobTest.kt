/*
 * Exercises the Christmas event screen: the gift board and its star reward, the turntable's
 * free-turn count and paid spins, and a mission room reached from a spin. State is seeded in two
 * places before launch. Users, gifts and turntable rows go into the backend store, and room
 * metadata goes into the Firebase tree under dating-xmas. Assertions then read the store after
 * each tap and settle().
 */
package com.zaldenex.boom.dating

import android.view.View
import backend.int
import backend.jsonOf
import backend.put
import com.bc3ts.baoliao.R
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ServerValue
import com.zaldenex.boom.chat.send
import com.zaldenex.boom.dating.bean.MDDatingActiveMission
import com.zaldenex.boom.dating.bean.MDDatingActiveRoom
import com.zaldenex.boom.dating.bean.MDXmasUserMissionStatus
import com.zaldenex.boom.dating.dating_activity.MMChatDatingBIngoActivity
import com.zaldenex.boom.dating.util.chat.model.MDDatingActiveUser
import com.zaldenex.boom.dating.dating_activity.MMDatingActiveActivity
import com.zaldenex.boom.testing.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

/** The gift board shows the gifts the user holds (the star lights once the other eight are held); with today's free turn used, a spin is paid in diamonds. */
@RunWith(RobolectricTestRunner::class)
class XmasEventJobTest {
    /**
     * Nullable, so the run kept by each test is closed only if one was started.
     */
    private var run: AppRun? = null

    /**
     * A per-test folder that JUnit deletes afterwards; it holds the copied seed files.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    @After
    fun stop() { run?.close() }

    @Test
    fun giftBoardAndPaidSpin() {
        val run = AppRun.start(listOf("start", "dating"), user = "u_date").also { run = it }
        val store = run.backend.store
        // One turn already recorded for today leaves 0 of 1 free turns, shown as 0/1. Coins are
        // set to 200 so that the 300-coin option cannot be paid.
        store.find("users", "u_date")!!.put("xmas_turn_day", LocalDate.now().toString()).put("xmas_turns", 1).put("money", 200)
        // Gifts 1 through 8 are the eight the star needs.
        for (id in 1..8) store.add("xmas_user_gifts", jsonOf("user_id" to "u_date", "gift_id" to id))
        run.launch()
        run.openDating()
        val active = run.openXmasEvent()
        assertEquals(MMDatingActiveActivity::class.java, active.javaClass)
        assertTrue(run.screen().texts.contains("0/1"))

        // the gift board: eight gifts held, so the star can be lit; lighting it gives the sticker set
        active.findViewById<View>(R.id.relativeLayout_xmas)!!.performClick()
        run.settle()
        val star = active.findViewById<View>(R.id.imageView_star)!!
        // Enabled because all eight other gifts are held.
        assertTrue(star.isEnabled)
        star.performClick()
        run.settle()
        assertTrue(run.screen().toString(), run.screen().texts.contains("恭喜您得到一組新貼圖！"))
        // Lighting the star stores gift 9 for the user.
        assertEquals(1, store.where("xmas_user_gifts", "user_id" to "u_date", "gift_id" to 9).size)
        run.clickText("開心收下")
        active.findViewById<View>(R.id.relativeLayout_turntable_custom)!!.performClick()

        // no free turn left: 30 diamonds or 300 coins; 200 coins are too few
        active.findViewById<View>(R.id.fab_turn)!!.performClick()
        run.settle()
        // Both payment options show; the coin option reads 餘額不足 because 200 < 300.
        assertTrue(run.screen().toString(), run.screen().texts.containsAll(listOf("今日免費次數已用盡，選擇一種方式繼續遊戲！", "30鑽石", "餘額不足")))
        run.clickText("餘額不足")
        // Tapping the unaffordable option charges nothing: coins stay 200.
        assertEquals(200, store.find("users", "u_date")?.int("money"))
        run.clickText("30鑽石")
        run.settle(quietMs = 3500) // the wheel turns for 3 s before the result shows
        assertTrue(run.screen().toString(), run.screen().texts.contains("前往聊天"))
        // 10 diamonds left after paying 30.
        assertEquals(10, store.find("users", "u_date")?.int("diamond"))
    }

    /** A turntable of seven segments still shows, with today's free turn. */
    @Test
    fun turntableOfSevenSegmentsShows() {
        val run = AppRun.start(listOf("start", "dating"), user = "u_date").also { run = it }
        // Removing segment 8 leaves seven segments on the wheel.
        run.backend.store.remove("xmas_turntable", "id" to 8)
        run.launch()
        run.openDating()
        run.openXmasEvent()
        // Nothing seeded uses today's turn, so the free turn shows as 1/1.
        assertTrue(run.screen().toString(), run.screen().texts.contains("1/1"))
    }

    /**
     * A spin pairs the user with u_pal, who waits in the room of mission 1 (one message each) and
     * has done it and sent the gift: one message finishes the mission (coins), and accepting the
     * gift exchange gives a Christmas ornament.
     */
    @Test
    fun missionRoomFinishesMissionAndGift() {
        // seeds kept outside src/test/resources: the pictures still come from its media folder
        val seeds = listOf("start", "dating").map { AppRun.seedFile(it).copyTo(tmp.root.resolve("$it.json")).path }
        // The run starts from file paths instead of seed names.
        val run = AppRun.start(seeds, user = "u_date").also { run = it }
        val store = run.backend.store
        // The partner exists in the store and is flagged both as waiting and as in a room, so a
        // spin can pair with them.
        store.add("users", jsonOf("id" to "u_pal", "name" to "阿明", "xmas_waiting" to true, "xmas_in_room" to true))
        // The partner's status in the mission, keyed by their user id inside the room's mission.
        val pal = MDXmasUserMissionStatus(1, true, 1, false)
        val xmas = FirebaseDatabase.getInstance().reference.child("dating-xmas")
        // ServerValue.TIMESTAMP is replaced by the database's server time when written. The room
        // is tied to the partner and to mission 1, which needs one message each.
        xmas.child("room-metadata/room_pal").setValue(MDDatingActiveRoom(null, ServerValue.TIMESTAMP, "u_pal", "u_pal", "room_pal", true,
            "", "turn.png", "聖誕節聊聊", 0L, "dating-xmas", MDDatingActiveMission(1, "任務1", "一起聊天", 0L, 1, mapOf("u_pal" to pal))))
        // Lists the partner as a member of the room.
        xmas.child("room-users/room_pal/u_pal").setValue(MDDatingActiveUser("u_pal", "阿明", "turn.png", 0L))
        run.launch()
        run.startChatSession()
        run.openDating()
        val active = run.openXmasEvent()
        assertTrue(run.screen().toString(), run.screen().texts.contains("1/1"))
        active.findViewById<View>(R.id.fab_turn)!!.performClick()
        run.settle(quietMs = 3500)
        val chat = run.clickText("前往聊天")!!
        assertEquals(MMChatDatingBIngoActivity::class.java, chat.javaClass)
        // Mission progress starts at 0 of the one message required.
        assertTrue(run.screen().toString(), run.screen().texts.contains("任務：任務1 (0/1)"))

        run.send("聖誕快樂")
        // A single sent message brings progress to 1/1, which enables the completion tap.
        assertTrue(run.screen().toString(), run.screen().texts.contains("任務：任務1 (1/1)"))
        chat.findViewById<View>(R.id.textView_mission_complete)!!.performClick()
        run.settle()
        assertTrue(run.screen().toString(), run.screen().texts.contains("聖誕快樂！您獲得50金幣"))
        // 550 = 500 + the 50-coin mission reward.
        assertEquals(550, store.find("users", "u_date")?.int("money"))
        run.clickText("開心收下")

        // The first tap on the gift view offers the exchange; accepting it and tapping again shows
        // the ornament reward.
        chat.findViewById<View>(R.id.textView_gift_dialog)!!.performClick()
        run.settle()
        run.clickText("接受")
        chat.findViewById<View>(R.id.textView_gift_dialog)!!.performClick()
        run.settle()
        assertTrue(run.screen().toString(), run.screen().texts.contains("HO~HO~HO~\n恭喜您得到一個聖誕掛飾"))
        // One gift row, since this test seeded no gifts for the user.
        assertEquals(1, store.where("xmas_user_gifts", "user_id" to "u_date").size)
    }
}
