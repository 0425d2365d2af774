// Stand-in for the app's REST server, which can't be had: notifications and system news
// (MMNotificationRecyclerViewAdapter, MMAlertAnnouncementFragment, MMNotificationSetting*).
// A notification is an MDNotification with "user_id" (who gets it) and "list_type" (the list's type).
package backend

import com.google.gson.JsonObject

const val LIKE = 0
const val COMMENT = 1
const val FOLLOW = 3

fun notify(store: Store, target: String, actor: JsonObject, actionType: Int, content: String, url: String,
           postId: Int? = null, commentId: Int? = null) {
    if (target == actor.str("id")) return
    store.add("notifications", jsonOf("user_id" to target, "list_type" to 0, "action_type" to actionType,
        "action_user_id" to actor.str("id"), "action_user_name" to actor.str("name"), "target_user_id" to target,
        "target_user_name" to store.find("users", target)?.str("name"), "content" to content, "url" to url,
        "post_id" to postId, "comment_id" to commentId))
}

/** The keys of MDNotificationConfig and of its post, tag and friend parts (MDNotificationPost, ...), all 1. */
private fun newUserConfig() = jsonOf("接受通知" to 1, "社團受邀" to 1, "好文推送" to 1, "違規紀錄" to 1,
    "文章" to jsonOf("回應你的文章留言" to 1, "對你的文章打賞" to 1, "對你的文章按讚" to 1, "對你的文章留言" to 1, "對你的留言按讚" to 1),
    "標註" to jsonOf("你在留言中被標註" to 1, "你在貼文中被標註" to 1),
    "好友" to jsonOf("你的好友開聊天室" to 1, "有人私訊你" to 1, "有人追蹤你" to 1))

object NotificationRoutes : Area {
    override fun register(r: Router) {
        r.get("/notifications/list") { c ->
            val type = c.qInt("type") ?: 0
            list(c.before(c.store.where("notifications", "user_id" to c.me()).filter { (it.int("list_type") ?: 0) == type }))
        }
        r.get("/system_news/list") { c -> list(c.before(c.store.all("system_news"))) }
        // MDNotificationConfig: the stored values over those a new user starts with (all on).
        r.get("/notifications/config") { c -> ok(newUserConfig().merge(c.meUser().obj("notification_config") ?: JsonObject())) }
        r.put("/notifications/edit") { c ->
            val user = c.meUser()
            user.put("notification_config", (user.obj("notification_config") ?: JsonObject()).merge(c.body.obj("notification_config") ?: JsonObject()))
            list(emptyList<Any>())
        }
    }
}
