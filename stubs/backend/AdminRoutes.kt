// Stand-in for the app's REST server, which can't be had: the admins' tools (MMUserActivity's ban
// and unban, MMPostBroadcastActivity's broadcast of a post). An admin is a user whose
// permission.user_authority is above 0. A ban keeps "ban_status" (the text the profile shows) on
// the user; a broadcast is kept in "broadcasts" ({"title", "content", "post_id", "user_id"}) (the
// push to every phone is not rebuilt).
package backend

import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date

object AdminRoutes : Area {
    private const val DAY = 24 * 60 * 60 * 1000L

    override fun register(r: Router) {
        // Bans for ban_days (0: no ban) and deletes the user's posts and comments of the last
        // delete_post_days / delete_comment_days days.
        r.post("/user/ban") { c ->
            admin(c)
            val user = c.userOrNotFound(c.body.str("user_id"))
            val now = c.store.now()
            val banDays = c.body.int("ban_days") ?: 0
            if (banDays > 0) {
                val until = now + banDays * DAY
                user.put("ban_until", until).put("ban_status", "水桶至 " + SimpleDateFormat("yyyy/MM/dd HH:mm").format(Date(until)))
            }
            fun recent(record: JsonObject, days: Int) =
                days > 0 && (record.long("created_time") ?: 0L) >= now - days * DAY
            val postDays = c.body.int("delete_post_days") ?: 0
            c.store.where("posts", "user_id" to user.str("id")).filter { recent(it, postDays) }.forEach { it.put("deleted", true) }
            val commentDays = c.body.int("delete_comment_days") ?: 0
            c.store.where("comments", "user_id" to user.str("id")).filter { recent(it, commentDays) }
                .forEach { c.store.remove("comments", "id" to it.int("id")) }
            status(1)
        }
        r.post("/user/unban") { c ->
            admin(c)
            c.userOrNotFound(c.body.str("user_id")).put("ban_status", null).put("ban_until", null)
            status(1)
        }
        r.post("/system/broadcast") { c ->
            admin(c)
            val post = c.postOrNotFound(c.body.int("post_id"))
            val title = c.body.str("title").orEmpty()
            val content = c.body.str("content").orEmpty()
            if (title.isEmpty() || content.isEmpty()) bad("請輸入標題和內容")
            c.store.add("broadcasts", jsonOf("title" to title, "content" to content, "post_id" to post.int("id"), "user_id" to c.me()))
            status(1)
        }
    }

    private fun admin(c: Call) {
        if ((c.meUser().obj("permission")?.int("user_authority") ?: 0) <= 0) forbidden("沒有權限")
    }
}
