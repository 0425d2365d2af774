/*
 * Walks the dating profile tab: it shows coins and birthday, then edits the birthday, claims a
 * mission and checks that the mission list persisted. The persisted list is read back with raw SQL
 * after the Room singleton is dropped. A third test drives the DAO alone on an in-memory database,
 * which starts no AppRun. Activity results are passed back by hand with run.answer, as in the
 * pairing tests.
 */
package com.zaldenex.boom.dating

import android.app.Activity
import android.view.View
import android.widget.DatePicker
import androidx.room.Room
import app.dating.model.MissionEntity
import backend.int
import backend.long
import com.bc3ts.baoliao.R
import com.zaldenex.boom.accounts.answer
import com.zaldenex.boom.dating.dating_main_user_profile_edit.MMDatingUserProfileEditActivity
import com.zaldenex.boom.dating.dating_main_user_profile_mission.MMDatingMissionActivity
import com.zaldenex.boom.dating.room.datingDatabase
import com.zaldenex.boom.testing.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The dating profile tab shows and edits the profile; a mission is claimed and the mission list stays in the Room database. */
@RunWith(RobolectricTestRunner::class)
class DatingProfileJobTest {
    /**
     * Nullable, so stop() does nothing for the DAO test, which never starts an app run.
     */
    private var run: AppRun? = null

    @After
    fun stop() { run?.close() }

    /**
     * The shown texts of the current screen; it needs a started run.
     */
    private fun texts() = run!!.screen().texts

    /** The stored mission list: (mission id, the user's status), by id. */
    private fun missionRows(db: datingDatabase) = db.openHelper.readableDatabase
        .query("SELECT missionId, user_mission_status FROM new_mission_list ORDER BY missionId")
        .use { c -> generateSequence { if (c.moveToNext()) c.getInt(0) to c.getString(1) else null }.toList() }

    @Test
    fun profileEditsAndMissionIsClaimed() {
        // The local val shadows the field; also() stores the run in the field so @After still
        // closes it.
        val run = AppRun.start(listOf("start", "dating"), user = "u_date").also { run = it }
        run.launch()
        run.openDating()
        val home = run.current!!
        home.findViewById<View>(R.id.radioButton_tab_3_user)!!.performClick()
        run.settle()
        // 500 coins and the seeded birthday with its sign, as the profile tab shows them.
        assertTrue(texts().toString(), texts().containsAll(listOf("500", "2000/01/03 摩羯座")))

        // edit: a new birthday, saved from the edit screen's menu
        shadowOf(home).clickMenuItem(R.id.menu_edit_profile)
        // follow() returns the activity that is now current, here the edit screen.
        val edit = run.follow()!!
        assertEquals(MMDatingUserProfileEditActivity::class.java, edit.javaClass)
        edit.findViewById<View>(R.id.view_edit_birthday)!!.performClick()
        run.settle()
        // The DatePicker lives in the dialog's own window, so it is found there. updateDate takes
        // a zero-based month, so 4 means May and the date becomes 1999/05/20.
        AppRun.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView) { it is DatePicker }!!
            .let { (it as DatePicker).updateDate(1999, 4, 20) }
        run.clickText("設置")
        shadowOf(edit).clickMenuItem(R.id.actionStore)
        // Saving finishes the edit screen, and the home screen is current again.
        assertEquals(home, run.follow())
        // The edit result is delivered to home by hand under 1238, so that home refreshes the
        // shown birthday.
        run.answer(1238, Activity.RESULT_OK, edit.intent)
        assertTrue(texts().toString(), texts().any { it.startsWith("1999/05/20") })
        val birthday = run.backend.store.where("dating_users", "user_id" to "u_date").first().long("birthday")!!
        // Formatted in the default zone, as the screen does, so the stored milliseconds map back
        // to the chosen day.
        assertEquals("1999/05/20", java.text.SimpleDateFormat("yyyy/MM/dd").format(java.util.Date(birthday)))

        // missions: the edit completed mission 1, which is claimed; mission 2 is not done
        assertEquals(MMDatingMissionActivity::class.java, run.clickText("交友任務")?.javaClass)
        assertTrue(texts().toString(), texts().containsAll(listOf("領取 100金幣", "未完成")))
        // The unfinished mission's status view is disabled, so it cannot be claimed.
        assertFalse(AppRun.find(run.current!!.window.decorView) { it is android.widget.TextView && it.text == "未完成" }!!.isEnabled)
        run.clickText("領取 100金幣")
        assertTrue(texts().toString(), texts().contains("已領取"))
        // 600 = the 500 shown before + the 100-coin reward.
        assertEquals(600, run.backend.store.find("users", "u_date")?.int("money"))

        // the list the screen stored is there when the screen runs again
        run.back()
        // Drops the cached Room instance, so getDatabase() opens the file again and the rows are
        // proven to come from storage.
        datingDatabase.clearInstance()
        assertEquals(listOf(1 to "已領取", 2 to "未完成"), missionRows(datingDatabase.getDatabase()!!))
    }

    /** A user with a single dating mission sees it listed. */
    @Test
    fun singleMissionIsListed() {
        val run = AppRun.start(listOf("start", "dating"), user = "u_date").also { run = it }
        // With mission 2 removed before launch, the backend serves a list of exactly one mission.
        run.backend.store.remove("dating_missions", "id" to 2)
        run.launch()
        run.openDating()!!.findViewById<View>(R.id.radioButton_tab_3_user)!!.performClick()
        run.settle()
        assertEquals(MMDatingMissionActivity::class.java, run.clickText("交友任務")?.javaClass)
        assertTrue(texts().toString(), texts().containsAll(listOf("更新交友資料", "未完成")))
    }

    /** The DAO writes a list with INSERT OR REPLACE: a mission sent again replaces its row. */
    @Test
    fun missionDaoReplacesByMissionId() {
        // Main-thread queries are allowed because the test calls the DAO on the test thread.
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), datingDatabase::class.java).allowMainThreadQueries().build()
        db.getDatingDao().insertAll(listOf(MissionEntity(1, "a", missionStatus = "未完成"), MissionEntity(2, "b", missionStatus = "未完成")))
        // Id 1 is sent again with a new status; replacing its row leaves two rows, and row 2 is
        // untouched.
        db.getDatingDao().insertAll(listOf(MissionEntity(1, "a", missionStatus = "可領取")))
        assertEquals(listOf(1 to "可領取", 2 to "未完成"), missionRows(db))
        db.close()
    }
}
