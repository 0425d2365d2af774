package com.zaldenex.boom.dating

import android.content.Intent
import android.net.Uri
import com.zaldenex.boom.MMMainActivity
import com.zaldenex.boom.MMSchemaUrlLinkActivity
import com.zaldenex.boom.dating.dating_main.MMDatingHomeTabActivity
import com.zaldenex.boom.dating.dating_sign_up.MMDatingFillInUserInfoActivity
import com.zaldenex.boom.testing.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J19: the app's dating link sends a user without a dating profile to sign-up, a signed-up one to the dating home. */
@RunWith(RobolectricTestRunner::class)
class DatingJobTest {
    private lateinit var run: AppRun

    @After
    fun stop() = run.close()

    private fun openDatingLink(user: String): String? {
        run = AppRun.start(listOf("start", "dating"), user = user)
        run.launch()
        assertEquals(MMMainActivity::class.java.name, run.current?.javaClass?.name)
        run.launch(Intent(Intent.ACTION_VIEW, Uri.parse("boom://dating")).setClass(run.app, MMSchemaUrlLinkActivity::class.java))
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
}
