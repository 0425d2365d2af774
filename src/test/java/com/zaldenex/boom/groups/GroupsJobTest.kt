package com.zaldenex.boom.groups

import android.net.Uri
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.bc3ts.baoliao.R
import com.google.android.material.tabs.TabLayout
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider
import com.zaldenex.boom.MMAccountLinkPhoneActivity
import com.zaldenex.boom.MMGroupActivity
import com.zaldenex.boom.MMGroupCreateActivity
import com.zaldenex.boom.MMGroupCreateGateDialog
import com.zaldenex.boom.MMGroupSettingActivity
import com.zaldenex.boom.MMMainActivity
import com.zaldenex.boom.MMProductListActivity
import com.zaldenex.boom.MMUserInGroupActivity
import com.zaldenex.boom.accounts.assertOn
import com.zaldenex.boom.accounts.type
import com.zaldenex.boom.model.MDUser
import com.zaldenex.boom.testing.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.concurrent.TimeUnit

/** The group screens as a user reaches them; the backend store holds what was sent. */
@RunWith(RobolectricTestRunner::class)
class GroupsJobTest {
    private lateinit var run: AppRun

    @After
    fun stop() = run.close()

    private fun click(id: Int, root: View = run.current!!.window.decorView) {
        root.findViewById<View>(id)!!.performClick()
        run.follow()
    }

    /** A tap on a toolbar item: the toolbar's own menu when it holds the item, else the options menu. */
    private fun menu(id: Int) {
        val a = run.current!!
        val toolbar = a.findViewById<Toolbar>(R.id.toolbar)
        if (toolbar?.menu?.findItem(id) != null) toolbar.menu.performIdentifierAction(id, 0)
        else shadowOf(a).clickMenuItem(id)
        run.follow()
    }

    /** A touch on the shown text [text]: the nearest clickable view holding it takes the click. */
    private fun tap(text: String) {
        var v: View = AppRun.find(run.current!!.window.decorView) { it is TextView && it.text.toString() == text }
            ?: error("no \"$text\" on ${run.screen()}")
        while (!v.isClickable) v = v.parent as View
        v.performClick()
        run.follow()
    }

    /** A tap on the item [text] of the shown popup menu (a window of its own). */
    private fun popupItem(text: String) {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val roots = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        val item = roots.reversed().firstNotNullOf { AppRun.find(it) { v -> v is TextView && v.text.toString() == text } }
        var row = item
        while (row.parent !is ListView) row = row.parent as View
        val list = row.parent as ListView
        val position = list.getPositionForView(row)
        list.performItemClick(row, position, list.getItemIdAtPosition(position))
        run.follow()
    }

    /** The list row (a child of a RecyclerView) that shows [text]. */
    private fun row(text: String): View {
        var v: View = AppRun.find(run.current!!.window.decorView) { it is TextView && it.text.toString() == text }
            ?: error("no row \"$text\" on ${run.screen()}")
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    /** The shown create-gate dialog (the Play services dialog comes again on each resume). */
    private fun gate(): View =
        ShadowDialog.getShownDialogs().last { it is MMGroupCreateGateDialog && it.isShowing }.window!!.decorView

    /**
     * Signs [user] in with a linked phone (as the phone verification screen links one) and opens
     * the group-creation gate from the groups tab.
     */
    private fun openCreateGate(user: String) {
        run = AppRun.start(listOf("groups"), user = user)
        val auth = FirebaseAuth.getInstance()
        PhoneAuthProvider.getInstance(auth).verifyPhoneNumber("+886911222333", 60, TimeUnit.SECONDS, null,
            object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                override fun onCodeSent(id: String, token: PhoneAuthProvider.ForceResendingToken) {
                    auth.currentUser!!.linkWithCredential(PhoneAuthProvider.getCredential(id, PhoneAuthProvider.getSentCode("+886911222333")))
                }
                override fun onVerificationCompleted(credential: PhoneAuthCredential) {}
                override fun onVerificationFailed(e: FirebaseException) {}
            })
        run.launch()
        run.clickText("社團")
        menu(R.id.menu_create_group)
    }

