package com.zaldenex.boom.posts

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Parcel
import android.view.View
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bc3ts.baoliao.R
import backend.str
import com.zaldenex.boom.EditProfileDialog
import com.zaldenex.boom.MMCommentContentActivity
import com.zaldenex.boom.MMEditCommentActivity
import com.zaldenex.boom.MMPostContentPagerActivity
import com.zaldenex.boom.api.MMFavor
import com.zaldenex.boom.custom_view.MMCommentView
import com.zaldenex.boom.custom_view.MMInputView
import com.zaldenex.boom.testing.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * A post opened from the feed shows its comments; a comment typed in is sent and listed, an empty one
 * cannot be sent; a comment is liked and its reply thread opened and answered; a poll takes a vote.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PostContentJobTest {
    private lateinit var run: AppRun

    @After
    fun stop() = run.close()

    private fun view(text: String): View = AppRun.find(run.current!!.window.decorView) { it is TextView && it.text.toString() == text }!!

    private fun input() = AppRun.find(run.current!!.window.decorView) { it is MMInputView && it.isShown } as MMInputView

    /** A tap on the post's title reaches the post card, which opens the post. */
    private fun openPost(title: String) {
        var card = view(title)
        while (!card.isClickable) card = card.parent as View
        card.performClick()
        run.follow()
        assertEquals(MMPostContentPagerActivity::class.java.name, run.screen().activity)
    }

    @Test
    fun openPostReadCommentsAndAddOne() {
        run = AppRun.start(listOf("start", "posts", "polls"), user = "u_start")
        run.launch()
        openPost("午餐吃什麼")
        view("便當").performClick()
        run.settle()
        assertEquals(listOf("51"), run.backend.store.where("poll_votes", "user_id" to "u_start").map { it.str("option_id") })
        assertTrue(run.screen().toString(), (view("便當") as CheckBox).isChecked && "100%" in run.screen().texts)
        run.back()

        val list = run.current!!.findViewById<RecyclerView>(R.id.recyclerView)!!
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        run.settle()
        openPost("巷口新開的早餐店")
        assertTrue(run.screen().toString(), run.screen().texts.containsAll(listOf("蛋餅很好吃，推薦給大家", "真的好吃嗎", "蘿蔔糕也不錯")))

        var comment = view("真的好吃嗎")
        while (comment !is MMCommentView) comment = comment.parent as View
        comment.mViewLike.performClick()
        run.settle()
        assertTrue(run.backend.store.has("likes", "kind" to "comment", "target_id" to 1, "user_id" to "u_start"))
        assertEquals("1", comment.mTextViewLike.text.toString())

        comment.mViewComment.performClick()
        run.follow()
        assertEquals(MMCommentContentActivity::class.java.name, run.screen().activity)
        assertTrue(run.screen().toString(), run.screen().texts.containsAll(listOf("真的好吃嗎", "蘿蔔糕也不錯")))
        input().inputEditText!!.setText("好吃")
        input().button!!.performClick()
        run.follow()
        assertTrue(run.screen().toString(), "好吃" in run.screen().texts)
        assertEquals("1", run.backend.store.all("comments").last().str("parent_id"))
        run.back()

        val input = input()
        assertFalse(input.button!!.isEnabled)   // nothing typed: the send button is off
        input.inputEditText!!.setText("我也想吃")
        input.button!!.performClick()
        run.follow()
        assertTrue(run.screen().toString(), "我也想吃" in run.screen().texts)
        val sent = run.backend.store.all("comments").last()
        assertEquals(listOf("1", "u_start", "我也想吃"), listOf("post_id", "user_id", "content").map { sent.get(it).asString })
    }

    /** The user's own comment, edited from its menu and saved, shows its new text in the post's list. */
    @Test
    fun editedCommentShowsNewText() {
        run = AppRun.start(listOf("start", "posts"), user = "u_start")
        run.backend.store.find("comments", 1)!!.addProperty("type", "text")
        run.launch()
        val list = run.current!!.findViewById<RecyclerView>(R.id.recyclerView)!!
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        run.settle()
        openPost("巷口新開的早餐店")
        var comment = view("真的好吃嗎")
        while (comment !is MMCommentView) comment = comment.parent as View
        comment.performLongClick()
        run.settle()
        // The comment menu is a popup window of its own: its item row is clicked in its list.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val roots = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<*>
        var item = roots.reversed().firstNotNullOf { AppRun.find(it as View) { v -> v is TextView && v.text.toString() == "編輯留言" } }
        while (item.parent !is ListView) item = item.parent as View
        (item.parent as ListView).performItemClick(item, (item.parent as ListView).getPositionForView(item), 0)
        run.settle()
        // A device hands the edit screen a copy of the intent's comment (its extras are parcelled).
        val parcel = Parcel.obtain().apply { shadowOf(run.app).nextStartedActivity.writeToParcel(this, 0); setDataPosition(0) }
        run.launch(Intent.CREATOR.createFromParcel(parcel))
        assertEquals(MMEditCommentActivity::class.java.name, run.screen().activity)
        run.current!!.findViewById<TextView>(R.id.editText_comment)!!.text = "真的很好吃"
        run.clickText(run.app.getString(R.string.save))
        run.settle()   // the list rebinds its rows on the post page's resume
        assertEquals(MMPostContentPagerActivity::class.java.name, run.screen().activity)
        assertEquals("真的很好吃", run.backend.store.find("comments", 1)!!.str("content"))
        assertTrue(run.screen().toString(), "真的很好吃" in run.screen().texts && "真的好吃嗎" !in run.screen().texts)
    }

    /** An adult post asks a minor for the birthday; a minor's birthday given there leaves the post. */
    @Test
    fun minorBirthdayLeavesAdultPost() {
        run = AppRun.start(listOf("start"), user = "u_start")
        run.backend.store.find("posts", 3)!!.addProperty("safe_search", true)
        run.launch()
        MMFavor.getInstance().account.userProfile = MMFavor.getInstance().account.userProfile.apply { birthday = 1420070400000L } // 2015
        openPost("週末市集")
        val root = ShadowDialog.getShownDialogs().last { it is EditProfileDialog && it.isShowing }.window!!.decorView
        root.findViewById<View>(R.id.textView_birthday)!!.performClick()
        ShadowDialog.getShownDialogs().filterIsInstance<DatePickerDialog>().last().apply {
            updateDate(2015, 0, 1)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        run.settle()
        root.findViewById<View>(R.id.chip_male)!!.performClick()
        root.findViewById<View>(R.id.textView_positive)!!.performClick()
        run.follow()
        assertTrue(run.screen().toString(), "toast: 🔞此貼文須年滿十八歲才可以瀏覽🔞" in run.screen().texts)
    }
}
