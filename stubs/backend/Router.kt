// Stand-in for the app's REST server, which can't be had: the router that the area files
// (*Routes.kt) register their calls on, the call a handler gets, and the reply shapes that the
// app reads (APIObjectResultKT, APIArrayResultKT, MMMAPIError).
package backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.Base64

typealias Handler = (Call) -> JsonObject

/** An area of the API; a class or object named backend.*Routes that implements this is found and registered at start. */
interface Area {
    fun register(r: Router)
}

class Router {
    private val routes = HashMap<String, Handler>()
    private val afters = ArrayList<(Call) -> Unit>()

    fun get(path: String, h: Handler) = on("GET", path, h)
    fun post(path: String, h: Handler) = on("POST", path, h)
    fun put(path: String, h: Handler) = on("PUT", path, h)
    fun delete(path: String, h: Handler) = on("DELETE", path, h)

    fun on(method: String, path: String, h: Handler) {
        check(routes.put("$method $path", h) == null) { "$method $path is registered twice" }
    }

    /** A test's own answer in place of the area's. */
    fun replace(method: String, path: String, h: Handler) {
        routes["$method $path"] = h
    }

    /** Runs after every call that a handler answered without error. */
    fun afterEach(hook: (Call) -> Unit) {
        afters += hook
    }

    fun find(method: String, path: String): Handler? = routes["$method $path"]

    fun after(call: Call) = afters.forEach { it(call) }
}

/** An error the app reads: HTTP status, and MMMAPIError's body {"message","code","tag"}. */
class ApiError(val status: Int, val code: Int, message: String) : RuntimeException(message)

fun bad(message: String): Nothing = throw ApiError(400, 400, message)
fun notFound(message: String): Nothing = throw ApiError(404, 404, message)
fun forbidden(message: String): Nothing = throw ApiError(403, 403, message)

fun ok(data: Any? = JsonObject()) = jsonOf("code" to 200, "message" to "", "tag" to "", "data" to data)
fun list(items: List<Any?>, count: Int = items.size) =
    jsonOf("code" to 200, "message" to "", "tag" to "", "data" to items, "count" to count)
/** MDGeneralStatus: {"status", "like_count"}. */
fun status(status: Int, likeCount: Int? = null) =
    ok(jsonOf("status" to status).apply { if (likeCount != null) put("like_count", likeCount) })

/** The success shape both result types read: "list" fills APIArrayResultKT, "datas" APIObjectResultKT. */
fun emptySuccess() = jsonOf("code" to 200, "message" to "", "tag" to "", "count" to 0, "list" to emptyList<Any>(), "datas" to JsonObject())

class Call(
    val backend: Backend,
    val method: String,
    val path: String,
    val query: Map<String, List<String>>,
    private val text: String,
    private val token: String?,
) {
    val store: Store get() = backend.store

    /** The uid in the Firebase ID token of the `token` header (payload "user_id" or "sub"). */
    val uid: String? by lazy {
        runCatching {
            val payload = String(Base64.getUrlDecoder().decode(token!!.split('.')[1]))
            JsonParser.parseString(payload).asJsonObject.let { it.str("user_id") ?: it.str("sub") }
        }.getOrNull()
    }

    fun me(): String = uid ?: throw ApiError(401, 401, "請先登入")

    /** The signed-in user's record; a Firebase user who has not signed up gets 403 / 1002. */
    fun meUser(): JsonObject = store.find("users", me())?.takeUnless { it.bool("deleted") }
        ?: throw ApiError(403, 1002, "此帳號未註冊")

    val body: JsonObject by lazy {
        if (text.isBlank()) JsonObject()
        else runCatching { JsonParser.parseString(text).asJsonObject }.getOrElse { bad("無法讀取的內容") }
    }

    fun q(name: String): String? = query[name]?.firstOrNull()
    fun qInt(name: String): Int? = q(name)?.toIntOrNull()
    fun qLong(name: String): Long? = q(name)?.toLongOrNull()
    fun qAll(name: String): List<String> = query[name].orEmpty()

    val limits: Int get() = qInt("limits") ?: 20

    /** One page by offset and limits. */
    fun <T> page(items: List<T>): List<T> = items.drop(qInt("offset") ?: 0).take(limits)

    /** One page of items sorted newest first, older than the "time" cursor when it is set. */
    fun before(items: List<JsonObject>, field: String = "created_time"): List<JsonObject> {
        val time = qLong("time") ?: 0L
        return items.sortedByDescending { it.long(field) ?: 0L }
            .filter { time <= 0L || (it.long(field) ?: 0L) < time }
            .take(limits)
    }
}