    /** Through the gate with coins, then the form of a public 美食 group 夜貓子 (with [picture]), up to its final confirm. */
    private fun fillNewGroup(picture: Uri? = null) {
        click(R.id.view_use_money, gate())
        click(R.id.textView_confirm, gate())
        tap("美食")
        menu(R.id.menu_next)
        picture?.let { (run.current as MMGroupCreateActivity).onImageImported(it) }
        run.current!!.findViewById<EditText>(R.id.editText_groupName)!!.setText("夜貓子")
        tap("公開")
        run.current!!.findViewById<CheckBox>(R.id.checkBox_agree)!!.isChecked = true
        menu(R.id.menu_complete)
    }

    private fun member(group: Int?, user: String) =
        run.backend.store.where("group_members", "group_id" to group, "user_id" to user).firstOrNull()?.get("status")?.asInt

    /** From the main screen's group tab to the group list; applying to a group that needs approval. */
    @Test
    fun browseGroupsAndApply() {
        run = AppRun.start(listOf("groups"), user = "fan")
        run.launch()
        run.clickText("社團")
        assertTrue(run.screen().toString(), run.screen().texts.containsAll(listOf("推薦圈", "官方公告", "申請加入")))
        tap("社團列表")
        run.current!!.findViewById<TabLayout>(R.id.tabs)!!.getTabAt(2)!!.select()
        run.follow()
        click(R.id.button_apply, row("背包客"))
        assertEquals(1, member(3, "fan"))
        assertEquals(View.VISIBLE, row("背包客").findViewById<View>(R.id.button_audit)!!.visibility)
    }

    /** Joining a recommended open group from the group tab turns its row to the joined one. */
    @Test
    fun recommendedGroupJoinsFromTheTab() {
        run = AppRun.start(listOf("groups"), user = "fan")
        run.launch()
        run.clickText("社團")
        click(R.id.button_apply, row("官方公告"))
        assertEquals(2, member(1, "fan"))
        assertEquals(View.VISIBLE, row("官方公告").findViewById<View>(R.id.button_is_enter)!!.visibility)
    }

    /** The group tab badges the officially verified group's row, not an unverified group's. */
    @Test
    fun groupTabBadgesOnlyVerifiedGroups() {
        run = AppRun.start(listOf("groups"), user = "owner")
        run.backend.store.find("groups", 2)!!.addProperty("boom_verified", 0)
        run.launch()
        run.clickText("社團")
        assertEquals(View.VISIBLE, row("官方公告").findViewById<View>(R.id.view_group_verified)!!.visibility)
        assertEquals(View.GONE, row("台北美食").findViewById<View>(R.id.view_group_verified)!!.visibility)
    }

    /** A visitor opens a group's page, sees its posts and joins it. */
    @Test
    fun groupPageJoins() {
        run = AppRun.start(listOf("groups"), user = "fan")
        val page = run.launch(MMGroupActivity.createIntent(1, null, run.app)) as MMGroupActivity
        assertTrue(run.screen().toString(), run.screen().texts.contains("官方公告"))
        page.recyclerView!!.scrollToPosition(1)
        run.settle()
        assertTrue(run.screen().toString(), run.screen().texts.contains("社團開張"))
        page.recyclerView!!.scrollToPosition(0)
        run.settle()
        run.clickText("加入社團")
        assertEquals(2, member(1, "fan"))
        assertTrue(run.screen().toString(), run.screen().texts.contains("已加入"))
    }

    /** After a pull to refresh the group's page shows its header once, its first post right below. */
    @Test
    fun groupPageRefreshKeepsOneHeader() {
        run = AppRun.start(listOf("groups"), user = "fan")
        val page = run.launch(MMGroupActivity.createIntent(1, null, run.app)) as MMGroupActivity
        page.onRefreshRequested()
        run.settle()
        page.recyclerView!!.scrollToPosition(1)
        run.settle()
        assertTrue(run.screen().toString(), run.screen().texts.contains("社團開張"))
    }

