// Stand-in for the app's REST server, which can't be had: the settings and notification calls that
// the other areas do not answer (unread count, system news by admins, auto-follow).
// Auto-follow choices are the seed's "auto_follow_configs" (MDAutoFollowConfig); a user's choice is
// kept on the user as "auto_follow_config" ({"auto_follow_config_id", "auto_follow_config_status"}).
package backend

object SettingsRoutes : Area {
    override fun register(r: Router) {
        // Unread: notifications of the "you" list (type 0) and of the follow list (type 1) newer
        // than the user's last look at the list (the first page of that list).
        r.get("/notifications/unread_count") { c ->
            val user = c.meUser()
            fun unread(type: Int) = c.store.where("notifications", "user_id" to c.me())
                .count { (it.int("list_type") ?: 0) == type && (it.long("created_time") ?: 0) > (user.long("notifications_read_$type") ?: 0) }
            ok(jsonOf("count" to unread(0), "follow_count" to unread(1)))
        }
        r.afterEach { c ->
            if (c.method == "GET" && c.path == "/notifications/list" && (c.qLong("time") ?: 0L) == 0L && c.uid != null) {
                c.store.find("users", c.uid)?.put("notifications_read_${c.qInt("type") ?: 0}", c.store.now())
            }
        }

        r.post("/system_news/add") { c ->
            admin(c)
            c.store.add("system_news", jsonOf("title" to c.body.str("title"), "content" to c.body.str("content"),
                "picture" to c.body.str("picture")))
            status(1)
        }
        r.put("/system_news/edit") { c ->
            admin(c)
            val news = c.store.find("system_news", c.body.int("id")) ?: notFound("公告不存在")
            news.put("title", c.body.str("title")).put("content", c.body.str("content")).put("picture", c.body.str("picture"))
            status(1)
        }
        r.delete("/system_news/delete") { c ->
            admin(c)
            c.store.find("system_news", c.qInt("id")) ?: notFound("公告不存在")
            c.store.remove("system_news", "id" to c.qInt("id"))
            status(1)
        }

        r.get("/user/auto_follow_config/list") { c -> list(c.store.all("auto_follow_configs")) }
        r.get("/user/auto_follow_config") { c -> ok(autoFollow(c)) }
        r.put("/user/auto_follow_config") { c ->
            val chosen = c.body.int("auto_follow_config_id")
            if (chosen != null && config(c, chosen) == null) notFound("設定不存在")
            val current = c.meUser().obj("auto_follow_config") ?: jsonOf()
            c.meUser().put("auto_follow_config", jsonOf(
                "auto_follow_config_id" to (chosen ?: current.int("auto_follow_config_id")),
                "auto_follow_config_status" to (c.body.str("auto_follow_config_status") ?: current.str("auto_follow_config_status"))))
            ok(autoFollow(c))
        }
    }

    private fun admin(c: Call) {
        if ((c.meUser().obj("permission")?.int("user_authority") ?: 0) <= 0) forbidden("沒有權限")
    }

    private fun config(c: Call, id: Int?) =
        c.store.all("auto_follow_configs").firstOrNull { it.int("auto_follow_config_id") == id }

    /** The user's choice as an MDAutoFollowConfig: its name from the list, its status from the user. */
    private fun autoFollow(c: Call) = (c.meUser().obj("auto_follow_config") ?: jsonOf()).let { choice ->
        val config = config(c, choice.int("auto_follow_config_id"))
            ?: c.store.all("auto_follow_configs").firstOrNull() ?: jsonOf()
        jsonOf("auto_follow_config_id" to config.int("auto_follow_config_id"),
            "auto_follow_config_name" to config.str("auto_follow_config_name"),
            "auto_follow_config_status" to (choice.str("auto_follow_config_status") ?: "關閉"))
    }
}
