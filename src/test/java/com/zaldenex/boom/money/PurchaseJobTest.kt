/*
 * Drives the diamond shop and the subscription list through AppRun as user u_start, with the
 * "start" and "money" data. After each tap it reads the backend store, not only the screen, so a
 * change that updated the view alone would fail the test. The shop part expects a failed purchase
 * to leave everything as it was. The subscription part depends on the cancel being stored before
 * the renew tap.
 */
package com.zaldenex.boom.money

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bc3ts.baoliao.R
import com.zaldenex.boom.MMBoomWebviewActivity
import com.zaldenex.boom.MMProductListActivity
import com.zaldenex.boom.MMUserSubscriptionListActivity
import com.zaldenex.boom.testing.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * The diamond shop lists the products and the balance; Play billing is unavailable, so a tap
 * buys nothing. A cancelled subscription is renewed with a card: the user has none, so the card page opens.
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseJobTest {
    /**
     * Each test assigns this first, because stop() reads it after every test.
     */
    private lateinit var run: AppRun

    @After
    fun stop() = run.close()

    @Test
    fun shopListsProductsAndUnpaidTapBuysNothing() {
        run = AppRun.start(listOf("start", "money"), user = "u_start")
        run.launch(Intent(run.app, MMProductListActivity::class.java))
        val shop = run.current!!
        // The seeded balance of 5 diamonds, read straight off the shop's counter.
        assertEquals("5", shop.findViewById<TextView>(R.id.textView_diamondCount)!!.text.toString())
        val texts = run.screen().texts
        assertTrue(texts.toString(), texts.containsAll(listOf("60 鑽石", "NT$ 30", "330 鑽石", "NT$ 150", "+30", "熱賣")))

        val list = shop.findViewById<RecyclerView>(R.id.recyclerView)!!
        // Taps the first product; follow() then lets the billing failure show up as the
        // connection_fail toast.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        run.follow()
        assertEquals(shop.getString(R.string.connection_fail), ShadowToast.getTextOfLatestToast())
        // No purchase row and an unchanged 5 diamonds show that the failed tap charged nothing.
        assertEquals(0, run.backend.store.all("purchases").size)
        assertEquals(5, run.backend.store.find("users", "u_start")!!.get("diamond").asInt)

        run.launch(Intent(run.app, MMUserSubscriptionListActivity::class.java))
        assertTrue(run.screen().texts.containsAll(listOf("阿華", "NT$ 99 / 月", "訂閱中")))
        run.clickText("取消")
        run.clickText("確認")
        // The cancel and its confirmation must both run before the store shows status 取消, and only
        // then does the row offer 續訂.
        assertEquals("取消", run.backend.store.where("subscriptions", "user_id" to "u_start").single().get("status").asString)
        run.clickText("續訂")
        assertEquals(MMBoomWebviewActivity::class.java.name, run.current?.javaClass?.name)
    }
}
