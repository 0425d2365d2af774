/*
 * Drives the dating sign-up and the paid sign-filter pairing through the real screens, then checks
 * the backend store and the Firebase tree that the screens wrote. Each test starts its own AppRun
 * from named seed sets as one user, and stop() closes it after the test. askForPairBySign is the
 * shared lead-in for both pairing tests: it goes from launch to the pair request and stops there.
 * The outcome then depends on the user's coins. The chat part writes the partner's side straight
 * into the database, and settle() lets the open screen's listeners pick it up.
 */
package com.zaldenex.boom.dating

import android.view.View
import com.google.firebase.database.FirebaseDatabase
import backend.int
import backend.long
import com.bc3ts.baoliao.R
import com.zaldenex.boom.accounts.assertOn
import com.zaldenex.boom.accounts.answer
import com.zaldenex.boom.accounts.click
import com.zaldenex.boom.chat.read
import com.zaldenex.boom.chat.send
import com.zaldenex.boom.dating.dating_main_home_pair.MMDatingMainHomePairActivity
import com.zaldenex.boom.dating.dating_select_sign.MMDatingSelectSignActivity
import com.zaldenex.boom.dating.dating_main.MMDatingHomeTabActivity
import com.zaldenex.boom.dating.dating_main_chat_room_list.MMDatingChatActivity
import com.zaldenex.boom.dating.dating_sign_up.MMDatingFillInUserInfoActivity
import com.zaldenex.boom.dating.select_user_info.MMDatingSelectCharacterActivity
import com.zaldenex.boom.dating.select_user_info.MMDatingSelectInterestActivity
import com.zaldenex.boom.rewards.clickRow
import com.zaldenex.boom.testing.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Instant
import java.time.ZoneId

/** Dating sign-up, pairing and the pair's chat. */
@RunWith(RobolectricTestRunner::class)
class DatingPairJobTest {
    /**
     * Assigned by every test, directly or through askForPairBySign, before stop() closes it.
     */
    private lateinit var run: AppRun

    @After
    fun stop() = run.close()

    @Test
    fun userSignsUpForDating() {
        // Only the start and dating seeds are loaded, so this user has no dating profile yet and
        // opening dating leads to the fill-in screen.
        run = AppRun.start(listOf("start", "dating"), user = "u_start")
        run.launch()
        run.openDating()
        run.assertOn(MMDatingFillInUserInfoActivity::class.java)
        run.click(R.id.textView_birthday)
        // Confirms the birthday picker on its default date; the year check below shows that this
        // default falls in 1995.
        run.clickText("設置")
        // The radio button is clicked as a view; afterwards gender is stored as 1.
        run.current!!.findViewById<View>(R.id.radioButton_male)!!.performClick()
        run.click(R.id.button_NextStep)
        run.assertOn(MMDatingSelectCharacterActivity::class.java)
        run.clickRow("開朗")
        run.click(R.id.button_character_next)
        run.assertOn(MMDatingSelectInterestActivity::class.java)
        run.clickRow("電影")
        run.click(R.id.button_complete)
        run.assertOn(MMDatingHomeTabActivity::class.java)
        // single() fails the test if sign-up stored no profile row or more than one.
        val profile = run.backend.store.where("dating_users", "user_id" to "u_start").single()
        assertEquals(1, profile.int("gender"))
        // The birthday is stored as epoch milliseconds and read back in the system zone, the same
        // zone the picker used.
        assertEquals(1995, Instant.ofEpochMilli(profile.long("birthday")!!).atZone(ZoneId.systemDefault()).year)
        // Character and interest are each stored as a one-element list and joined into one string,
        // so a single assertion checks both choices.
        assertEquals("[1]/[1]", "${profile.get("character")}/${profile.get("interest")}")
    }

