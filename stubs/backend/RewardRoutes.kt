// Stand-in for the app's REST server, which can't be had: items, medals and achievements
// (MMUserItemListActivity, ItemDetailDialog, MMAchievementActivity), the BBBox tiles, the treasure
// and reward-box activities, marketing banners and games (MMGameHotActivity, GameEntryDialog).
// The seed's "items" are the item kinds (MDUserItem without count/using, optional "reward"
// {"item_id","item_count"} given when used); "user_items" {"user_id","item_id","count","using"}
// what each user holds; "medals" MDAchievementMedalItem records ("item_id" is the item the medal
// gives) and "medal_progress" {"user_id","type","total_amount"}; "achievements" MDAchievement with
// "user_id"; "bbbox" MDBBBox; "activities" MDActivityStatus with "reward"; "marketing_activities";
// "games" MDGame (with "hot"). Documents: "treasure" {"item_id","item_count","interval"} (ms).
package backend

import com.google.gson.JsonObject

object RewardRoutes : Area {
    override fun register(r: Router) {
        // MDUserItem: the item kind with the user's count and using flag.
        r.get("/user/item/list") { c ->
            list(c.store.where("user_items", "user_id" to c.me()).mapNotNull { c.renderItem(it) })
        }
        // "裝備" / "卸下" switch a medal or frame on or off (one in use per category); any other
        // action uses up one item and gives its reward.
        r.post("/user/item/action") { c ->
            val held = c.held(c.body.int("item_id"))
            val kind = c.store.find("items", held.int("item_id"))!!
            when (c.body.str("action")) {
                "裝備" -> {
                    c.store.where("user_items", "user_id" to c.me()).filter {
                        c.store.find("items", it.int("item_id"))?.str("category") == kind.str("category")
                    }.forEach { it.put("using", false) }
                    held.put("using", true)
                }
                "卸下" -> held.put("using", false)
                else -> {
                    if (kind.str("action").isNullOrEmpty()) bad("此物品無法使用")
                    c.takeOne(held)
                    kind.obj("reward")?.let { grant(c.store, c.me(), it.int("item_id") ?: 0, it.int("item_count") ?: 0, kind.str("name").orEmpty()) }
                }
            }
            ok(JsonObject())
        }
        // One unit of an exchangeable item goes to another user.
        r.post("/user/item/give") { c ->
            val held = c.held(c.body.int("item_id"))
            val target = c.body.str("user_id")
            when {
                !c.store.find("items", held.int("item_id"))!!.bool("exchangeable") -> bad("此物品無法贈送")
                target == c.me() -> bad("不能送給自己")
                c.store.find("users", target) == null -> notFound("找不到此用戶")
            }
            c.takeOne(held)
            c.addItem(target!!, held.int("item_id")!!, 1)
            status(1)
        }

        r.get("/achievement/list") { c -> list(c.store.where("achievements", "user_id" to (c.q("user_id") ?: c.me()))) }
        r.get("/medal/list") { c ->
            val user = c.q("user_id") ?: c.me()
            list(c.store.all("medals").filter { (it.int("level") ?: 1) == 1 }.map { c.renderMedal(it, user) })
        }
        r.get("/medal/content") { c ->
            val user = c.q("user_id") ?: c.me()
            list(c.store.where("medals", "type" to c.q("type")).sortedBy { it.int("level") ?: 1 }.map { c.renderMedal(it, user) })
        }
        // A medal is received once its type's total reaches its minimum; it becomes an item.
        r.put("/medal/receive") { c ->
            c.meUser()
            val medal = c.store.where("medals", "item_id" to c.body.int("item_id")).firstOrNull() ?: notFound("勳章不存在")
            when {
                c.store.has("user_items", "user_id" to c.me(), "item_id" to medal.int("item_id")) -> bad("已領取過此勳章")
                c.total(medal, c.me()) < (medal.int("min_amount") ?: 0) -> bad("尚未達成領取條件")
            }
            c.addItem(c.me(), medal.int("item_id")!!, 1)
            status(1)
        }

        r.get("/bbbox/list") { c -> list(c.store.all("bbbox")) }
        r.get("/marketing_activity/list") { c -> list(c.store.all("marketing_activities")) }
        // A banner click the app reports (MDOActivityTrackIng: id, type, count, click).
        r.post("/activity_tracking") { c ->
            c.store.add("activity_tracking", JsonObject().merge(c.body))
            status(1)
        }

        // The treasure opens when its time has come; opening it sets the next time.
        r.get("/treasure/status") { c ->
            val user = c.meUser()
            ok(jsonOf("remain_time" to maxOf(0L, (user.long("treasure_time") ?: 0L) - System.currentTimeMillis())))
        }
        r.post("/treasure/open") { c ->
            val user = c.meUser()
            val now = System.currentTimeMillis()
            if ((user.long("treasure_time") ?: 0L) > now) bad("寶箱還沒到開啟的時間")
            val treasure = c.store.docs["treasure"]?.asJsonObject ?: JsonObject()
            user.put("treasure_time", now + (treasure.long("interval") ?: 3_600_000L))
            c.reward(treasure, "開寶箱")
        }
        // A reward-box activity opens remain_count times per user while it runs.
        r.get("/activity/status") { c ->
            c.meUser()
            val activity = c.store.all("activities").firstOrNull { it.str("activity_name") == c.q("activity_name") } ?: notFound("活動不存在")
            ok(c.renderActivity(activity))
        }
        r.post("/activity/open") { c ->
            c.meUser()
            val activity = c.store.where("activities", "activity_id" to c.body.int("activity_id")).firstOrNull() ?: notFound("活動不存在")
            if ((c.renderActivity(activity).int("remain_count") ?: 0) <= 0) bad("今天的次數已用完")
            c.store.add("activity_opens", jsonOf("user_id" to c.me(), "activity_id" to activity.int("activity_id")))
            c.reward(activity.obj("reward") ?: JsonObject(), activity.str("activity_name").orEmpty())
        }

        r.get("/game/hot_list") { c -> list(c.store.all("games").filter { it.bool("hot") }) }
        r.get("/game/list") { c -> list(c.page(c.store.all("games")), c.store.all("games").size) }
        r.get("/game") { c -> ok(c.store.find("games", c.qInt("id")) ?: notFound("遊戲不存在")) }
        // Entering a game takes its fee (the game's own price, not the one the app sends).
        r.put("/game/play") { c ->
            val user = c.meUser()
            val game = c.store.find("games", c.body.int("game_id")) ?: notFound("遊戲不存在")
            val fee = game.int("money") ?: 0
            if ((user.int("money") ?: 0) < fee) bad("金幣不足")
            grant(c.store, c.me(), ITEM_MONEY, -fee, "遊戲入場", game.str("name").orEmpty())
            ok(game)
        }
    }

