/*
 * Tests what the profile edit screens refuse, cut or clear before saving. EditProfileDialog is
 * built directly over the main activity, with a callback that records what it sends.
 * MMProfileEditActivity is opened with a profile whose birthday and gender are set, so clearing
 * them shows in the users record. click() taps a view inside a given root (a dialog's or the
 * activity's window) and follows the app. pickDate() sets the newest DatePickerDialog and confirms
 * it.
 */
package com.zaldenex.boom.settings

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.bc3ts.baoliao.R
import com.zaldenex.boom.EditProfileDialog
import com.zaldenex.boom.MMMainActivity
import com.zaldenex.boom.MMProfileEditActivity
import com.zaldenex.boom.api.MMFavor
import com.zaldenex.boom.testing.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The rules of the profile edits: what is refused, cut or cleared before it reaches the backend. */
@RunWith(RobolectricTestRunner::class)
class SettingsRulesTest {
    private lateinit var run: AppRun

    @After
    fun stop() = run.close()

    private fun start() {
        run = AppRun.start(listOf("start", "settings"), user = "u_start")
        run.launch()
    }

    private fun user() = run.backend.store.find("users", "u_start")!!

    private fun click(root: View, id: Int) {
        root.findViewById<View>(id)!!.performClick()
        run.follow()
    }

    /**
     * Takes the last DatePickerDialog ever shown, which is the one the preceding click opened.
     */
    private fun pickDate(year: Int, month: Int, day: Int) =
        ShadowDialog.getShownDialogs().filterIsInstance<DatePickerDialog>().last().apply {
            updateDate(year, month, day)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            run.settle() // the dialog hands the button to its listener through the looper
        }

    @Test
    fun birthdayGenderDialogNeedsBothBeforeItSends() {
        start()
        // Set only by the dialog's callback; it holds the birthday and gender the dialog sent.
        var saved: Pair<Long, Int>? = null
        val dialog = EditProfileDialog(run.current as MMMainActivity) { birthday, gender -> saved = birthday to gender }
        dialog.show()
        val root = dialog.window!!.decorView

        // Neither birthday nor gender is set, and the toast asks for the birthday first.
        click(root, R.id.textView_positive)
        assertEquals("請輸入生日", ShadowToast.getTextOfLatestToast())
        click(root, R.id.textView_birthday)
        // Month 0 is January, since DatePicker counts months from zero.
        pickDate(1990, 0, 1)
        click(root, R.id.textView_positive)
        assertEquals("請輸入性別", ShadowToast.getTextOfLatestToast())
        // With only the birthday set, nothing was sent: the record has either no gender or a JSON
        // null one.
        assertFalse(user().has("gender") && !user().get("gender").isJsonNull)

        click(root, R.id.chip_male)
        click(root, R.id.textView_positive)
        // chip_male is stored as gender 1; the callback gets the same value and the birthday the
        // backend stored.
        assertEquals(1, user().get("gender").asInt)
        assertEquals(1, saved!!.second)
        assertEquals(user().get("birthday").asLong, saved!!.first)
    }

    @Test
    fun longNicknameIsCutAndClearedBirthdayAndHiddenGenderReachTheBackendAsNone() {
        start()
        // Both values go into the backend and into the profile passed to the screen, so the screen
        // starts filled and the save has to clear them.
        user().addProperty("birthday", 631152000000L)
        user().addProperty("gender", 0)
        run.launch(Intent(run.app, MMProfileEditActivity::class.java)
            .putExtra(MMProfileEditActivity.EXTRA_PROFILE_DATA, MMFavor.getInstance().account.userProfile.apply {
                birthday = 631152000000L
                gender = 0
            }))
        val activity = run.current!!
        // 35 characters, more than the backend is later shown to keep.
        activity.findViewById<EditText>(R.id.editText_userNickname)!!.setText("一".repeat(35))
        // The cancel icon clears the birthday, which then reads 不提供.
        click(activity.window.decorView, R.id.imageView_cancelBirthday)
        assertEquals("不提供", activity.findViewById<TextView>(R.id.textView_userBirthday)!!.text.toString())
        click(activity.window.decorView, R.id.textView_userGender)
        // Item position 2 of the gender list, which the save sends as no gender.
        ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last { it.isShowing }.listView.performItemClick(null, 2, 2)

        activity.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.menu_save, 0)
        run.follow()
        // The 35-character nickname arrives cut to its first 29 characters.
        assertEquals("一".repeat(29), user().get("name").asString)
        // The field may be absent or a JSON null; either passes.
        assertNull(user().get("birthday")?.takeUnless { it.isJsonNull })
        assertNull(user().get("gender")?.takeUnless { it.isJsonNull })
    }
}