    /** [user] opens the pair filters from the dating home, picks 摩羯座 (a paid filter) and asks for a pair. */
    private fun askForPairBySign(user: String) {
        // The dating_pair seed is added on top of the sign-up seeds.
        run = AppRun.start(listOf("start", "dating", "dating_pair"), user = user)
        run.launch()
        // 阿凱's app keeps his chat name in the database, as the user's own app does at start.
        FirebaseDatabase.getInstance().reference.child("users/u_ken").setValue(mapOf("id" to "u_ken", "name" to "阿凱"))
        run.openDating()
        run.click(R.id.button_pair_yourself)
        run.assertOn(MMDatingMainHomePairActivity::class.java)
        run.current!!.findViewById<View>(R.id.radioButton_male)!!.performClick()
        // Ticks the sign filter and opens the sign list from its row.
        run.click(R.id.linearLayout_sign_check)
        run.click(R.id.textView_select_sign)
        run.assertOn(MMDatingSelectSignActivity::class.java)
        run.clickRow("摩羯座")
        // Kept before completing, because the result code and intent must be read from this
        // finished activity afterwards.
        val signs = run.current!!
        run.click(R.id.button_complete)
        // Robolectric does not route results between activities, so the sign screen's result is
        // handed to the pair screen under request code 238.
        run.answer(238, shadowOf(signs).resultCode, shadowOf(signs).resultIntent)
        // What shows next depends on the user's coins: a 150-coin confirmation, or the low-balance
        // dialog.
        run.click(R.id.button_pair)
    }

    /** Two dating users pair through the pair filters (a sign filter, paid in coins), see the room in the chat list and talk in it. */
    @Test
    fun pairedUsersChat() {
        askForPairBySign("u_date")
        assertTrue(run.screen().texts.contains("確認配對將會扣除150金幣。"))
        run.clickText("確定")
        // 350 left after the 150-coin charge, so the user started with 500.
        assertEquals(350, run.backend.store.find("users", "u_date")?.int("money"))
        // Exactly one pair row, aimed at the user whose chat name was written at the start.
        assertEquals(1, run.backend.store.where("dating_pairs", "user_id" to "u_date", "target_id" to "u_ken").size)
        run.assertOn(MMDatingHomeTabActivity::class.java)
        // The home asks for the pair status again on resume; a new pair shows the ready dialog.
        repeat(20) { if (!run.screen().texts.contains("月老將會依照你的要求為你牽紅線")) run.settle() }
        run.clickText("確定")
        // Confirming the ready dialog stores pair_status 2.
        assertEquals(2, run.backend.store.where("dating_users", "user_id" to "u_date").single().int("pair_status"))
        run.click(R.id.radioButton_tab_2_notice)
        // The room row shows the partner by the name written under users/ at the start; without
        // that node there is no row to click.
        run.clickRow("阿凱")
        run.assertOn(MMDatingChatActivity::class.java)
        run.send("你好")
        // The room id joins the partner's id and the user's id with an underscore; the last
        // message is mirrored into the partner's room list.
        assertEquals("你好", run.read("dating/user-room-list/u_ken/u_ken_u_date/last-message/message")?.value)
        // 阿凱's app answers in the room as it sends (FireChatRepository.sendMessage).
        FirebaseDatabase.getInstance().reference.child("dating/room-messages/u_ken_u_date").push().setValue(mapOf(
            "message" to "嗨", "name" to "阿凱", "userId" to "u_ken", "type" to "default", "targetGender" to 0,
            "isRead" to false, "timestamp" to System.currentTimeMillis()))
        // Lets the room's listener deliver the pushed message to the chat screen.
        run.settle()
        // The screen's text dump is the failure message, so a miss shows what was on screen.
        assertTrue(run.screen().toString(), run.screen().texts.containsAll(listOf("你好", "嗨")))
    }

    /** A paid filter the user's coins do not cover: the dialog only acknowledges, nothing is sent or charged. */
    @Test
    fun paidFilterNeedsEnoughCoins() {
        // This user has 100 coins, fewer than the 150 the sign filter costs.
        askForPairBySign("u_ken")
        assertTrue(run.screen().texts.contains("餘額不足"))
        run.clickText("我知道了")
        run.assertOn(MMDatingMainHomePairActivity::class.java)
        assertEquals(100, run.backend.store.find("users", "u_ken")?.int("money"))
        // Counted over the whole table, so no pair row was written for anyone.
        assertEquals(0, run.backend.store.all("dating_pairs").size)
    }
}
