/*
 * Opens the reward screen for post 1 by u_friend as u_start, enters a tip of 20 in the fab's
 * dialog, and checks both balances, the reward row and the tip list. The post arrives as the
 * EXTRA_POST extra, so no feed is needed to reach the screen.
 */
package com.zaldenex.boom.money

import android.app.Dialog
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.bc3ts.baoliao.R
import com.zaldenex.boom.MMPostMoneyRewardActivity
import com.zaldenex.boom.model.MDPost
import com.zaldenex.boom.model.MDUser
import com.zaldenex.boom.testing.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Tipping a post moves coins to its author, less the commission, and the tip list shows it. */
@RunWith(RobolectricTestRunner::class)
class TippingJobTest {
    private lateinit var run: AppRun

    @After
    fun stop() = run.close()

    /**
     * A user's coin balance from the store; the !! fails the test if that user is absent.
     */
    private fun money(uid: String) = run.backend.store.find("users", uid)!!.get("money").asInt

    @Test
    fun tipMovesCoinsToTheAuthor() {
        run = AppRun.start(listOf("start"), user = "u_start")
        val post = MDPost(id = 1, user = MDUser(id = "u_friend", name = "阿華"))
        run.launch(Intent(run.app, MMPostMoneyRewardActivity::class.java).putExtra("EXTRA_POST", post))

        run.current!!.findViewById<android.view.View>(R.id.fab)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as Dialog
        dialog.findViewById<EditText>(R.id.editText_count)!!.setText("20")
        dialog.findViewById<TextView>(R.id.textView_submit)!!.performClick()
        run.follow()

        // The sender pays the full 20; the commission only reduces what the author receives.
        assertEquals(100, money("u_start"))
        // The author gets the tip less a 20 percent commission: 300 + 20 - 4 = 316.
        assertEquals(300 + 20 - (20 * 0.2).toInt(), money("u_friend"))
        // Exactly one reward row is stored for post 1, so the tap recorded the tip once.
        assertEquals(1, run.backend.store.where("post_rewards", "post_id" to 1).size)
        assertTrue(run.screen().toString(), run.screen().texts.contains("小明"))
    }
}
