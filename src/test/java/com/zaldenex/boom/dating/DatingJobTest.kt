package com.zaldenex.boom.dating

import android.view.View
import com.zaldenex.boom.MMBoomWebviewActivity
import com.zaldenex.boom.MMMainActivity
import backend.int
import com.bc3ts.baoliao.R
import com.zaldenex.boom.dating.dating_activity.MMChatDatingBIngoActivity
import com.zaldenex.boom.dating.dating_activity.MMDatingActiveActivity
import com.zaldenex.boom.dating.dating_main.MMDatingHomeTabActivity
import com.zaldenex.boom.dating.dating_sign_up.MMDatingFillInUserInfoActivity
import com.zaldenex.boom.testing.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's dating link sends a user without a dating profile to sign-up, a signed-up one to the dating home. */
@RunWith(RobolectricTestRunner::class)
class DatingJobTest {
    private lateinit var run: AppRun

    @After
    fun stop() = run.close()

    /**
     * Starts its own run, so a test using it must not start another one; stop() closes the run it
     * creates.
     */
    private fun openDatingLink(user: String): String? {
        run = AppRun.start(listOf("start", "dating"), user = user)
        run.launch()
        assertEquals(MMMainActivity::class.java.name, run.current?.javaClass?.name)
        run.openDating()
        return run.current?.javaClass?.name
    }

    @Test
    fun userWithoutDatingProfileIsSentToSignUp() {
        assertEquals(MMDatingFillInUserInfoActivity::class.java.name, openDatingLink("u_start"))
    }

    @Test
    fun signedUpUserReachesDatingHome() {
        assertEquals(MMDatingHomeTabActivity::class.java.name, openDatingLink("u_date"))
    }

    /** The pair tab's event button opens the Christmas turntable (after its guide page); a free spin uses today's turn and draws a mission, whose chat room opens. */
    @Test
    fun xmasTurntableSpins() {
        run = AppRun.start(listOf("start", "dating"), user = "u_date")
        run.launch()
        run.startChatSession()
        run.openDating()
        run.settle()
        run.current!!.findViewById<View>(R.id.fab_old_man)!!.performClick()
        // The event button first opens a web guide page, and back() returns to the event screen
        // below it.
        assertEquals(MMBoomWebviewActivity::class.java.name, run.follow()?.javaClass?.name)
        assertEquals(MMDatingActiveActivity::class.java.name, run.back()?.javaClass?.name)
        // Before the spin, the counter on the event screen reads 1/1.
        assertTrue(run.screen().texts.contains("1/1"))
        run.current!!.findViewById<View>(R.id.fab_turn)!!.performClick()
        // 3500 ms gives the 3-second wheel time to finish with a margin.
        run.settle(quietMs = 3500) // the wheel turns for 3 s before the result shows
        assertTrue(run.screen().texts.contains("前往聊天"))
        // The spin is recorded in xmas_turns on the user's stored row.
        assertEquals(1, run.backend.store.find("users", "u_date")?.int("xmas_turns"))
        assertEquals(MMChatDatingBIngoActivity::class.java.name, run.clickText("前往聊天")?.javaClass?.name)
        assertTrue(run.screen().texts.any { it.startsWith("任務：") })
    }
}
