// Stand-in for the app's REST server, which can't be had: reports and violations
// (MMReportAddActivity, MMReprotDetailActivity, MMViolationActivity, MMReportListActivity). The
// seed's "report_configs" holds the reasons (MDReportConfig); a report is {"user_id",
// "report_config_id", "content", "target_user_id", "post_id", "group_id", "comment_id"}; a
// violation {"user_id" (the post's author), "post_id", "content", "violation_content",
// "report_config_name", "group_name"}.
package backend

import com.google.gson.JsonObject

object ReportRoutes : Area {
    override fun register(r: Router) {
        r.get("/report/config") { c -> list(c.store.all("report_configs")) }
        r.post("/report/add") { c ->
            c.meUser()
            c.reason()
            c.store.add("reports", c.body.deepCopy().put("user_id", c.me()))
            status(1)
        }
        // A moderator or admin of the post's group deletes it for breaking a rule; the author
        // gets a violation notice.
        r.post("/violation/add") { c ->
            c.meUser()
            val reason = c.reason()
            val post = c.postOrNotFound(c.body.int("post_id"))
            if (memberStatus(c.store, post.int("group_id"), c.me()) !in 3..4) forbidden("沒有權限")
            post.put("deleted", true)
            c.store.add("violations", jsonOf("user_id" to post.str("user_id"), "post_id" to post.int("id"),
                "content" to post.str("content").orEmpty(), "violation_content" to c.body.str("content").orEmpty(),
                "report_config_name" to reason.str("name"),
                "group_name" to c.store.find("groups", post.int("group_id"))?.str("name").orEmpty()))
            status(1)
        }
        r.get("/violation/list") { c ->
            val mine = c.store.where("violations", "user_id" to c.me()).sortedByDescending { it.long("created_time") ?: 0L }
            list(c.page(mine), mine.size)
        }
        // The reasons a post or comment was reported for, each with how often.
        r.get("/report/count_list") { c ->
            val counts = c.reportsOnTarget().groupBy { it.int("report_config_id") }.map { (id, reports) ->
                jsonOf("config_name" to c.store.find("report_configs", id)?.str("name").orEmpty(), "count" to reports.size)
            }
            list(c.page(counts), counts.size)
        }
        // Each report on the target that gave its own words.
        r.get("/report/detail_list") { c ->
            val details = c.reportsOnTarget().filter { !it.str("content").isNullOrEmpty() }
                .sortedByDescending { it.long("created_time") ?: 0L }
                .map { report ->
                    jsonOf("config_name" to c.store.find("report_configs", report.int("report_config_id"))?.str("name").orEmpty(),
                        "content" to report.str("content"), "created_time" to report.long("created_time"),
                        "user" to (c.store.find("users", report.str("user_id"))?.let { c.renderUser(it) } ?: JsonObject()))
                }
            list(c.page(details), details.size)
        }
        // The group's reported posts, for its moderators and admins.
        r.get("/report/post_list") { c ->
            val groupId = c.qInt("group_id")
            if (memberStatus(c.store, groupId, c.me()) !in 3..4) forbidden("沒有權限")
            val posts = c.store.all("posts").filter {
                it.int("group_id") == groupId && !it.bool("deleted") && c.store.has("reports", "post_id" to it.int("id"))
            }
            list(c.page(posts).map { c.renderPost(it) }, posts.size)
        }
    }

    private fun Call.reason(): JsonObject = store.find("report_configs", body.int("report_config_id")) ?: bad("請選擇原因")

    /** The reports on the comment (comment_id) or, when that is not given, on the post (post_id). */
    private fun Call.reportsOnTarget(): List<JsonObject> =
        qInt("comment_id")?.let { store.where("reports", "comment_id" to it) }
            ?: store.where("reports", "post_id" to qInt("post_id"))
}
