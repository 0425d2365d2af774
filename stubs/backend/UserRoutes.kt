// Stand-in for the app's REST server, which can't be had: user profiles and the social graph
// (MMProfileEditActivity, MMUserProfileView, UserListAdapter, FollowClickListener, ...).
// Follows and blocks are link records {"user_id", "target_id"} in "follows" and "blocks".
package backend

import com.google.gson.JsonObject

/** MDERelationshipStatus of [from] towards [to]: 0 none, 1 follow, 2 blocked. */
fun Store.relation(from: String?, to: String?): Int = when {
    has("blocks", "user_id" to from, "target_id" to to) -> 2
    has("follows", "user_id" to from, "target_id" to to) -> 1
    else -> 0
}

/** MDUser as the caller sees it: counts, relationship and using_item (empty when none) filled in. */
fun Call.renderUser(user: JsonObject): JsonObject {
    val id = user.str("id")
    return user.deepCopy()
        .put("follow_count", store.count("follows", "user_id" to id))
        .put("fans_count", store.count("follows", "target_id" to id))
        .put("relationship", jsonOf("status" to store.relation(uid, id), "that_status" to store.relation(id, uid)))
        .put("using_item", user.obj("using_item") ?: JsonObject())
}

fun Call.userOrNotFound(id: String?): JsonObject =
    store.find("users", id)?.takeUnless { it.bool("deleted") } ?: notFound("找不到此用戶")

object UserRoutes : Area {
    override fun register(r: Router) {
        r.get("/user/profile") { c -> ok(c.renderUser(c.userOrNotFound(c.q("id")))) }
        r.put("/user/edit_profile") { c ->
            val user = c.meUser()
            val b = c.body
            b.str("tag_id")?.let { if (it != user.str("tag_id") && tagTaken(c, it)) bad("此 ID 已被使用") }
            listOf("name", "info", "tag_id").forEach { k -> b.str(k)?.let { user.put(k, it) } }
            // A birthday of 0 clears it; gender 2 is "not given", kept as none.
            b.long("birthday")?.let { user.put("birthday", it.takeIf { it != 0L }) }
            b.int("gender")?.let { user.put("gender", it.takeIf { it != 2 }) }
            val social = user.obj("social") ?: JsonObject().also { user.add("social", it) }
            listOf("instagram_id", "twitter_id").forEach { k -> b.str(k)?.let { social.put(k, it) } }
            status(1)
        }
        r.get("/user/check_tag_id") { c ->
            val tag = c.q("tag_id").orEmpty()
            when {
                tag.isEmpty() -> bad("請輸入 ID")
                tag != c.meUser().str("tag_id") && tagTaken(c, tag) -> bad("此 ID 已被使用")
            }
            ok(null)
        }
        r.put("/user/edit_config") { c ->
            val user = c.meUser()
            user.put("config", (user.obj("config") ?: JsonObject()).merge(c.body))
            ok(null)
        }
        r.get("/user/relationship") { c ->
            val id = c.userOrNotFound(c.q("user_id")).str("id")
            ok(jsonOf("status" to c.store.relation(c.me(), id), "that_status" to c.store.relation(id, c.me())))
        }
        // status: 0 none, 1 follow, 2 block (a number, or the enum's name).
        r.put("/user/edit_relationship") { c ->
            val target = c.userOrNotFound(c.body.str("user_id")).str("id")
            val value = when (val s = c.body.str("status")) { "FOLLOW" -> 1; "BLOCKED" -> 2; else -> s?.toIntOrNull() ?: 0 }
            val wasFollowing = c.store.relation(c.me(), target) == 1
            c.store.link("follows", value == 1, "user_id" to c.me(), "target_id" to target)
            c.store.link("blocks", value == 2, "user_id" to c.me(), "target_id" to target)
            if (value == 1 && !wasFollowing) {
                notify(c.store, target!!, c.meUser(), FOLLOW, "${c.meUser().str("name")} 開始追蹤你", "boom://user_profile/${c.me()}")
            }
            status(value)
        }
        r.put("/user/block") { c ->
            val target = c.userOrNotFound(c.body.str("user_id")).str("id")
            val block = c.body.int("block") == 1
            if (block) c.store.link("follows", false, "user_id" to c.me(), "target_id" to target)
            c.store.link("blocks", block, "user_id" to c.me(), "target_id" to target)
            status(if (block) 1 else 0)
        }
        r.get("/user/follow_list") { c -> c.users(c.store.where("follows", "user_id" to c.q("user_id")), "target_id") }
        r.get("/user/fans_list") { c -> c.users(c.store.where("follows", "target_id" to c.q("user_id")), "user_id") }
        r.get("/user/block_list") { c -> c.users(c.store.where("blocks", "user_id" to c.me()), "target_id") }
        r.get("/user/block_me_list") { c ->
            list(c.store.where("blocks", "target_id" to c.me()).map { jsonOf("firebase_uid" to it.str("user_id")) })
        }
        // Users whose name or tag id holds the keyword; in a group, only its members. Paged by the
        // "time" cursor on updated_time (the created time until the user is updated).
        r.get("/user/search") { c ->
            val keyword = c.q("keyword").orEmpty()
            val group = c.qInt("group_id")
            list(c.before(c.store.all("users").filter { u ->
                !u.bool("deleted") && listOf("name", "tag_id").any { u.str(it).orEmpty().contains(keyword, ignoreCase = true) } &&
                    (group == null || memberStatus(c.store, group, u.str("id")) in MEMBER)
            }.map { it.deepCopy().put("updated_time", it.long("updated_time") ?: it.long("created_time")) }, "updated_time").map { c.renderUser(it) })
        }
    }

    private fun tagTaken(c: Call, tag: String) = c.store.has("users", "tag_id" to tag)

    /** A page of the users that the link records point at, filtered by "keyword" when given. */
    private fun Call.users(links: List<JsonObject>, field: String): JsonObject {
        val keyword = q("keyword").orEmpty()
        val users = links.mapNotNull { store.find("users", it.str(field)) }
            .filter { !it.bool("deleted") && it.str("name").orEmpty().contains(keyword, ignoreCase = true) }
        return list(page(users).map { renderUser(it) }, users.size)
    }
}
