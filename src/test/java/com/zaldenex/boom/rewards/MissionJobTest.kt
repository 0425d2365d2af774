/*
 * Walks the rewards flow end to end through AppRun. Each test seeds start, rewards and ads, signs
 * in u_start and opens the main screen's bbbox tab. money() reads the coin balance straight from
 * the backend's users record. The first test traces the balance through the treasure, the check-in
 * and a mission claim, then reopens the missions to show nothing is paid twice. The second test
 * changes the stored treasure_time after the chest is already on screen.
 */
package com.zaldenex.boom.rewards

import android.widget.TextView
import com.bc3ts.baoliao.R
import com.zaldenex.boom.MMGameHotActivity
import com.zaldenex.boom.MMMissionActivity
import com.zaldenex.boom.MMUserItemListActivity
import com.zaldenex.boom.testing.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The BBBox tab of the main screen shows its tiles and opens the due treasure (ads never fill);
 * the missions tile opens the missions, which check the user in (day 1's coins), and a finished
 * mission's reward is claimed once; opened again the same day, it checks in no more. The other tiles
 * open their screens, the bank showing the balance.
 */
@RunWith(RobolectricTestRunner::class)
class MissionJobTest {
    private lateinit var run: AppRun

    @After
    fun stop() = run.close()

    /**
     * Reads the live users record on every call, so it sees each write the app made; the !! fails
     * the test if the seeds lack u_start.
     */
    private fun money() = run.backend.store.find("users", "u_start")!!.get("money").asInt

    @Test
    fun checkInAndClaimAMission() {
        run = AppRun.start(listOf("start", "rewards", "ads"), user = "u_start")
        run.launch()
        run.clickText(run.app.getString(R.string.bbbox))
        // The screen's texts are the failure message, so a failed check prints what was showing.
        assertTrue(run.screen().texts.toString(), run.screen().texts.containsAll(listOf("任務", "遊戲")))
        // The treasure is due: its interstitial never fills, so it opens without the ad.
        run.clickText("開寶箱")
        // Waits for 1,500 ms of quiet, 150 polls in a row, instead of the default 400 before the
        // balance is read.
        run.settle(10_000, 1_500)
        // The second test shows the balance stays at 120 when the open is refused, so the chest
        // adds 25 here: 120 + 25 = 145.
        assertEquals(145, money())

        run.clickRow("任務")
        assertEquals(MMMissionActivity::class.java.name, run.current?.javaClass?.name)
        assertTrue(run.screen().texts.toString(), run.screen().texts.contains("金幣 +10"))
        // The check-in adds 10: 145 + 10 = 155.
        assertEquals(155, money())

        run.clickText("領取")
        // The claim adds 30: 155 + 30 = 185, which the 已領取30/45金幣 line later counts as claimed.
        assertEquals(185, money())
        // single() also fails if the claim wrote a second progress row for mission 1.
        assertTrue(run.backend.store.where("mission_progress", "user_id" to "u_start", "mission_id" to 1).single().get("received").asBoolean)

        // Opened again the same day: no second check-in, no reward dialog, the streak stays at day 1;
        // the claimed mission shows done (no claim button) and its coins count as claimed.
        run.back()
        run.clickRow("任務")
        assertEquals(185, money())
        val texts = run.screen().texts
        // `in` on a list compares whole texts, so 已領取30/45金幣 does not count as the 領取 button.
        assertTrue(texts.toString(), texts.containsAll(listOf("已連續簽到 1 日", "已領取30/45金幣")) && "領取" !in texts)
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && it.ownerActivity === run.current })
        run.back()

        // The other tiles open their screens; the bank shows the balance with the claimed reward.
        run.clickRow("遊戲")
        assertEquals(MMGameHotActivity::class.java.name, run.current?.javaClass?.name)
        run.back()
        run.clickRow("銀行")
        assertEquals("185", run.current!!.findViewById<TextView>(R.id.textView_money)!!.text.toString())
        run.back()
        run.clickRow("道具")
        assertEquals(MMUserItemListActivity::class.java.name, run.current?.javaClass?.name)
    }

    @Test
    fun aTreasureOpenedElsewhereShowsItsCountdown() {
        run = AppRun.start(listOf("start", "rewards", "ads"), user = "u_start")
        run.launch()
        run.clickText(run.app.getString(R.string.bbbox))
        // Meanwhile opened on another device: the server refuses this open, and the chest shows
        // the time to the next one instead of an empty header.
        run.backend.store.find("users", "u_start")!!.addProperty("treasure_time", System.currentTimeMillis() + 3_600_000)
        run.clickText("開寶箱")
        run.settle(10_000, 1_500)
        // Still 120: the refused open pays nothing.
        assertEquals(120, money())
        val texts = run.screen().texts
        // Accepts 01:00:00 or any second of 00:59, so the countdown may have run for up to a
        // minute since the write.
        assertTrue(texts.toString(), texts.any { it.matches(Regex("00:59:\\d\\d|01:00:00")) })
    }
}
