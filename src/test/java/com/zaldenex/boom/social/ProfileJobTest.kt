package com.zaldenex.boom.social

import android.content.Intent
import android.view.View
import com.bc3ts.baoliao.R
import com.zaldenex.boom.MMUserActivity
import com.zaldenex.boom.testing.AppRun
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J22: another user's profile follows and unfollows; the backend holds the follow. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobTest {
    private lateinit var run: AppRun

    @After
    fun stop() = run.close()

    @Test
    fun otherProfileFollowsAndUnfollows() {
        run = AppRun.start(listOf("start"), user = "u_start")
        run.launch(Intent(run.app, MMUserActivity::class.java).putExtra("EXTRA_USER_ID", "u_friend"))
        assertTrue(run.screen().toString(), run.screen().texts.contains("阿華"))
        val follows = { run.backend.store.has("follows", "user_id" to "u_start", "target_id" to "u_friend") }

        run.current!!.findViewById<View>(R.id.view_follow)!!.performClick()
        run.follow()
        assertTrue(run.screen().toString(), follows())

        run.current!!.findViewById<View>(R.id.view_follow)!!.performClick()
        run.follow()
        assertFalse(follows())
    }
}
