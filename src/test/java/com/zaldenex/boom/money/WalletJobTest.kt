package com.zaldenex.boom.money

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.bc3ts.baoliao.R
import com.zaldenex.boom.MMBankActivity
import com.zaldenex.boom.MMBankMoneyTransferActivity
import com.zaldenex.boom.model.MDUser
import com.zaldenex.boom.testing.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** J25: the bank screen shows the balance; a transfer moves the coins, one beyond the balance fails. */
@RunWith(RobolectricTestRunner::class)
class WalletJobTest {
    private lateinit var run: AppRun

    @After
    fun stop() = run.close()

    private fun money(uid: String) = run.backend.store.find("users", uid)!!.get("money").asInt

    private fun transfer(amount: String) {
        val screen = run.current!!
        screen.findViewById<EditText>(R.id.editText_money)!!.setText(amount)
        screen.findViewById<TextView>(R.id.textView_confirm_transfer)!!.performClick()
        run.follow()
    }

    @Test
    fun bankShowsBalanceAndTransferMovesCoins() {
        run = AppRun.start(listOf("start"), user = "u_start")
        run.launch(Intent(run.app, MMBankActivity::class.java))
        assertEquals("120", run.current!!.findViewById<TextView>(R.id.textView_money)!!.text.toString())

        MMBankMoneyTransferActivity.startWithUser(run.current!!, MDUser(id = "u_friend", name = "阿華"))
        run.follow()
        assertEquals(MMBankMoneyTransferActivity::class.java.name, run.current?.javaClass?.name)

        transfer("50")
        assertEquals("轉帳已完成", ShadowToast.getTextOfLatestToast())
        assertEquals(70, money("u_start"))
        assertEquals(300 + 50 - (50 * 0.10).toInt(), money("u_friend"))
        assertEquals(1, run.backend.store.where("money_history", "user_id" to "u_friend").size)

        MMBankMoneyTransferActivity.startWithUser(run.current!!, MDUser(id = "u_friend", name = "阿華"))
        run.follow()
        transfer("1000")
        assertEquals("金幣不足", ShadowToast.getTextOfLatestToast())
        assertEquals(70, money("u_start"))
    }
}
