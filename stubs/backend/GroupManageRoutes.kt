// Stand-in for the app's REST server, which can't be had: managing a group (MMGroupSettingActivity
// and its editors, MMMemberRecycleViewAdapter, GroupHeaderView, MMGroupCreateInviteActivity,
// MMHideFromHomeSettingActivity). Statuses are MDEGroupStatus numbers as in GroupRoutes; each
// accepted PUT /group/edit is written to the group's change log.
package backend

import com.google.gson.JsonObject

/** Statuses allowed to approve applicants and manage members: the group's list, else moderators and admins. */
private fun approvers(group: JsonObject): List<Int> =
    group.arr("approve_user_permission_status").mapNotNull { runCatching { it.asInt }.getOrNull() }.ifEmpty { listOf(3, 4) }

private fun inviters(group: JsonObject): List<Int> =
    group.arr("invite_user_permission_status").mapNotNull { runCatching { it.asInt }.getOrNull() }.ifEmpty { listOf(2, 3, 4) }

object GroupManageRoutes : Area {
    override fun register(r: Router) {
        // An approver accepts (member) or refuses (no status) a user who applied.
        r.put("/group/apply_edit") { c ->
            val group = c.groupOrNotFound(c.body.int("group_id"))
            val id = group.int("id")
            if (memberStatus(c.store, id, c.me()) !in approvers(group)) forbidden("沒有權限")
            val user = c.body.str("user_id")
            if (memberStatus(c.store, id, user) != 1) bad("此用戶沒有申請加入")
            val next = if (c.body.bool("accept")) 2 else 0
            setMember(c.store, id, user, next)
            ok(jsonOf("status" to next))
        }
        // Sets a user's status: approvers may make members, block or remove; a moderator may be
        // set by moderators and admins, an admin only by admins; the owner's status stays.
        r.put("/group/edit_user_auth") { c ->
            val group = c.groupOrNotFound(c.body.int("group_id"))
            val id = group.int("id")
            val mine = memberStatus(c.store, id, c.me())
            val user = c.body.str("user_id")
            val target = c.body.int("status") ?: 0
            val allowed = mine in approvers(group) && when (target) {
                3 -> mine >= 3
                4 -> mine == 4
                else -> true
            }
            if (!allowed || memberStatus(c.store, id, user) == 4 && mine != 4) forbidden("沒有權限")
            if (user == group.str("god_id")) forbidden("無法變更社團擁有者")
            setMember(c.store, id, user, target)
            status(target)
        }
        // Newest first, older than last_changelog_id when it is given.
        r.get("/group/changelog") { c ->
            val id = c.groupOrNotFound(c.qInt("group_id")).int("id")
            val last = c.qInt("last_changelog_id")
            val logs = c.store.where("group_changelogs", "group_id" to id)
                .sortedByDescending { it.int("changelog_id") ?: 0 }
                .filter { last == null || (it.int("changelog_id") ?: 0) < last }
                .take(c.limits)
            list(logs)
        }
        r.afterEach { c ->
            if (c.method == "PUT" && c.path == "/group/edit") {
                val fields = c.body.entrySet().map { it.key }.filter { it != "group_id" }.joinToString("、") { it.removePrefix("group_") }
                val logs = c.store.all("group_changelogs")
                c.store.add("group_changelogs", jsonOf("group_id" to c.body.int("group_id"), "user_id" to c.me(),
                    "changelog_id" to (logs.mapNotNull { it.int("changelog_id") }.maxOrNull() ?: 0) + 1,
                    "action_type" to "編輯社團", "content" to "修改了 $fields", "post_id" to 0))
            }
        }
        // Members allowed to invite make each listed user invited, unless already in the group.
        r.post("/group/invite") { c ->
            val group = c.groupOrNotFound(c.body.int("group_id"))
            val id = group.int("id")
            val mine = memberStatus(c.store, id, c.me())
            if (mine !in inviters(group) && c.me() != group.str("god_id")) forbidden("沒有邀請權限")
            val users = c.body.arr("user_id").map { it.asString }
            if (users.isEmpty()) bad("沒有選擇好友")
            users.filter { memberStatus(c.store, id, it) == 0 }.forEach { setMember(c.store, id, it, 6) }
            status(1)
        }
        // The invited user accepts (member) or declines.
        r.put("/group/invite_edit") { c ->
            val id = c.groupOrNotFound(c.body.int("group_id")).int("id")
            if (memberStatus(c.store, id, c.me()) != 6) bad("沒有邀請")
            val next = if (c.body.bool("accept")) 2 else 0
            setMember(c.store, id, c.me(), next)
            ok(jsonOf("status" to next))
        }
        // Only the owner deletes a group; its members, follows and favourites go with it.
        r.put("/group/delete") { c ->
            val group = c.groupOrNotFound(c.body.int("group_id"))
            if (group.str("god_id") != c.me()) forbidden("只有社團擁有者可以刪除社團")
            val id = group.int("id")
            c.store.remove("groups", "id" to id)
            for (kind in listOf("group_members", "group_follows", "group_favorites", "group_hides", "group_changelogs")) {
                c.store.remove(kind, "group_id" to id)
            }
            status(1)
        }
        r.get("/group/privacy_list") { c -> list(c.page(c.store.all("group_privacies"))) }
        r.get("/group/original_list") { c ->
            list(c.store.all("groups").filter { it.int("boom_verified") == 2 }.take(c.limits).map { c.renderGroup(it) })
        }
        r.get("/group/hide_from_home") { c ->
            list(c.store.where("group_hides", "user_id" to c.me()).mapNotNull { c.store.find("groups", it.int("group_id")) }.map { c.renderGroup(it) })
        }
        r.put("/group/hide_from_home") { c ->
            status(if (c.store.link("group_hides", true, "group_id" to c.groupOrNotFound(c.body.int("group_id")).int("id"), "user_id" to c.me())) 1 else 0)
        }
        r.delete("/group/hide_from_home") { c ->
            c.store.link("group_hides", false, "group_id" to c.qInt("group_id"), "user_id" to c.me())
            status(0)
        }
    }
}
