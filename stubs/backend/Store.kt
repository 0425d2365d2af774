// Stand-in for the app's REST server, which can't be had: the store that the backend stand-in
// keeps what the app sends in. Collections of JSON objects by kind ("users", "posts", "follows",
// ...), ids assigned here, plus single documents ("config", ...) read from the seed file.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.io.File

class Store {
    private val kinds = LinkedHashMap<String, MutableList<JsonObject>>()
    val docs = LinkedHashMap<String, JsonElement>()
    private var clock = 0L

    /** Milliseconds, strictly increasing, so time cursors never skip an item made in the same ms. */
    fun now(): Long {
        clock = maxOf(System.currentTimeMillis(), clock + 1)
        return clock
    }

    fun all(kind: String): MutableList<JsonObject> = kinds.getOrPut(kind) { ArrayList() }

    fun find(kind: String, id: Any?): JsonObject? =
        id?.toString()?.let { key -> all(kind).firstOrNull { it.str("id") == key } }

    fun where(kind: String, vararg match: Pair<String, Any?>): List<JsonObject> =
        all(kind).filter { o -> match.all { (k, v) -> o.str(k) == v?.toString() } }

    fun has(kind: String, vararg match: Pair<String, Any?>) = where(kind, *match).isNotEmpty()

    fun count(kind: String, vararg match: Pair<String, Any?>) = where(kind, *match).size

    /** Adds the object, giving it the next number id and a created_time when it has none. */
    fun add(kind: String, obj: JsonObject): JsonObject {
        if (!obj.has("id")) obj.addProperty("id", (all(kind).mapNotNull { it.int("id") }.maxOrNull() ?: 0) + 1)
        if (!obj.has("created_time")) obj.addProperty("created_time", now())
        all(kind).add(obj)
        return obj
    }

    fun remove(kind: String, vararg match: Pair<String, Any?>) {
        all(kind).removeAll(where(kind, *match))
    }

    /** Sets a link record (follow, like, ...) on or off; returns whether it is on afterwards. */
    fun link(kind: String, on: Boolean, vararg match: Pair<String, Any?>): Boolean {
        remove(kind, *match)
        if (on) add(kind, jsonOf(*match))
        return on
    }

    fun toggle(kind: String, vararg match: Pair<String, Any?>) = link(kind, !has(kind, *match), *match)

    /** Seed: each key holding an array of objects is a collection, any other value a document. */
    fun load(seed: File) {
        for ((key, value) in JsonParser.parseString(seed.readText()).asJsonObject.entrySet()) {
            if (value.isJsonArray && value.asJsonArray.all { it.isJsonObject }) {
                value.asJsonArray.forEach { add(key, it.asJsonObject) }
            } else {
                docs[key] = value
            }
        }
    }
}

fun JsonObject.str(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString

fun JsonObject.int(key: String): Int? = runCatching { get(key)?.takeIf { it.isJsonPrimitive }?.asInt }.getOrNull()

fun JsonObject.long(key: String): Long? = runCatching { get(key)?.takeIf { it.isJsonPrimitive }?.asLong }.getOrNull()

fun JsonObject.double(key: String): Double? = runCatching { get(key)?.takeIf { it.isJsonPrimitive }?.asDouble }.getOrNull()

fun JsonObject.bool(key: String): Boolean {
    val p = get(key)?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive ?: return false
    return if (p.isBoolean) p.asBoolean else p.asString.let { it == "true" || (it.toDoubleOrNull() ?: 0.0) != 0.0 }
}

fun JsonObject.obj(key: String): JsonObject? = get(key)?.takeIf { it.isJsonObject }?.asJsonObject

fun JsonObject.arr(key: String): JsonArray = get(key)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()

fun JsonObject.put(key: String, value: Any?): JsonObject {
    add(key, toJson(value))
    return this
}

fun jsonOf(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().apply { pairs.forEach { (k, v) -> put(k, v) } }

fun toJson(value: Any?): JsonElement = when (value) {
    null -> JsonNull.INSTANCE
    is JsonElement -> value
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    is Iterable<*> -> JsonArray().apply { value.forEach { add(toJson(it)) } }
    is Map<*, *> -> JsonObject().apply { value.forEach { (k, v) -> add(k.toString(), toJson(v)) } }
    else -> JsonPrimitive(value.toString())
}

/** Copies the fields of [from] onto this object, merging nested objects. */
fun JsonObject.merge(from: JsonObject): JsonObject {
    for ((k, v) in from.entrySet()) {
        val mine = obj(k)
        if (mine != null && v.isJsonObject) mine.merge(v.asJsonObject) else add(k, v.deepCopy())
    }
    return this
}
