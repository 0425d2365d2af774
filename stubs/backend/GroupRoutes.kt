// Stand-in for the app's REST server, which can't be had: groups ("小圈圈"; MMGroupActivity,
// GroupListAdapter, MMGroupCreateGateDialog, MMGroupSettingActivity, ...). Membership is
// "group_members" {"group_id", "user_id", "status"} with MDEGroupStatus numbers (1 applying,
// 2 member, 3 moderator, 4 admin, 5 blocked, 6 invited); follows and favourites are link records.
package backend

import com.google.gson.JsonObject

val MEMBER = 2..4

fun memberStatus(store: Store, groupId: Int?, uid: String?): Int =
    store.where("group_members", "group_id" to groupId, "user_id" to uid).firstOrNull()?.int("status") ?: 0

fun setMember(store: Store, groupId: Int?, uid: String?, status: Int) {
    store.remove("group_members", "group_id" to groupId, "user_id" to uid)
    if (status != 0) store.add("group_members", jsonOf("group_id" to groupId, "user_id" to uid, "status" to status))
}

/** MDGroup as the caller sees it: the caller's status, follow and favourite, and the member count. */
fun Call.renderGroup(group: JsonObject): JsonObject {
    val id = group.int("id")
    val favorite = store.where("group_favorites", "group_id" to id, "user_id" to uid).firstOrNull()
    return group.deepCopy()
        .put("status", memberStatus(store, id, uid))
        .put("follow_status", if (store.has("group_follows", "group_id" to id, "user_id" to uid)) 1 else 0)
        .put("favorite", if (favorite != null) 1 else 0)
        .put("favorite_sort", favorite?.int("sort"))
        .put("user_count", store.all("group_members").count { it.int("group_id") == id && it.int("status") in MEMBER })
        .put("god", store.find("users", group.str("god_id"))?.let { renderUser(it) })
        .put("invite_user", store.where("group_members", "group_id" to id, "user_id" to uid).firstOrNull()
            ?.str("invited_by")?.let { store.find("users", it) }?.let { renderUser(it) })
}

fun Call.groupOrNotFound(id: Int?): JsonObject = store.find("groups", id) ?: notFound("社團不存在")