    private fun Call.held(itemId: Int?): JsonObject =
        store.where("user_items", "user_id" to me(), "item_id" to itemId).firstOrNull { (it.int("count") ?: 0) > 0 }
            ?: notFound("沒有此物品")

    private fun Call.takeOne(held: JsonObject) {
        val left = (held.int("count") ?: 0) - 1
        if (left > 0) held.put("count", left) else store.all("user_items").remove(held)
    }

    private fun Call.addItem(uid: String, itemId: Int, count: Int) {
        val held = store.where("user_items", "user_id" to uid, "item_id" to itemId).firstOrNull()
        if (held != null) held.put("count", (held.int("count") ?: 0) + count)
        else store.add("user_items", jsonOf("user_id" to uid, "item_id" to itemId, "count" to count, "using" to false))
    }

    private fun Call.renderItem(held: JsonObject): JsonObject? {
        val kind = store.find("items", held.int("item_id")) ?: return null
        return JsonObject().merge(kind).put("count", held.int("count") ?: 0).put("using", held.bool("using"))
    }

    private fun Call.total(medal: JsonObject, uid: String): Int =
        store.where("medal_progress", "user_id" to uid, "type" to medal.str("type")).firstOrNull()?.int("total_amount") ?: 0

    private fun Call.renderMedal(medal: JsonObject, uid: String): JsonObject {
        val got = store.has("user_items", "user_id" to uid, "item_id" to medal.int("item_id"))
        return JsonObject().merge(medal).put("total_amount", total(medal, uid))
            .put("status", if (got) "已獲得" else "未獲得").put("get_status", if (got) 1 else 0)
    }

    private fun Call.renderActivity(activity: JsonObject): JsonObject {
        val opened = store.count("activity_opens", "user_id" to me(), "activity_id" to activity.int("activity_id"))
        return JsonObject().merge(activity).put("remain_count", maxOf(0, (activity.int("remain_count") ?: 0) - opened))
    }

    /** MDTreasureResult: the item given. */
    private fun Call.reward(reward: JsonObject, actionName: String): JsonObject {
        val itemId = reward.int("item_id") ?: ITEM_MONEY
        val count = reward.int("item_count") ?: 0
        grant(store, me(), itemId, count, actionName)
        return ok(jsonOf("item_id" to itemId, "item_count" to count))
    }
}
