// Stand-in for the app's REST server, which can't be had: the profile post lists (collections,
// unlocks, likes), who liked a post, the heat map's posts by place, medals and saved cards
// (MMUserPostListFragment, PostLoader, MMHeatMapActivity, the profile screens). Collections and
// unlocks are link records {"user_id", "post_id"} in "collections" and "unlocks"; cards are
// MDCreditCard records with "user_id".
package backend

import com.google.gson.JsonObject

object SocialRoutes : Area {
    override fun register(r: Router) {
        // Posts with a place, in the group when one is given, newest first.
        r.get("/post/map") { c ->
            val group = c.qInt("group_id")
            list(c.livePosts().filter { (it.double("latitude") ?: 0.0) != 0.0 || (it.double("longitude") ?: 0.0) != 0.0 }
                .filter { group == null || (it.int("group_id") ?: 0) == group }
                .sortedByDescending { it.int("id") }.map { c.renderPost(it) })
        }
        r.get("/post/collection_list") { c -> c.linkedPosts("collections", c.q("user_id") ?: c.me()) }
        r.get("/post/unlock_list") { c -> c.linkedPosts("unlocks", c.me()) }
        r.get("/user/post_like_list") { c ->
            val ids = c.store.where("likes", "kind" to "post", "user_id" to (c.q("user_id") ?: c.me())).map { it.int("target_id") }
            c.postPage(c.livePosts().filter { it.int("id") in ids })
        }
        // The users who liked a post.
        r.get("/post/like_list") { c ->
            val users = c.store.where("likes", "kind" to "post", "target_id" to c.qInt("post_id"))
                .mapNotNull { c.store.find("users", it.str("user_id")) }.filter { !it.bool("deleted") }
            list(c.page(users).map { c.renderUser(it) }, users.size)
        }
        r.get("/medal/update") { c -> c.meUser(); status(1) }
        r.get("/card/list") { c -> list(c.store.where("credit_cards", "user_id" to c.me())) }
    }

    private fun Call.livePosts() = store.all("posts").filter { !it.bool("deleted") }

    /** A page of the posts the user's link records of [kind] point at, newest link first. */
    private fun Call.linkedPosts(kind: String, user: String): JsonObject {
        val ids = store.where(kind, "user_id" to user).sortedByDescending { it.long("created_time") ?: 0L }.map { it.int("post_id") }
        val posts = ids.mapNotNull { id -> livePosts().firstOrNull { it.int("id") == id } }
        return postPage(posts, sorted = true)
    }

    /** One page by offset, leaving out the not_in ids ("[1, 2]"). */
    private fun Call.postPage(posts: List<JsonObject>, sorted: Boolean = false): JsonObject {
        val notIn = Regex("\\d+").findAll(q("not_in").orEmpty()).map { it.value.toInt() }.toSet()
        val kept = posts.filter { it.int("id") !in notIn }.let { if (sorted) it else it.sortedByDescending { p -> p.int("id") } }
        return list(page(kept).map { renderPost(it) }, kept.size)
    }
}
