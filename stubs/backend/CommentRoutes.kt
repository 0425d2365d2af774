// Stand-in for the app's REST server, which can't be had: comments (CommentRecyclerAdapter,
// CommentInputHelper, MMCommentView, MMCommentContentActivity, MMEditCommentActivity). A comment is an MDComment with
// "post_id", "user_id" and "parent_id" (0 for a comment on the post itself).
package backend

import com.google.gson.JsonObject

private val COMMENT_TYPES = mapOf(0 to "text", 1 to "media", 2 to "sticker")

object CommentRoutes : Area {
    override fun register(r: Router) {
        // A post's comments (post_id) or a comment's replies (comment_id), newest first, by "time".
        r.get("/comment/list") { c ->
            val parent = c.qInt("comment_id")?.let { c.commentOrNotFound(it) }
            val items = if (parent != null) c.children(parent)
            else c.store.where("comments", "post_id" to c.postOrNotFound(c.qInt("post_id")).int("id")).filter { (it.int("parent_id") ?: 0) == 0 }
            list(c.before(items).map { c.renderComment(it) })
        }
        r.get("/comment/hot_list") { c ->
            val comments = c.store.where("comments", "post_id" to c.postOrNotFound(c.qInt("post_id")).int("id"))
            list(comments.map { c.renderComment(it) }.filter { it.int("like_count")!! > 0 }.sortedByDescending { it.int("like_count") }.take(3))
        }
        r.get("/comment/content") { c -> ok(c.renderComment(c.commentOrNotFound(c.qInt("comment_id")))) }
        r.post("/comment/add") { c ->
            val user = c.meUser()
            val b = c.body
            val post = c.postOrNotFound(b.int("post_id"))
            val parentId = b.int("parent_id")?.takeIf { it != 0 }?.let { c.commentOrNotFound(it).int("id") } ?: 0
            val comment = c.store.add("comments", jsonOf("post_id" to post.int("id"), "parent_id" to parentId, "user_id" to c.me(),
                "content" to b.str("content").orEmpty(), "type" to COMMENT_TYPES[b.int("type") ?: 0], "media" to b.get("media"),
                "sticker" to c.store.find("stickers", b.int("sticker_id")), "tag_user_index" to b.arr("tag_user_index"),
                "is_anonymous" to b.bool("is_anonymous")))
            notify(c.store, post.str("user_id")!!, user, COMMENT, "${user.str("name")} 回應了你的文章：${comment.str("content")}",
                "boom://post/${post.int("id")}", post.int("id"), comment.int("id"))
            ok(c.renderComment(comment))
        }
        r.put("/comment/like") { c ->
            val id = c.commentOrNotFound(c.body.int("comment_id")).int("id")
            val liked = c.store.toggle("likes", "kind" to "comment", "target_id" to id, "user_id" to c.me())
            status(if (liked) 1 else 0, c.store.count("likes", "kind" to "comment", "target_id" to id))
        }
        // Only the comment's author may edit its text and tags.
        r.put("/comment/edit") { c ->
            val comment = c.commentOrNotFound(c.body.int("comment_id"))
            if (c.me() != comment.str("user_id")) forbidden("沒有權限編輯此留言")
            comment.put("content", c.body.str("content").orEmpty()).put("tag_user_index", c.body.arr("tag_user_index"))
            status(1)
        }
        // The comment's author, the post's author, and the group's moderators and admins may delete.
        r.delete("/comment/delete") { c ->
            val comment = c.commentOrNotFound(c.qInt("comment_id"))
            val post = c.store.find("posts", comment.int("post_id"))
            val allowed = c.me() == comment.str("user_id") || c.me() == post?.str("user_id") ||
                memberStatus(c.store, post?.int("group_id"), c.me()) in 3..4
            if (!allowed) forbidden("沒有權限刪除此留言")
            c.store.remove("comments", "parent_id" to comment.int("id"))
            c.store.remove("comments", "id" to comment.int("id"))
            status(1)
        }
    }

    private fun Call.commentOrNotFound(id: Int?): JsonObject = store.find("comments", id) ?: notFound("留言不存在或已刪除")

    private fun Call.children(comment: JsonObject) = store.where("comments", "parent_id" to comment.int("id"))

    /** MDComment as the caller sees it: author, counts, the caller's like, and the last three replies. */
    private fun Call.renderComment(comment: JsonObject, withChildren: Boolean = true): JsonObject {
        val id = comment.int("id")
        val postAuthor = store.find("posts", comment.int("post_id"))?.str("user_id")
        val parentAuthor = store.find("comments", comment.int("parent_id"))?.str("user_id")
        val children = children(comment)
        return comment.deepCopy()
            .put("user", store.find("users", comment.str("user_id"))?.let { renderUser(it) } ?: JsonObject())
            .put("like", if (store.has("likes", "kind" to "comment", "target_id" to id, "user_id" to uid)) 1 else 0)
            .put("like_count", store.count("likes", "kind" to "comment", "target_id" to id))
            .put("child_count", children.size)
            .put("child", if (withChildren) children.sortedBy { it.long("created_time") }.takeLast(3).map { renderComment(it, false) } else emptyList<Any>())
            .put("is_me", uid != null && comment.str("user_id") == uid)
            .put("is_post_author", comment.str("user_id") == postAuthor)
            .put("is_parent_comment_author", parentAuthor != null && comment.str("user_id") == parentAuthor)
    }
}
