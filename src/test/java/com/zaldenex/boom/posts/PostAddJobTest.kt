package com.zaldenex.boom.posts

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.zaldenex.boom.MMPostAddActivity
import com.zaldenex.boom.MMPosterService
import com.zaldenex.boom.custom_view.FloatActionBoom
import com.zaldenex.boom.testing.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * A post written in the composer, opened from the home tab's button, reaches the server; one written
 * from my profile tab's button is listed at the top of its posts once published.
 */
@RunWith(RobolectricTestRunner::class)
class PostAddJobTest {
    private lateinit var run: AppRun

    @After
    fun stop() = run.close()

    @Test
    fun composerPublishesPostThroughPosterService() {
        run = AppRun.start(listOf("composer"), user = "u_writer")
        run.launch()
        val boom = AppRun.find(run.current!!.window.decorView) { it is FloatActionBoom }
            ?: error("no post button on ${run.screen()}")
        boom.performClick()
        val composer = run.follow() as MMPostAddActivity
        assertEquals("爆料公社", composer.mMaterialbuttonGroupName!!.text.toString()) // the home feed's group
        composer.mEditTextPostContent!!.setText("新開的豆花店 #甜點")
        composer.mViewSelectImage!!.performClick()
        run.follow()
        val photo = File(run.app.cacheDir, "tofu.png")
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(composer).receiveResult(run.external.last(), Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        run.settle()
        shadowOf(composer).clickMenuItem(com.bc3ts.baoliao.R.id.menu_post)
        assertTrue(composer.isFinishing)

        val started = shadowOf(run.app).nextStartedService
        assertEquals(MMPosterService::class.java.name, started.component!!.className)
        Robolectric.buildService(MMPosterService::class.java, started).create().startCommand(0, 1)
        run.settle()

        val post = run.backend.store.all("posts").last()
        assertEquals("新開的豆花店 #甜點", post.get("content").asString)
        assertEquals(1, post.get("group_id").asInt)
        assertEquals("u_writer", post.get("user_id").asString)
        val media = post.getAsJsonArray("media").single().asJsonObject
        assertEquals(30, media.get("height").asInt)
        assertTrue(media.get("name").asString.endsWith(".jpg"))
        val notices = shadowOf(run.app.getSystemService(NotificationManager::class.java)).allNotifications
        assertTrue(notices.any { it.extras.getString(Notification.EXTRA_TITLE) == "文章已成功發布" })
    }

    @Test
    fun postPublishedFromMyProfileShowsInItsPostsTab() {
        run = AppRun.start(listOf("composer"), user = "u_writer")
        run.launch()
        run.clickText("我的")
        run.current!!.findViewById<View>(com.bc3ts.baoliao.R.id.fab_add_post)!!.performClick()
        val composer = run.follow() as MMPostAddActivity
        composer.mMaterialbuttonGroupName!!.performClick()
        run.settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1) // 爆料公社
        composer.mEditTextPostContent!!.setText("新開的豆花店")
        shadowOf(composer).clickMenuItem(com.bc3ts.baoliao.R.id.menu_post)
        run.follow()
        Robolectric.buildService(MMPosterService::class.java, shadowOf(run.app).nextStartedService).create().startCommand(0, 1)
        run.settle()
        assertTrue(run.screen().toString(), "新開的豆花店" in run.screen().texts) // listed without a reload
    }
}
