// Stand-in for the app's REST server, which can't be had: paid media and unlocks, watched videos,
// poll votes, and the post lists around one post (MMMediaUnlockView, MMPostView, MMMediaViewerActivity,
// MMPostContentFragment, PostLoader). Post unlocks are {"user_id", "post_id"} in "unlocks" (the list is
// in SocialRoutes), media unlocks {"user_id", "media_id"} in "media_unlocks"; votes {"post_id", "option_id", "user_id"}.
package backend

import com.google.gson.JsonObject

/** Whether the caller may see a post's paid media: its author, or a user who unlocked it. */
fun Call.unlockedPost(post: JsonObject): Boolean =
    uid != null && (post.str("user_id") == uid || store.has("unlocks", "user_id" to uid, "post_id" to post.int("id")))

/** The post's polls with the vote counts and whether the caller voted for each option. */
fun Call.renderPolls(post: JsonObject): List<JsonObject> = post.arr("poll").map { p ->
    val poll = p.asJsonObject.deepCopy()
    val votes = store.where("poll_votes", "post_id" to post.int("id"))
    val options = poll.arr("options").map { o ->
        val option = o.asJsonObject.deepCopy()
        val mine = votes.filter { it.int("option_id") == option.int("id") }
        option.put("user_count", mine.size).put("user_polled", mine.any { it.str("user_id") == uid })
    }
    poll.put("options", options).put("user_count", votes.mapNotNull { it.str("user_id") }.toSet().size)
}

object MediaRoutes : Area {
    override fun register(r: Router) {
        // The whole post: the unlock item's price (item 1 diamonds, 3 coins) goes from the reader to the author.
        r.post("/post/unlock") { c ->
            val post = c.postOrNotFound(c.body.int("post_id"))
            val item = post.obj("unlock_item") ?: bad("此文章不需解鎖")
            if (!c.unlockedPost(post)) {
                c.pay(item, post.str("user_id")!!, "解鎖文章")
                c.store.link("unlocks", true, "user_id" to c.me(), "post_id" to post.int("id"))
            }
            list(post.arr("media").toList())
        }
        r.post("/media/unlock") { c ->
            val id = c.body.int("media_id")
            val post = c.store.all("posts").firstOrNull { p -> p.arr("media").any { it.asJsonObject.int("id") == id } }
                ?: notFound("找不到此媒體")
            val media = post.arr("media").map { it.asJsonObject }.first { it.int("id") == id }
            val item = media.obj("unlock_item") ?: bad("此媒體不需解鎖")
            if (!c.store.has("media_unlocks", "user_id" to c.me(), "media_id" to id) && !c.unlockedPost(post)) {
                c.pay(item, post.str("user_id")!!, "解鎖媒體")
                c.store.link("media_unlocks", true, "user_id" to c.me(), "media_id" to id)
            }
            ok(media)
        }
        r.get("/media/check_watched") { c ->
            val id = c.qInt("media_id")
            ok(jsonOf("id" to id, "watched" to c.store.has("watched", "media_id" to id, "user_id" to c.me())))
        }
        // Watching may cost the media's cost_item; the record is kept once.
        r.post("/media/watched") { c ->
            val id = c.body.int("media_id")
            if (!c.store.has("watched", "media_id" to id, "user_id" to c.me())) {
                c.body.obj("cost_item")?.takeIf { (it.int("count") ?: 0) > 0 }?.let { c.pay(it, null, "觀看影片") }
                c.store.add("watched", jsonOf("media_id" to id, "user_id" to c.me()))
            }
            ok(jsonOf("id" to id, "watched" to true))
        }
        // A vote for an option; a second vote for it takes it back. Single-choice polls (answer_amount 1) keep one vote.
        r.post("/poll") { c ->
            val optionId = c.body.int("id")
            val post = c.store.all("posts").firstOrNull { p ->
                p.arr("poll").any { poll -> poll.asJsonObject.arr("options").any { it.asJsonObject.int("id") == optionId } }
            } ?: notFound("找不到此投票")
            if (post.str("poll_status") == "結束") bad("投票已結束")
            val poll = post.arr("poll").map { it.asJsonObject }.first { p -> p.arr("options").any { it.asJsonObject.int("id") == optionId } }
            val mine = "post_id" to post.int("id")
            if (!c.store.has("poll_votes", mine, "option_id" to optionId, "user_id" to c.me()) && poll.int("answer_amount") == 1) {
                c.store.remove("poll_votes", mine, "user_id" to c.me())
            }
            c.store.toggle("poll_votes", mine, "option_id" to optionId, "user_id" to c.me())
            list(c.renderPolls(post))
        }
        // Posts of the same group, hottest first, without the post itself.
        r.get("/post/recommend_list") { c ->
            val post = c.postOrNotFound(c.qInt("post_id"))
            val others = c.store.all("posts").filter { !it.bool("deleted") && it.int("id") != post.int("id") && it.int("group_id") == post.int("group_id") }
            list(others.sortedByDescending { c.store.count("likes", "kind" to "post", "target_id" to it.int("id")) }.take(c.limits).map { c.renderPost(it) })
        }
        // Posts that reply to the post (reference.target_id), by offset.
        r.get("/post/reference_list") { c ->
            val id = c.postOrNotFound(c.qInt("post_id")).int("id")
            val replies = c.store.all("posts").filter { !it.bool("deleted") && it.obj("reference")?.int("target_id") == id }
            list(c.page(replies.sortedByDescending { it.int("id") }).map { c.renderPost(it) })
        }
    }

    /** Takes the item's price from the caller (refused when short) and gives it to [payee], if any. */
    private fun Call.pay(item: JsonObject, payee: String?, action: String) {
        val me = meUser()
        val count = item.int("count") ?: 0
        val itemId = item.int("id") ?: ITEM_DIAMOND
        val field = if (itemId == ITEM_MONEY) "money" else "diamond"
        if ((me.int(field) ?: 0) < count) throw ApiError(400, 1001, if (itemId == ITEM_MONEY) "金幣不足" else "鑽石不足")
        grant(store, me(), itemId, -count, action)
        if (payee != null && payee != me()) grant(store, payee, itemId, count, "$action 收入")
    }
}