    /** A member's posts in a group, opened with the member as a tap on their photo does; the list scrolls to its end. */
    @Test
    fun memberInGroupListScrolls() {
        run = AppRun.start(listOf("groups"), user = "fan")
        run.launch()
        MMUserInGroupActivity.start("owner", 1, run.current!!, MDUser(id = "owner", name = "版主"))
        run.follow()
        run.assertOn(MMUserInGroupActivity::class.java)
        val list = run.current!!.findViewById<RecyclerView>(R.id.recyclerView)!!
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        run.settle()
        run.assertOn(MMUserInGroupActivity::class.java)
    }

    /** Creating a group asks for a linked phone first; the user links one, pays coins and invites a fan. */
    @Test
    fun createGroupAndInvite() {
        run = AppRun.start(listOf("groups"), user = "owner")
        run.launch()
        run.clickText("社團")
        menu(R.id.menu_create_group)
        assertTrue(run.screen().toString(), run.screen().texts.contains("為遵循社團守則，請先進行手機認證！"))
        assertTrue(ShadowDialog.getShownDialogs().none { it is MMGroupCreateGateDialog })
        run.clickText("去綁定")
        run.assertOn(MMAccountLinkPhoneActivity::class.java)
        run.type(R.id.editText_phone, "912345678")
        run.clickText("發送驗證碼")
        run.type(R.id.editText_smsCode, PhoneAuthProvider.getSentCode("+886912345678")!!)
        run.clickText("綁定")
        run.assertOn(MMMainActivity::class.java)
        menu(R.id.menu_create_group)
        fillNewGroup()
        click(R.id.textView_confirm, gate())
        val group = run.backend.store.all("groups").first { it.get("name").asString == "夜貓子" }
        assertEquals(400, run.backend.store.find("users", "owner")!!.get("money").asInt)
        val id = group.get("id").asInt
        assertEquals(4, member(id, "owner"))

        run.launch(MMGroupActivity.createIntent(id, null, run.app))
        tap("更多")
        popupItem("邀請好友")
        tap("小美")
        menu(R.id.menu_confirm)
        assertEquals(6, member(id, "fan"))
        assertTrue(run.screen().toString(), run.screen().texts.contains("已送出邀請"))
    }

    /** A second tap on the gate's confirm while the group is being created creates no second group. */
    @Test
    fun createGroupTappedTwiceCreatesOne() {
        openCreateGate("owner")
        fillNewGroup()
        val confirm = gate().findViewById<View>(R.id.textView_confirm)!!
        confirm.performClick()
        click(R.id.textView_confirm, confirm.rootView)
        assertEquals(1, run.backend.store.all("groups").count { it.get("name").asString == "夜貓子" })
        assertEquals(400, run.backend.store.find("users", "owner")!!.get("money").asInt)
    }

    /** A group whose picture then fails to upload is created once: the gate closes, a second tap is not offered. */
    @Test
    fun createGroupPictureUploadFailsCreatesOne() {
        openCreateGate("owner")
        fillNewGroup(Uri.fromFile(File("target/no-such-picture.jpg")))
        click(R.id.textView_confirm, gate())
        assertTrue(run.screen().toString(), ShadowDialog.getShownDialogs().none { it is MMGroupCreateGateDialog && it.isShowing })
        assertEquals(1, run.backend.store.all("groups").count { it.get("name").asString == "夜貓子" })
    }