object GroupRoutes : Area {
    override fun register(r: Router) {
        r.get("/group/profile") { c -> ok(c.renderGroup(c.groupOrNotFound(c.qInt("group_id")))) }
        r.get("/group/category_list") { c -> list(c.page(c.store.all("categories"))) }
        // Filters: the caller's status (repeated), verified, category, favourite (1 only, 0 none), keyword.
        r.get("/group/list") { c ->
            val statuses = c.qAll("status").mapNotNull { it.toIntOrNull() }
            val groups = c.store.all("groups").map { c.renderGroup(it) }.filter { g ->
                (statuses.isEmpty() || g.int("status") in statuses) &&
                    c.qInt("verified").let { it == null || it == (g.int("boom_verified") ?: 0) } &&
                    c.qInt("category").let { it == null || it == g.int("category_id") } &&
                    c.qInt("favorite").let { it == null || it == g.int("favorite") } &&
                    g.str("name").orEmpty().contains(c.q("keyword").orEmpty(), ignoreCase = true)
            }.sortedBy { it.int("favorite_sort") ?: Int.MAX_VALUE }
            list(c.page(groups), groups.size)
        }
        // Replaces the caller's favourite groups, in the order given.
        r.put("/group/favorite") { c ->
            c.store.remove("group_favorites", "user_id" to c.me())
            c.body.arr("group_id").forEachIndexed { i, id ->
                c.store.add("group_favorites", jsonOf("group_id" to id.asInt, "user_id" to c.me(), "sort" to i))
            }
            status(1)
        }
        r.get("/group/create_rule") { c -> ok(c.store.docs["group_create_rule"] ?: JsonObject()) }
        // cost_type 1 pays coins (with the level threshold), 2 pays diamonds; the creator is admin.
        r.post("/group/create") { c ->
            val user = c.meUser()
            val name = c.body.str("group_name")?.trim().orEmpty()
            if (name.isEmpty()) bad("請輸入社團名稱")
            val rule = c.store.docs["group_create_rule"]?.asJsonObject ?: JsonObject()
            if (c.body.int("cost_type") == 2) {
                val cost = rule.int("cost_diamond_when_not_meet_level_threshold") ?: 0
                if ((user.int("diamond") ?: 0) < cost) bad("鑽石不足")
                grant(c.store, c.me(), ITEM_DIAMOND, -cost, "建立社團")
            } else {
                val cost = rule.int("cost_money") ?: 0
                if ((user.int("level") ?: 0) < (rule.int("level_threshold") ?: 0)) bad("等級不足")
                if ((user.int("money") ?: 0) < cost) bad("金幣不足")
                grant(c.store, c.me(), ITEM_MONEY, -cost, "建立社團")
            }
            val group = c.store.add("groups", jsonOf("name" to name, "privacy" to c.body.int("group_privacy"),
                "category_id" to c.body.int("group_category_id"), "god_id" to c.me()))
            group.put("picture", "group_${group.int("id")}.jpg")
            setMember(c.store, group.int("id"), c.me(), 4)
            c.store.link("group_follows", true, "group_id" to group.int("id"), "user_id" to c.me())
            ok(jsonOf("picture" to group.str("picture")))
        }
        // Joins at once, or applies when the group needs approval (join_need_approve, 1 by default).
        r.put("/group/apply") { c ->
            val user = c.meUser()
            val group = c.groupOrNotFound(c.body.int("group_id"))
            val id = group.int("id")
            val now = memberStatus(c.store, id, c.me())
            val next = when {
                now in MEMBER || now == 1 -> now
                now == 5 -> forbidden("你已被此社團封鎖")
                (user.int("level") ?: 0) < (group.int("level_threshold") ?: 0) -> bad("等級不足")
                (user.int("money") ?: 0) < (group.int("cost_money") ?: 0) -> bad("金幣不足")
                now == 6 || (group.int("join_need_approve") ?: 1) == 0 -> 2
                else -> 1
            }
            if (next != now) {
                grant(c.store, c.me(), ITEM_MONEY, -(group.int("cost_money") ?: 0), "加入社團")
                setMember(c.store, id, c.me(), next)
            }
            status(next)
        }
        r.put("/group/follow") { c ->
            val id = c.groupOrNotFound(c.body.int("group_id")).int("id")
            status(if (c.store.toggle("group_follows", "group_id" to id, "user_id" to c.me())) 1 else 0)
        }
        // Welcome's 選擇喜歡的主題 comes before sign-up: the choice is kept by the token's uid.
        r.post("/group/select_category") { c ->
            c.store.remove("category_choices", "user_id" to c.me())
            c.store.add("category_choices", jsonOf("user_id" to c.me(), "category_id" to c.body.arr("category_id")))
            status(1)
        }
        // Members with the given statuses (repeated "status"), whose name holds the keyword.
        r.get("/group/user_list") { c ->
            val id = c.groupOrNotFound(c.qInt("group_id")).int("id")
            val statuses = c.qAll("status").mapNotNull { it.toIntOrNull() }
            val users = c.store.where("group_members", "group_id" to id)
                .filter { statuses.isEmpty() || it.int("status") in statuses }
                .mapNotNull { c.store.find("users", it.str("user_id")) }
                .filter { it.str("name").orEmpty().contains(c.q("keyword").orEmpty(), ignoreCase = true) }
            list(c.page(users).map { c.renderUser(it) }, users.size)
        }
        // Moderators and admins edit; each group_X field of MDOEditGroup sets MDGroup's X.
        r.put("/group/edit") { c ->
            val group = c.groupOrNotFound(c.body.int("group_id"))
            if (memberStatus(c.store, group.int("id"), c.me()) !in 3..4) forbidden("沒有權限")
            for ((key, value) in c.body.entrySet()) {
                if (key == "group_id" || !key.startsWith("group_") || value.isJsonNull) continue
                val field = key.removePrefix("group_")
                group.add(field, if (field == "can_use_media_unlock") toJson(value.asInt == 1) else value)
            }
            status(1)
        }
    }
}
