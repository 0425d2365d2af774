// Stand-in for the app's REST server, which can't be had: the custom token that the in-app web
// pages sign in with (MMBoomWebViewFragment's JS bridge, getToken). Firebase custom tokens are
// JWTs that the server signs; like the Auth stand-in's ID tokens, this one is unsigned:
// base64url('{"alg":"none","typ":"JWT"}') + "." + base64url({"uid", "iat", "exp"}) + ".".
package backend

import java.util.Base64

object WebRoutes : Area {
    override fun register(r: Router) {
        r.get("/auth/custom_token") { c ->
            val uid = c.meUser().str("id")
            val now = c.store.now() / 1000
            fun part(json: String) = Base64.getUrlEncoder().withoutPadding().encodeToString(json.toByteArray())
            val claims = jsonOf("uid" to uid, "iat" to now, "exp" to now + 3600)
            ok(jsonOf("custom_token" to part("""{"alg":"none","typ":"JWT"}""") + "." + part(claims.toString()) + "."))
        }
    }
}