    /** The group-creation gate: a user short of coins and level is refused; short of diamonds, sent to buy them. */
    @Test
    fun createGateRefusesShortUser() {
        openCreateGate("fan")
        click(R.id.view_use_money, gate())
        assertTrue(run.screen().toString(), run.screen().texts.containsAll(listOf("無法建立社團", "您尚未符合建立條件！")))
        assertFalse(gate().findViewById<View>(R.id.textView_confirm)!!.isShown)
        click(R.id.textView_cancel, gate())
        menu(R.id.menu_create_group)
        click(R.id.view_use_diamond, gate())
        assertTrue(run.screen().toString(), run.screen().texts.contains("您的鑽石數量不夠，無法建立社團。"))
        assertFalse(gate().findViewById<View>(R.id.textView_confirm)!!.isShown)
        click(R.id.textView_subscription, gate())
        run.assertOn(MMProductListActivity::class.java)
    }

    /**
     * In the group's settings the owner turns off join approval, approves an applicant, edits
     * the name, rule and hashtags, reads them in the change log and deletes the group by its name.
     */
    @Test
    fun ownerManagesGroup() {
        run = AppRun.start(listOf("groups"), user = "owner")
        run.launch(MMGroupActivity.createIntent(2, null, run.app))
        menu(R.id.menu_more)
        // each value shows on its label's row, which opens the value's editor
        val label = AppRun.find(run.current!!.window.decorView) { it is TextView && it.text.toString() == "加入需審核" }!!
        assertEquals("是", (label.parent as View).findViewById<TextView>(R.id.text_view_join_need_approve)!!.text.toString())
        tap("加入需審核")
        click(R.id.view_no)
        assertEquals(0, run.backend.store.find("groups", 2)!!.get("join_need_approve").asInt)
        assertEquals(View.VISIBLE, run.current!!.findViewById<View>(R.id.imageView_check_no)!!.visibility)
        assertEquals(View.GONE, run.current!!.findViewById<View>(R.id.imageView_check_yes)!!.visibility)
        run.back()
        run.clickText("審核申請")
        click(R.id.view_allow, row("小新"))
        assertEquals(2, member(2, "newbie"))
        run.back()

        tap("編輯社團資料")
        run.type(R.id.editText_groupName, "台北宵夜")
        run.type(R.id.editText_groupRule, "只聊宵夜")
        menu(R.id.menu_save)
        tap("社團標籤")
        val tag = AppRun.find(run.current!!.window.decorView) { it is EditText && it.hint == "你可以自行輸入屬於社團的標籤" } as EditText
        tag.setText("宵夜")
        tag.onEditorAction(EditorInfo.IME_ACTION_DONE)
        menu(R.id.menu_save)
        val group = run.backend.store.find("groups", 2)!!
        assertEquals(listOf("台北宵夜", "只聊宵夜", "[\"宵夜\"]"), listOf(group.get("name").asString, group.get("rule").asString, group.get("hashtag").toString()))
        tap("編輯紀錄")
        assertTrue(run.screen().toString(), run.screen().texts.containsAll(listOf("修改了 join_need_approve", "修改了 name、info、rule", "修改了 hashtag")))
        run.back()

        tap("刪除社團") // the name typed must be the group's name as edited
        deleteAs("台北美食")
        assertTrue(run.screen().toString(), run.screen().texts.contains("toast: 名稱不符"))
        tap("刪除社團")
        deleteAs("台北宵夜")
        assertEquals(null, run.backend.store.find("groups", 2))
    }

    private fun deleteAs(name: String) {
        val dialog = ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView
        (AppRun.find(dialog) { it is EditText } as EditText).setText(name)
        run.clickText("確定刪除")
    }

    /** The group settings by role: a moderator edits neither the group's profile nor its join threshold, nor deletes it. */
    @Test
    fun moderatorSettingsAreLimited() {
        run = AppRun.start(listOf("groups"), user = "mod")
        run.launch(MMGroupActivity.createIntent(2, null, run.app))
        menu(R.id.menu_more)
        val texts = run.screen().texts
        assertTrue(texts.toString(), texts.contains("編輯紀錄") && texts.none { it in listOf("編輯社團資料", "社團標籤", "刪除社團") })
        tap("加入門檻")
        assertTrue(run.screen().toString(), run.screen().texts.contains("toast: 權限不足無法修改"))
        run.assertOn(MMGroupSettingActivity::class.java)
    }
}
