/*
 * Covers items and medals for u_start with the "start" and "rewards" data. The first test uses a
 * 金幣袋 from the item list, gives the last one to a followed user through a picker dialog, and
 * receives 新手勳章 from its level dialog on the achievements screen. The second test opens the
 * profile's give-item dialog directly and checks which held items it offers. Every change is read
 * back from the user_items rows and the coin balance in the store.
 */
package com.zaldenex.boom.rewards

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import backend.jsonOf
import com.bc3ts.baoliao.R
import com.zaldenex.boom.GiveMoneyDialog
import com.zaldenex.boom.MMAchievementActivity
import com.zaldenex.boom.MMUserItemListActivity
import com.zaldenex.boom.model.MDUser
import com.zaldenex.boom.testing.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Using an item from the item list spends one and gives its coins, giving one moves it to a followed user; a medal whose goal is reached is received on the achievements screen (我的 tab → 我的成就). */
@RunWith(RobolectricTestRunner::class)
class ItemsJobTest {
    private lateinit var run: AppRun

    @After
    fun stop() = run.close()

    @Test
    fun usingAnItemGivesItsRewardAndMedalsShow() {
        run = AppRun.start(listOf("start", "rewards"), user = "u_start")
        run.launch(MMUserItemListActivity.createIntent(run.app))
        run.clickRow("金幣袋")
        assertTrue(run.screen().texts.contains("打開可得 50 金幣"))
        run.clickText("使用")
        // Using one 金幣袋 adds its 50 coins, giving 170.
        assertEquals(170, run.backend.store.find("users", "u_start")!!.get("money").asInt)
        // One 金幣袋 (item 101) is left, so the seed held two.
        assertEquals(1, run.backend.store.where("user_items", "user_id" to "u_start", "item_id" to 101).single().get("count").asInt)

        // Giving the last one: the picker lists the users I follow; the backend moves it to the one picked.
        run.clickRow("金幣袋")
        run.clickText("送禮")
        // The picker is the last AlertDialog shown that is still showing and has a list.
        val picker = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last { it.isShowing && it.listView != null }
        assertEquals("阿華", picker.listView.adapter.getItem(0))
        // Position 0 is 阿華, as checked just above.
        picker.listView.performItemClick(null, 0, 0)
        run.follow()
        assertTrue(run.screen().texts.contains("toast: 已贈送「金幣袋」給 阿華"))
        assertEquals(1, run.backend.store.where("user_items", "user_id" to "u_friend", "item_id" to 101).single().get("count").asInt)
        // The giver's row is removed, not left at a count of 0.
        assertFalse(run.backend.store.has("user_items", "user_id" to "u_start", "item_id" to 101))

        // u_start's record has no using_item: the own profile still carries one (empty).
        run.launch()
        run.clickText("我的")
        run.clickText("我的成就")
        assertTrue(run.screen().toString(), run.current is MMAchievementActivity)
        assertTrue(run.screen().texts.toString(), run.screen().texts.contains("新手勳章"))
        // Three posts reach the medal's minimum of one: in its dialog a tap receives it.
        run.clickRow("新手勳章")
        // Among the dialogs still showing, finds the one whose recyclerView has rows;
        // firstNotNullOf fails if none does.
        val levels = ShadowDialog.getShownDialogs().filter { it.isShowing }.firstNotNullOf { d ->
            d.window!!.decorView.findViewById<RecyclerView>(R.id.recyclerView)?.takeIf { it.childCount > 0 } }
        // A tap on the first row receives the medal, which is stored as item 201.
        levels.getChildAt(0).performClick()
        run.follow()
        assertTrue(run.backend.store.has("user_items", "user_id" to "u_start", "item_id" to 201))
    }

    @Test
    fun giftSheetListsOnlyExchangeableItems() {
        run = AppRun.start(listOf("start", "rewards"), user = "u_start")
        // Gives u_start a 新手勳章 (item 201) before launch, so the sheet has an item it must leave
        // out.
        run.backend.store.add("user_items", jsonOf("user_id" to "u_start", "item_id" to 201, "count" to 1))
        run.launch()
        // What the profile's give-item menu does.
        GiveMoneyDialog(run.current!!, MDUser(id = "u_friend", name = "阿華")).show()
        run.settle()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerView)!!
        // The dialog's list is measured and laid out by hand so that its rows are bound before the
        // screen is read.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertTrue(run.screen().texts.toString(), run.screen().texts.contains("金幣袋"))
        // The medal is held but not offered as a gift.
        assertFalse(run.screen().texts.contains("新手勳章"))
    }
}
