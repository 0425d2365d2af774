// Stand-in for the app's REST server, which can't be had: posts and hashtags (PostLoader,
// MMPostContentPagerActivity, MMPosterService, MMHashtagPostActivity, ...). A post is an MDPost
// with "user_id" and "group_id" (0: personal); likes are link records {"kind", "target_id", "user_id"}.
package backend

import com.google.gson.JsonObject

private val HASHTAG = Regex("#([^\\s#]+)")

fun hashtagsOf(post: JsonObject): Set<String> = HASHTAG.findAll(post.str("content").orEmpty()).map { it.groupValues[1] }.toSet()

/** MDPost as the caller sees it: author, group, counts, the caller's like and visibility. */
fun Call.renderPost(post: JsonObject, withReference: Boolean = true): JsonObject {
    val id = post.int("id")
    val group = store.find("groups", post.int("group_id"))
    val hidden = group != null && (group.int("privacy") ?: 1) != 1 && memberStatus(store, group.int("id"), uid) !in MEMBER
    val out = post.deepCopy()
        .put("user", store.find("users", post.str("user_id"))?.let { renderUser(it) } ?: JsonObject())
        .put("group", group?.let { renderGroup(it) } ?: JsonObject())
        .put("like", if (store.has("likes", "kind" to "post", "target_id" to id, "user_id" to uid)) 1 else 0)
        .put("like_count", store.count("likes", "kind" to "post", "target_id" to id))
        .put("comment_count", store.count("comments", "post_id" to id))
        .put("is_me", uid != null && post.str("user_id") == uid)
        .put("visibility", if (hidden) 0 else 1)
        .put("is_unlocked", if (unlockedPost(post)) 1 else 0)
    // Paid media the caller has not unlocked go out without their file (the app shows a locked placeholder).
    if (!unlockedPost(post)) out.arr("media").map { it.asJsonObject }.filter { m ->
        (post.int("unlock_type") == 1 && post.has("unlock_item")) ||
            (m.has("unlock_item") && !store.has("media_unlocks", "user_id" to uid, "media_id" to m.int("id")))
    }.forEach { it.put("name", "") }
    if (post.has("poll")) out.put("poll", renderPolls(post))
    val reference = out.obj("reference")
    if (reference != null) {
        val target = store.find("posts", reference.int("target_id"))?.takeIf { withReference && !it.bool("deleted") }
        reference.put("post", target?.let { renderPost(it, false) })
    }
    return out
}

fun Call.postOrNotFound(id: Any?): JsonObject =
    (store.find("posts", id) ?: store.where("posts", "hash" to id).firstOrNull())?.takeUnless { it.bool("deleted") }
        ?: notFound("文章不存在或已刪除")

private fun Call.hot(post: JsonObject) =
    store.count("likes", "kind" to "post", "target_id" to post.int("id")) + store.count("comments", "post_id" to post.int("id"))

object PostRoutes : Area {
    override fun register(r: Router) {
        r.get("/post/list") { c -> c.feed() }
        r.get("/post/list/v2") { c -> c.feed() }
        r.get("/post/content") { c -> ok(c.renderPost(c.postOrNotFound(c.q("post_id")))) }
        r.post("/post/add") { c ->
            val b = c.body
            c.meUser()
            val groupId = b.int("group_id") ?: 0
            if (groupId != 0 && memberStatus(c.store, c.groupOrNotFound(groupId).int("id"), c.me()) !in MEMBER) forbidden("尚未加入此社團")
            val post = b.deepCopy().put("user_id", c.me()).put("group_id", groupId)
                .put("safe_search", b.int("media_safe_search") == 1 || b.int("adult_detect_by_user") == 1)
                .put("is_anonymous", b.bool("is_anonymous")).put("comment_can_use_anonymous", b.bool("comment_can_use_anonymous"))
            listOf("media_safe_search", "adult_detect_by_user", "private_latitude", "private_longitude", "poll").forEach { post.remove(it) }
            // MDOPollAdd becomes MDPoll, with ids for the poll and its options.
            b.arr("poll").firstOrNull()?.asJsonObject?.let { poll ->
                post.put("poll", listOf(jsonOf("id" to 1, "title" to poll.str("title"), "answer_amount" to 0,
                    "created_time" to c.store.now(), "start_time" to c.store.now(), "end_time" to poll.long("end_time"), "user_count" to 0,
                    "options" to poll.arr("options").mapIndexed { n, o ->
                        val option = o.asJsonObject
                        jsonOf("id" to n + 1, "name" to option.str("name"), "description" to option.str("description"),
                            "media_url" to option.str("media_name"), "user_count" to 0, "user_polled" to false)
                    })))
                post.put("poll_status", "進行")
            }
            val added = c.store.add("posts", post)
            hashtagsOf(added).forEach { hashtag(c.store, it) }
            ok(jsonOf("id" to added.int("id")))
        }
        // Posts whose title or content holds the keyword, paged by the "time" cursor.
        r.get("/post/search") { c ->
            val keyword = c.q("keyword").orEmpty()
            list(c.before(c.visiblePosts().filter { p ->
                listOf("title", "content").any { p.str(it).orEmpty().contains(keyword, ignoreCase = true) }
            }).map { c.renderPost(it) })
        }
        r.put("/post/like") { c ->
            val post = c.postOrNotFound(c.body.int("post_id"))
            val id = post.int("id")
            val liked = c.store.toggle("likes", "kind" to "post", "target_id" to id, "user_id" to c.me())
            if (liked) notify(c.store, post.str("user_id")!!, c.meUser(), LIKE, "${c.meUser().str("name")} 喜歡你的文章", "boom://post/$id", id)
            status(if (liked) 1 else 0, c.store.count("likes", "kind" to "post", "target_id" to id))
        }
        // The author, and the group's moderators and admins, may delete; undo_deleted restores.
        r.delete("/post/delete") { c -> c.markDeleted(c.postOrNotFound(c.qInt("post_id")), true) }
        r.put("/post/undo_deleted") { c ->
            c.markDeleted(c.store.find("posts", c.body.int("post_id")) ?: notFound("文章不存在"), false)
            ok(null)
        }
        // MDPosConfig: the expiry choices of the composer, from the seed's "post_config".
        r.get("/post/config") { c -> ok(c.store.docs["post_config"]?.asJsonObject ?: jsonOf("expired_time_list" to emptyList<Any>())) }
        // Videos go to YouTube with a token from the server; none can be had here.
        r.post("/youtube/get_upload_token") { throw ApiError(503, 503, "無法取得影片上傳授權") }

        // MDHashtag: {"hashtag_id", "name", "count", "follow_status", "media"}.
        r.get("/hashtag/detail") { c ->
            ok(c.renderHashtag(hashtag(c.store, c.q("hashtag_name").orEmpty().removePrefix("#"))))
        }
        r.get("/hashtag/list") { c ->
            val name = c.q("hashtag_name").orEmpty().removePrefix("#")
            c.feedOf(c.visiblePosts().filter { name in hashtagsOf(it) }, byOffset = true)
        }
        r.get("/hashtag/search") { c ->
            val keyword = c.q("hashtag_keyword").orEmpty().removePrefix("#")
            c.visiblePosts().flatMap { hashtagsOf(it) }.forEach { hashtag(c.store, it) } // the tags of posts the seed holds
            val tags = c.store.all("hashtags").filter { it.str("name").orEmpty().contains(keyword, ignoreCase = true) }
                .map { c.renderHashtag(it) }.filter { it.int("count")!! > 0 }.sortedByDescending { it.int("count") }
            list(c.page(tags), tags.size)
        }
        r.put("/hashtag/follow") { c ->
            val tag = c.store.find("hashtags", c.body.int("hashtag_id")) ?: notFound("找不到此標籤")
            status(if (c.store.toggle("hashtag_follows", "hashtag_id" to tag.int("id"), "user_id" to c.me())) 1 else 0)
        }
        r.get("/hashtag/follow_list") { c ->
            val tags = c.store.where("hashtag_follows", "user_id" to (c.q("user_id") ?: c.me()))
                .mapNotNull { c.store.find("hashtags", it.int("hashtag_id")) }.map { c.renderHashtag(it) }
            list(c.page(tags), tags.size)
        }
    }

