// Stand-in for the app's REST server, which can't be had: app config, sign-up and the auth check
// (MMIntroActivity, AuthBaseActivity, MMWelcomeActivity, app.analytics.AuthManager).
package backend

import com.google.gson.JsonObject

object AuthRoutes : Area {
    override fun register(r: Router) {
        // MDAppConfig; media URLs point here unless the seed's "config" says otherwise.
        r.get("/config") { c ->
            val config = jsonOf("app" to jsonOf("app_media_base_url" to c.backend.baseUrl.trimEnd('/')))
            ok(config.merge(c.store.docs["config"]?.asJsonObject ?: JsonObject()))
        }
        // MDUserPermission of a signed-up user; 403 / 1002 for a Firebase user who has not signed up.
        r.get("/auth/check") { c ->
            if (c.store.find("users", c.me())?.bool("deleted") == true) throw ApiError(403, 1007, "此帳號已刪除")
            ok(c.meUser().obj("permission") ?: JsonObject())
        }
        r.post("/auth/sign_up") { c ->
            val name = c.body.str("name")?.trim().orEmpty()
            if (name.isEmpty()) bad("請輸入暱稱")
            val user = c.store.find("users", c.me()) ?: c.store.add("users", jsonOf("id" to c.me()))
            user.put("name", name).put("deleted", false)
            val inviter = c.body.str("invite_code")?.let { code -> c.store.where("users", "invite_code" to code).firstOrNull() }
            if (inviter != null && inviter != user && !user.has("invited_by")) {
                user.put("invited_by", inviter.str("id"))
                grant(c.store, c.me(), ITEM_MONEY, inviteScore(c), "邀請碼獎勵")
            }
            status(1)
        }
        r.get("/auth/random_name") { c ->
            val names = c.store.docs["random_names"]?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString }.orEmpty()
            ok(jsonOf("name" to (names.randomOrNull() ?: "用戶" + (1000..9999).random())))
        }
        // The server also deletes the Firebase account (admin API): both stand-ins forget the user.
        r.put("/auth/delete") { c ->
            c.meUser().put("deleted", true)
            com.google.firebase.auth.FirebaseAuth.deleteUser(c.me())
            status(1)
        }
        // MDWhosInviteCode: who owns the code, and the coins a new user gets with it.
        r.get("/invite/whos_code") { c ->
            val owner = c.store.where("users", "invite_code" to c.q("invite_key")).firstOrNull() ?: notFound("邀請碼不存在")
            ok(jsonOf("id" to owner.str("id"), "name" to owner.str("name"), "score" to inviteScore(c)))
        }
        r.get("/invite/get_invite") { c ->
            val user = c.meUser()
            if (!user.has("invite_code")) {
                val letters = ('A'..'Z') + ('0'..'9')
                var code: String
                do code = (1..6).map { letters.random() }.joinToString("") while (c.store.has("users", "invite_code" to code))
                user.put("invite_code", code)
            }
            ok(jsonOf("key" to user.str("invite_code"), "url" to c.backend.baseUrl + "invite/" + user.str("invite_code")))
        }
    }

    /** Seed document "invite": {"score": coins a new user gets with an invite code}. */
    private fun inviteScore(c: Call) = c.store.docs["invite"]?.asJsonObject?.int("score") ?: 0
}
