/*
 * Tests the profile settings screens against the backend. settings() seeds start and settings,
 * launches to the main screen and opens the profile settings with the signed-in profile. The tests
 * then edit, save and read the users record for u_start. text() and click() act by id on views of
 * the top activity, and click() follows the app afterwards. The second test walks through night
 * mode, font size and sign-out, each of which ends in a restart or a new screen that follow picks
 * up.
 */
package com.zaldenex.boom.settings

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.bc3ts.baoliao.R
import com.zaldenex.boom.MMMainActivity
import com.zaldenex.boom.MMProfileEditActivity
import com.zaldenex.boom.MMProfileSettingActivity
import com.zaldenex.boom.MMSettingFontSizeActivity
import com.zaldenex.boom.MMSignInActivity
import com.zaldenex.boom.api.MMFavor
import com.zaldenex.boom.testing.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The profile edit screen saves to the backend; the settings keep their values; sign out. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobTest {
    private lateinit var run: AppRun

    @After
    fun stop() = run.close()

    /**
     * Must run first in each test: it assigns run, which stop() and every other helper use.
     */
    private fun settings(): AppRun {
        run = AppRun.start(listOf("start", "settings"), user = "u_start")
        run.launch()
        assertEquals(MMMainActivity::class.java.name, run.current?.javaClass?.name)
        return openSettings()
    }

    private fun openSettings(): AppRun {
        // Passes the profile the MMFavor singleton holds at this moment; a test calls openSettings
        // again later to reopen the screen with the settings then in force.
        run.launch(Intent(run.app, MMProfileSettingActivity::class.java)
            .putExtra("EXTRA_PROFILE_DATA", MMFavor.getInstance().account.userProfile))
        assertEquals(MMProfileSettingActivity::class.java.name, run.current?.javaClass?.name)
        return run
    }

    /**
     * Reads the live record on every call, so the assertions see the latest save.
     */
    private fun user() = run.backend.store.find("users", "u_start")!!

    /**
     * The !! fails the test if the top activity has no such view.
     */
    private fun text(id: Int) = run.current!!.findViewById<TextView>(id)!!.text.toString()

    private fun click(id: Int) {
        run.current!!.findViewById<TextView>(id)!!.performClick()
        run.follow()
    }

    @Test
    fun profileEditSavesNicknameTagIdGenderAndBirthday() {
        settings().clickText("編輯個人資料")
        assertEquals(MMProfileEditActivity::class.java.name, run.current?.javaClass?.name)

        run.current!!.findViewById<EditText>(R.id.editText_userNickname)!!.setText("小明明")
        run.current!!.findViewById<EditText>(R.id.editText_userTagId)!!.setText("mei_tw")
        // settle lets the app check the tag ID with the backend and update the hint; mei_tw is
        // refused, and ming_tw then brings back the default hint from user_id_hint.
        run.settle()
        assertEquals("此 ID 已被使用", text(R.id.textView_userTagIdHint))
        run.current!!.findViewById<EditText>(R.id.editText_userTagId)!!.setText("ming_tw")
        run.settle()
        assertEquals(run.app.getString(R.string.user_id_hint), text(R.id.textView_userTagIdHint))

        click(R.id.textView_userGender)
        // the Play services dialog comes again on each resume: the picker is the shown dialog of its type
        val genders = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last { it.isShowing }
        // Item position 1 of the gender list, which the save stores as gender 1.
        genders.listView.performItemClick(null, 1, 1)
        click(R.id.textView_userBirthday)
        ShadowDialog.getShownDialogs().filterIsInstance<DatePickerDialog>().last().apply {
            // DatePicker months count from zero, so 5 is June, shown as 2000/6/10.
            updateDate(2000, 5, 10)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        run.settle() // the dialog hands the button to its listener through the looper
        assertEquals("2000/6/10", text(R.id.textView_userBirthday))

        // Triggers the toolbar's save item directly, without a visible menu view.
        run.current!!.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.menu_save, 0)
        run.follow()
        assertEquals("小明明", user().get("name").asString)
        assertEquals("ming_tw", user().get("tag_id").asString)
        assertEquals(1, user().get("gender").asInt)
        // 2000-06-10 00:00 in Taipei (the picker keeps the milliseconds of the moment it was opened)
        assertEquals(960566400L, user().get("birthday").asLong / 1000)
    }

    @Test
    fun nightModeFontSizeAndSignOut() {
        settings()
        assertEquals(0, run.current!!.findViewById<Toolbar>(R.id.toolbar)!!.top) // the title bar heads the screen
        click(R.id.switch_nightMode)
        // With quietMs 2,500, settle needs 250 quiet polls in a row, enough for the 2 s delay to
        // run out.
        run.settle(quietMs = 2_500) // the app restarts 2 s after the switch
        // follow opens what the restart started; nightModeStatus is then read from the MMFavor
        // singleton.
        run.follow()
        assertTrue(MMFavor.getInstance().setting.nightModeStatus)

        run.launch(Intent(run.app, MMSettingFontSizeActivity::class.java))
        run.current!!.findViewById<RadioButton>(R.id.radioButton_fontLarge)!!.performClick()
        run.follow()
        // The large option maps to a font scale of 1.15.
        assertEquals(1.15f, MMFavor.getInstance().setting.appFontSizeScale)

        // openSettings reopens the profile settings on top of whatever screen is open.
        openSettings().clickText("登出")
        run.settle(quietMs = 1_500) // sign-out restarts the app a second after it clears the settings
        run.follow()
        // The restart goes through AppRun's ProcessPhoenix handling, which opens the launcher
        // again; with the settings cleared, the app lands on MMSignInActivity.
        assertEquals(MMSignInActivity::class.java.name, run.current?.javaClass?.name)
    }
}