    private fun Call.markDeleted(post: JsonObject, deleted: Boolean): JsonObject {
        if (me() != post.str("user_id") && memberStatus(store, post.int("group_id"), me()) !in 3..4) forbidden("沒有權限")
        post.put("deleted", deleted)
        return status(1)
    }

    /** The hashtag record {"id", "name"}, made on first use. */
    private fun hashtag(store: Store, name: String): JsonObject =
        store.where("hashtags", "name" to name).firstOrNull() ?: store.add("hashtags", jsonOf("name" to name))

    private fun Call.renderHashtag(tag: JsonObject): JsonObject {
        val posts = visiblePosts().filter { tag.str("name") in hashtagsOf(it) && (qInt("group_id") ?: it.int("group_id")) == it.int("group_id") }
        return jsonOf("hashtag_id" to tag.int("id"), "name" to tag.str("name"), "count" to posts.size,
            "follow_status" to if (store.has("hashtag_follows", "hashtag_id" to tag.int("id"), "user_id" to uid)) 1 else 0,
            "media" to posts.sortedByDescending { it.int("id") }.flatMap { it.arr("media") }.take(9))
    }

    private fun Call.visiblePosts() = store.all("posts").filter { !it.bool("deleted") }

    /**
     * The post lists: filtered by group_id, user_id and who_can_read; not_in ("[1, 2]") left out;
     * sort_type 2 hottest, 4 followed users and groups, otherwise newest, paged by last_post_id.
     */
    private fun Call.feed(): JsonObject {
        var posts = visiblePosts()
        qInt("group_id")?.let { g -> posts = posts.filter { (it.int("group_id") ?: 0) == g } }
        q("user_id")?.takeIf { it.isNotEmpty() }?.let { u -> posts = posts.filter { it.str("user_id") == u } }
        qInt("who_can_read")?.let { w -> posts = posts.filter { (it.int("who_can_read") ?: 0) == w } }
        if (qInt("sort_type") == 4) {
            val users = store.where("follows", "user_id" to me()).map { it.str("target_id") }
            val groups = store.where("group_follows", "user_id" to me()).map { it.int("group_id") }
            if (users.isEmpty() && groups.isEmpty()) throw ApiError(400, 1004, "尚未追蹤任何東西")
            posts = posts.filter { it.str("user_id") in users || it.int("group_id") in groups }
            if (posts.isEmpty()) throw ApiError(400, 1005, "追蹤的使用者沒有文章")
        }
        return feedOf(posts, byOffset = false)
    }

    private fun Call.feedOf(posts: List<JsonObject>, byOffset: Boolean): JsonObject {
        val notIn = Regex("\\d+").findAll(q("not_in").orEmpty()).map { it.value.toInt() }.toSet()
        var sorted = posts.filter { it.int("id") !in notIn }.let { list ->
            if (qInt("sort_type") == 2) list.sortedByDescending { hot(it) } else list.sortedByDescending { it.int("id") }
        }
        qInt("last_post_id")?.let { last -> if (qInt("sort_type") != 2) sorted = sorted.filter { it.int("id")!! < last } }
        val page = if (byOffset) page(sorted) else sorted.take(limits)
        return list(page.map { renderPost(it) })
    }
}
