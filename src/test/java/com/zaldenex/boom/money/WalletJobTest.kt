package com.zaldenex.boom.money

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.bc3ts.baoliao.R
import com.zaldenex.boom.MMBankActivity
import com.zaldenex.boom.MMWithdrawActivity
import com.zaldenex.boom.module.invoice.MMInvoiceAddActivity
import com.zaldenex.boom.module.invoice.MMSetBankAccountActivity
import com.zaldenex.boom.module.invoice.MMSetUserDetailActivity
import com.zaldenex.boom.module.invoice.MMWalletSettingActivity
import com.google.android.material.tabs.TabLayout
import com.zaldenex.boom.accounts.answer
import com.zaldenex.boom.accounts.assertOn
import com.zaldenex.boom.accounts.click
import com.zaldenex.boom.rewards.clickRow
import com.zaldenex.boom.testing.AppRun
import backend.jsonOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The bank screen shows the balance; a transfer to a user picked from the follow list moves the coins and shows in the histories, one beyond the balance fails. */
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

    /** Picks the user from the transfer screen's follow list (the select screen's second tab). */
    private fun pickFromFollowList(name: String) {
        run.click(R.id.editText_userName)
        val select = run.current!!
        select.findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(1)!!.select()
        run.settle()
        run.clickRow(name)
        // The harness hands the picker's result to the screen that asked for it (rx_activity_result2's holder).
        run.answer(0, shadowOf(select).resultCode, shadowOf(select).resultIntent)
        assertEquals(name, run.current!!.findViewById<EditText>(R.id.editText_userName)!!.text.toString())
    }

    @Test
    fun bankShowsBalanceAndTransferMovesCoins() {
        run = AppRun.start(listOf("start", "money"), user = "u_start")
        run.launch(Intent(run.app, MMBankActivity::class.java))
        assertEquals("120", run.current!!.findViewById<TextView>(R.id.textView_money)!!.text.toString())

        run.click(R.id.textView_moneyTransfer)
        pickFromFollowList("阿華")
        transfer("50")
        assertEquals("轉帳已完成", ShadowToast.getTextOfLatestToast())
        assertEquals(70, money("u_start"))
        assertEquals(300 + 50 - (50 * 0.10).toInt(), money("u_friend"))
        assertEquals(1, run.backend.store.where("money_history", "user_id" to "u_friend", "action_name" to "收到轉帳", "value" to 45).size)

        // Beyond the balance: the backend refuses and the screen shows its message.
        pickFromFollowList("阿華")
        transfer("1000")
        assertEquals("金幣不足", ShadowToast.getTextOfLatestToast())
        assertEquals(70, money("u_start"))

        // The sender's history shows the transfer.
        run.back()
        run.click(R.id.textView_moneyHistory)
        assertTrue(run.screen().toString(), run.screen().texts.containsAll(listOf("轉帳給別人", "-50")))
    }

    /** An amount typed and then cleared is not sent. */
    @Test
    fun clearedAmountIsNotSent() {
        run = AppRun.start(listOf("start", "money"), user = "u_start")
        run.launch(Intent(run.app, MMBankActivity::class.java))
        run.click(R.id.textView_moneyTransfer)
        pickFromFollowList("阿華")
        run.current!!.findViewById<EditText>(R.id.editText_money)!!.setText("50")
        transfer("")
        assertEquals("請輸入轉帳金幣金額", ShadowToast.getTextOfLatestToast())
        assertEquals(120, money("u_start"))
    }

    /** A withdrawal without a bank account opens the wallet setting, whose links open the account and identity forms. */
    @Test
    fun withdrawWithoutAccountLeadsToAccountSetup() {
        run = AppRun.start(listOf("start", "money"), user = "u_start")
        run.launch(Intent(run.app, MMWithdrawActivity::class.java))
        run.clickText("我要提現")
        run.assertOn(MMWalletSettingActivity::class.java)
        run.clickText("新增提領帳號")
        run.assertOn(MMSetBankAccountActivity::class.java)
        run.back()
        run.clickText("驗證身份")
        run.assertOn(MMSetUserDetailActivity::class.java)
        run.current!!.findViewById<View>(R.id.radioButton_male)!!.performClick() // the form's gender group takes it
        assertEquals(1, (run.current as MMSetUserDetailActivity).gender)
    }

    /** A withdrawal with a checked identity and account opens the invoice form. */
    @Test
    fun withdrawWithCheckedAccountOpensTheInvoiceForm() {
        run = AppRun.start(listOf("start", "money"), user = "u_start")
        for (kind in listOf("user_details", "bank_accounts")) run.backend.store.add(kind, jsonOf("user_id" to "u_start", "status" to 2))
        run.launch(Intent(run.app, MMWithdrawActivity::class.java))
        run.clickText("我要提現")
        run.assertOn(MMInvoiceAddActivity::class.java)
    }

    /** The account form's picture opens the picture picker, not the camera. */
    @Test
    fun accountPictureOpensThePicker() {
        run = AppRun.start(listOf("start", "money"), user = "u_start")
        run.launch(Intent(run.app, MMSetBankAccountActivity::class.java))
        run.click(R.id.imageView_image)
        assertEquals(Intent.ACTION_GET_CONTENT, run.external.last().action)
    }
}
