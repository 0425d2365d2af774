/*
 * Opens the 早餐 hashtag page directly through createIntent, as u_writer with the composer data, and
 * checks that only the posts tagged 早餐 appear.
 */
package com.zaldenex.boom.posts

import com.zaldenex.boom.MMHashtagPostActivity
import com.zaldenex.boom.testing.AppRun
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A hashtag's page lists the posts that carry it. */
@RunWith(RobolectricTestRunner::class)
class HashtagJobTest {
    private lateinit var run: AppRun

    @After
    fun stop() = run.close()

    @Test
    fun hashtagPageListsItsPosts() {
        run = AppRun.start(listOf("composer"), user = "u_writer")
        run.launch(MMHashtagPostActivity.createIntent(null, "早餐", run.app))
        val texts = run.screen().texts
        // Matches substrings, because a post's text view may hold more than the searched words.
        assertTrue(run.screen().toString(), texts.any { "巷口蛋餅" in it })
        assertFalse(run.screen().toString(), texts.any { "河濱市集" in it })
    }
}
