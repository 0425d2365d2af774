/*
 * Each test starts with Firebase user u_new, who has no backend account yet, so launch lands on
 * MMWelcomeActivity. The tests then act on the welcome form or the topic picker and check the rows
 * the backend store holds. The nickname field arrives prefilled with the random name. follow()
 * runs the request a typed invite code starts.
 */
package com.zaldenex.boom.accounts

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bc3ts.baoliao.R
import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.MMMainActivity
import com.zaldenex.boom.MMSignInCategoryActivity
import com.zaldenex.boom.MMWelcomeActivity
import com.zaldenex.boom.testing.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The welcome screen of a new user (random name, invite code, nickname) and the topics picked before sign-up. */
@RunWith(RobolectricTestRunner::class)
class OnboardingJobTest {
    private lateinit var run: AppRun

    @After
    fun stop() = run.close()

    @Test
    fun newUserTakesTheInviteCodeSavesANicknameAndPicksCategories() {
        run = AppRun.start(listOf("accounts"), user = "u_new")
        run.launch()
        run.assertOn(MMWelcomeActivity::class.java)
        // The random name the backend hands out to a new user in this seed.
        assertEquals("路過的貓", run.current!!.findViewById<TextView>(R.id.editText_nickname)!!.text.toString())

        run.type(R.id.editText_inviteCode, "INV001")
        run.follow()
        // Redeeming the code shows the inviter's name and reward in a dialog that must be
        // confirmed before going on.
        run.assertShows("您已獲得由 阿邀 提供的50金幣！")
        run.clickText("確定")
        run.type(R.id.editText_nickname, "新來的")
        run.clickText("開始使用")
        run.assertOn(MMMainActivity::class.java)
        val user = run.backend.store.find("users", "u_new")!!
        assertEquals("新來的", user.get("name").asString)
        // The invite code's owner is stored on the new user.
        assertEquals("u_inviter", user.get("invited_by").asString)
        // The nickname is also written to the Firebase profile, not only the backend.
        assertEquals("新來的", FirebaseAuth.getInstance().currentUser!!.displayName)
    }

    @Test
    fun newUserPicksTopicsBeforeSigningUp() {
        run = AppRun.start(listOf("accounts"), user = "u_new")
        run.launch()
        run.clickText("選擇喜歡的主題")
        run.assertOn(MMSignInCategoryActivity::class.java)
        pick("生活")
        pick("美食")
        run.click(R.id.mmNoPaddingCardView_confirm) // the card around "確定" takes the tap
        run.assertOn(MMMainActivity::class.java)
        // One choices row holds both picked ids as a JSON array, in the order they were picked.
        assertEquals("[1,2]", run.backend.store.where("category_choices", "user_id" to "u_new").single().get("category_id").toString())
    }

    @Test
    fun welcomeChecksTheNicknameAndDropsAnUnknownInviteCode() {
        run = AppRun.start(listOf("accounts"), user = "u_new")
        run.launch()
        run.type(R.id.editText_inviteCode, "NOPE99")
        run.follow()
        // An unknown code is cleared from the field rather than kept.
        assertEquals("", run.current!!.findViewById<TextView>(R.id.editText_inviteCode)!!.text.toString())
        // Whitespace only counts as an empty nickname.
        run.type(R.id.editText_nickname, "   ")
        run.clickText("開始使用")
        run.assertShows("請輸入暱稱")
        run.assertOn(MMWelcomeActivity::class.java)
        // A rejected form creates no backend user.
        assertEquals(null, run.backend.store.find("users", "u_new"))
    }

    /** Taps the category row that shows [name] (the row, not its label, takes the tap). */
    private fun pick(name: String) {
        val list = run.current!!.findViewById<RecyclerView>(R.id.recyclerView)
        // Measured and laid out by hand so the RecyclerView creates its rows before they are
        // searched.
        list!!.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list!!.layout(0, 0, 1080, 1920)
        // Only attached rows are searched; a row outside the 1920 px layout would not be found,
        // and first() would throw.
        val row = (0 until list!!.childCount).map { list!!.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.textViewCategory)?.text == name }
        row.performClick()
        run.follow()
    }
}
