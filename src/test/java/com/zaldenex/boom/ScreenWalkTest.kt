package com.zaldenex.boom

import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.zaldenex.boom.testing.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Walks from the start by touch on a phone of 360 x 740 dp, as a user does, and checks on each screen
 * that every shown control has a size, lies on the screen (or in a list that scrolls to it) and is
 * the view that a touch at its centre reaches.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class ScreenWalkTest {
    private lateinit var run: AppRun

    @After
    fun stop() = run.close()

    @Test
    fun signInScreensAreUsable() {
        run = AppRun.start(listOf("start"), user = null)
        for (way in listOf("註冊帳號", "忘記密碼")) {
            run.launch()
            checkControls("sign-in")
            touch(way)
            checkControls(way)
        }
    }

    @Test
    fun mainTabsAreUsable() {
        run = AppRun.start(listOf("start", "posts"), user = "u_start").apply { launch() }
        for (tab in listOf("社團", "聊天", "爆爆盒", "通知", "我的", "首頁")) {
            touch(tab)
            assertEquals(MMMainActivity::class.java.name, run.screen().activity)
            checkControls(tab)
        }
        touch("夜市私房照")
        assertEquals(MMPostContentPagerActivity::class.java.name, run.screen().activity)
        checkControls("post")
    }

    /** A down and up at the centre of the shown view that reads [text], then follows the app. */
    private fun touch(text: String) {
        val view = AppRun.find(run.current!!.window.decorView) { it is TextView && it.text.toString() == text }
            ?: error("no view shows \"$text\" on ${run.screen()}")
        val at = center(view)
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            run.current!!.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at[0], at[1], 0))
        }
        run.follow()
    }

    /** Checks the top activity and each dialog shown over it. */
    private fun checkControls(screen: String) {
        val roots = run.shownDialogs().mapNotNull { it.window?.decorView }
        val faults = ArrayList<String>()
        for (root in roots + run.current!!.window.decorView) checkControls(root, faults)
        assertTrue("$screen: $faults\n${run.screen()}", faults.isEmpty())
    }

    private fun checkControls(root: View, faults: MutableList<String>) {
        val frame = Rect(0, 0, root.width, root.height)
        fun visit(view: View) {
            if (!view.isShown) return
            if (view.isClickable && (view.id != View.NO_ID || view is TextView && view.text.isNotBlank())) {
                val name = name(view)
                val shown = Rect()
                when {
                    view.width == 0 || view.height == 0 -> faults.add("$name is 0 px")
                    inScroller(view) -> {}
                    !view.getGlobalVisibleRect(shown) || !frame.contains(shown) || shown != bounds(view) -> faults.add("$name is off the screen")
                    else -> target(root, center(view))?.takeUnless { it === view || isInside(it, view) }
                        ?.let { faults.add("$name is under ${name(it)}") }
                }
            }
            if (view is ViewGroup) for (i in 0 until view.childCount) visit(view.getChildAt(i))
        }
        visit(root)
    }

    /** The view that takes a touch at [at]: the topmost clickable view there, as the framework hands it on. */
    private fun target(view: View, at: FloatArray): View? {
        if (!view.isShown) return null
        val shown = Rect()
        if (!view.getGlobalVisibleRect(shown) || !shown.contains(at[0].toInt(), at[1].toInt())) return null
        if (view is ViewGroup) for (i in view.childCount - 1 downTo 0) target(view.getChildAt(i), at)?.let { return it }
        return view.takeIf { it.isClickable || it.isLongClickable }
    }

    private fun inScroller(view: View): Boolean = generateSequence(view.parent) { it.parent }.any {
        it is ScrollView || it is NestedScrollView || it is HorizontalScrollView || it is RecyclerView || it is AbsListView || it is ViewPager
    }

    private fun isInside(view: View, parent: View) = generateSequence(view.parent) { it.parent }.any { it === parent }

    private fun bounds(view: View): Rect {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        return Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
    }

    private fun center(view: View): FloatArray = bounds(view).let { floatArrayOf(it.exactCenterX(), it.exactCenterY()) }

    private fun name(view: View): String {
        val id = if (view.id == View.NO_ID) "" else runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault("")
        return "${view.javaClass.simpleName} $id ${(view as? TextView)?.text?.takeIf { it.isNotBlank() }?.let { "\"$it\"" } ?: ""}".trim()
    }
}
