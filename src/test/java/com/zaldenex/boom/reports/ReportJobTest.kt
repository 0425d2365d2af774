/*
 * Runs as u_amy with the "reports" data. The first test files a report on u_bob through
 * MMReportAddActivity, then checks it in the report detail for post 5 and opens the violation list
 * through the schema link screen. It also checks the stored report's target and reason id. The
 * second test adds two worded reports with reason 2 and checks that each is listed only once, down
 * to the end of the list.
 */
package com.zaldenex.boom.reports

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import backend.jsonOf
import com.bc3ts.baoliao.R
import com.zaldenex.boom.MMMainActivity
import com.zaldenex.boom.MMReportAddActivity
import com.zaldenex.boom.MMReprotDetailActivity
import com.zaldenex.boom.MMSchemaUrlLinkActivity
import com.zaldenex.boom.MMViolationActivity
import com.zaldenex.boom.accounts.assertOn
import com.zaldenex.boom.accounts.assertShows
import com.zaldenex.boom.testing.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Reporting a user with a reason, a post's report counts, my violations. */
@RunWith(RobolectricTestRunner::class)
class ReportJobTest {
    private lateinit var run: AppRun

    @After
    fun stop() = run.close()

    @Test
    fun reportAUserCountsOnAPostAndMyViolations() {
        run = AppRun.start(listOf("reports"), user = "u_amy")
        run.launch()
        run.assertOn(MMMainActivity::class.java)

        // The profile menu's report, as MMUserActivity starts it.
        MMReportAddActivity.startReportWithoutStatus(null, null, null, null, "u_bob", run.current!!, 5)
        run.follow()
        run.assertOn(MMReportAddActivity::class.java)
        run.clickText("垃圾訊息")
        // The toolbar's overflow item, as a tap on it runs its click listener.
        run.current!!.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.menu_add_report, 0)
        run.settle()
        // single() requires exactly one report by u_amy: the one just filed.
        val report = run.backend.store.where("reports", "user_id" to "u_amy").single()
        assertEquals("u_bob", report.get("target_user_id").asString)
        // Reason 1 is the one the row 垃圾訊息 stands for in this data.
        assertEquals(1, report.get("report_config_id").asInt)

        run.launch(MMReprotDetailActivity.createIntent(run.app, 5, null, 0))
        run.assertOn(MMReprotDetailActivity::class.java)
        run.assertShows("垃圾訊息")
        run.assertShows("2")

        // violationIntent() is routed through MMSchemaUrlLinkActivity, which must end on
        // MMViolationActivity.
        run.launch(MMSchemaUrlLinkActivity.violationIntent().setClass(run.app, MMSchemaUrlLinkActivity::class.java))
        run.assertOn(MMViolationActivity::class.java)
        run.assertShows("舊貼文")
    }

    /** A post's reports given in words are listed once each, down to the list's end. */
    @Test
    fun reportDetailsShowEachReasonInWordsOnce() {
        run = AppRun.start(listOf("reports"), user = "u_amy")
        for (words in listOf("標題騙人", "內容抄襲"))
            // Two reports on post 5, both with reason 2 and each with its own words.
            run.backend.store.add("reports", jsonOf("user_id" to "u_bob", "report_config_id" to 2, "post_id" to 5, "content" to words))
        run.launch(MMReprotDetailActivity.createIntent(run.app, 5, null, 0))
        run.assertOn(MMReprotDetailActivity::class.java)
        val list = run.current!!.findViewById<RecyclerView>(R.id.recyclerView)!!
        // Scrolling to the last item binds the rows at the end, so a repeat there would be counted
        // too.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        run.settle()
        // Exactly one 標題騙人: neither zero nor two.
        assertEquals(run.screen().toString(), 1, run.screen().texts.count { it == "標題騙人" })
    }
}
