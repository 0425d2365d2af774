// Stand-in for the app's REST server, which can't be had: dating (MMDatingAPI: profile, sign-up,
// tags, detail, pairing, pair list, missions) and the Christmas event (turntable, gifts, chat
// missions). Seed: "dating_users" {"user_id","gender" (1 male, 0 female),"birthday" (ms),
// "character","interest" (ids),"pair_status","pair_until"}; "dating_signs", "dating_characters",
// "dating_interests" {"id","name"}; documents "dating_pair_money" {"sign_money","character_money",
// "interest_money"} and "dating_edit" {"money","free"} (gender change); "dating_missions"
// {"id","name","description","money","count","action" ("METHOD /path" counts towards "count")};
// "xmas_turntable" {"id" 1..8,"name","media","mission_id","mission_name","mission_content",
// "mission_count"}; "xmas_gifts" {"id" 1..9,"media":{"get","notGet","big"}}; document "xmas"
// {"free_turns","diamond_cost","money_cost","mission_money"}.
package backend

import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.ZoneId

object DatingRoutes : Area {
    // MDPairStatus "status"
    private const val PENDING = 0
    private const val RECIPROCAL = 1
    private const val PAIRED = 2
    private const val READY = 3

    /** How long a request with no match waits for someone else's request, ms. */
    private const val WAIT_MS = 30 * 60 * 1000L

    private val SIGN_STARTS = listOf(321, 420, 521, 622, 723, 823, 923, 1024, 1123, 1222, 120, 219)

    override fun register(r: Router) {
        r.get("/dating/user/profile") { c -> ok(profile(c, dating(c))) }
        r.post("/dating/user/sign_up") { c ->
            c.meUser()
            if (c.store.has("dating_users", "user_id" to c.me())) bad("已註冊交友")
            val gender = c.body.int("gender")
            val birthday = c.body.long("birthday") ?: 0L
            val character = ids(c.body, "character")
            val interest = ids(c.body, "interest")
            when {
                gender != 0 && gender != 1 -> bad("請選擇性別")
                birthday <= 0L -> bad("請選擇生日")
                age(birthday * 1000) < 18 -> bad("未滿18歲無法使用交友")
                character.size !in 1..5 -> bad("請選擇1到5項個性")
                interest.size !in 1..5 -> bad("請選擇1到5項興趣")
            }
            c.store.add("dating_users", jsonOf("user_id" to c.me(), "gender" to gender, "birthday" to birthday * 1000,
                "character" to character, "interest" to interest, "pair_status" to PENDING, "pair_until" to 0))
            status(1)
        }
        r.put("/dating/user/tags") { c ->
            val me = dating(c)
            val character = ids(c.body, "character")
            val interest = ids(c.body, "interest")
            if (character.size !in 1..5 || interest.size !in 1..5) bad("個性與興趣各需選擇1到5項")
            me.put("character", character).put("interest", interest)
            status(1)
        }
        r.get("/dating/user/edit_status") { c ->
            val me = dating(c)
            ok(jsonOf("money" to editCost(c), "remain" to freeEdits(c, me)))
        }
        // Birthday changes are free; a gender change uses a free change first, then costs coins.
        r.put("/dating/user/detail") { c ->
            val me = dating(c)
            val birthday = c.body.long("birthday") ?: 0L
            if (birthday <= 0L || age(birthday * 1000) < 18) bad("生日不正確")
            val gender = c.body.int("gender")
            if (gender != null && gender != me.int("gender")) {
                if (gender != 0 && gender != 1) bad("性別不正確")
                if (freeEdits(c, me) > 0) {
                    me.put("gender_edits", (me.int("gender_edits") ?: 0) + 1)
                } else {
                    val cost = editCost(c)
                    if ((c.meUser().int("money") ?: 0) < cost) bad("金幣不足")
                    grant(c.store, c.me(), ITEM_MONEY, -cost, "修改交友性別")
                }
                me.put("gender", gender)
            }
            me.put("birthday", birthday * 1000)
            status(1)
        }
        r.get("/dating/sign/list") { c -> list(c.store.all("dating_signs")) }
        r.get("/dating/character/list") { c -> list(c.store.all("dating_characters")) }
        r.get("/dating/interest/list") { c -> list(c.store.all("dating_interests")) }

        r.get("/dating/pair/status") { c -> ok(pairStatus(c, dating(c))) }
        r.get("/dating/pair/money") { c ->
            dating(c)
            ok(jsonOf("sign_money" to 0, "character_money" to 0, "interest_money" to 0).merge(doc(c, "dating_pair_money")))
        }
        r.put("/dating/pair/filter") { c -> ok(pair(c, dating(c))) }
        // The user has seen the new pair: no new pairing until tomorrow.
        r.put("/dating/pair/status/update") { c ->
            val me = dating(c)
            if (state(c, me) == READY) {
                val midnight = LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
                me.put("pair_status", PAIRED).put("pair_until", midnight)
            }
            ok(pairStatus(c, me))
        }
        r.put("/dating/pair/auto_status") { c ->
            val autoStatus = c.body.int("auto_status")
            if (autoStatus != 0 && autoStatus != 1) bad("auto_status 需為 0 或 1")
            dating(c).put("auto_status", autoStatus)
            status(1)
        }
        r.get("/dating/pair/list") { c ->
            dating(c)
            list(c.store.where("dating_pairs", "user_id" to c.me()).mapNotNull { p ->
                val target = c.store.where("dating_users", "user_id" to p.str("target_id")).firstOrNull() ?: return@mapNotNull null
                jsonOf("target_user_id" to p.str("target_id"), "gender" to target.int("gender"),
                    "target_user_name" to c.store.find("users", p.str("target_id"))?.str("name").orEmpty())
            })
        }

        r.get("/dating/mission/list") { c ->
            dating(c)
            list(c.store.all("dating_missions").map { missionRow(c, it) })
        }
        r.put("/dating/mission/receive") { c ->
            dating(c)
            val mission = c.store.find("dating_missions", c.body.int("id")) ?: notFound("任務不存在")
            val progress = progress(c, mission)
            when {
                progress.bool("received") -> bad("已領取過獎勵")
                (progress.int("done") ?: 0) < (mission.int("count") ?: 1) -> bad("任務尚未完成")
            }
            grant(c.store, c.me(), ITEM_MONEY, mission.int("money") ?: 0, "交友任務")
            progress.put("received", true)
            ok(missionRow(c, mission))
        }
        r.afterEach { c ->
            if (c.uid == null) return@afterEach
            c.store.all("dating_missions").filter { it.str("action") == "${c.method} ${c.path}" }.forEach { m ->
                val progress = progress(c, m)
                if (!progress.bool("received")) progress.put("done", (progress.int("done") ?: 0) + 1)
            }
        }

        r.get("/dating/xmas/turntable/list") { c ->
            val me = c.meUser()
            ok(jsonOf("turntable" to c.store.all("xmas_turntable").sortedBy { it.int("id") }.map {
                jsonOf("id" to it.int("id"), "name" to it.str("name"), "status" to "", "media" to it.str("media"))
            }, "remain" to freeTurns(c) - turnsToday(me), "total" to freeTurns(c)))
        }
        r.get("/dating/xmas/pair/last_user") { c ->
            val last = c.meUser().str("xmas_last_user")
            ok(if (last == null) null else jsonOf("user_id" to last))
        }
        r.get("/dating/xmas/turntable/play") { c -> ok(play(c)) }
        r.get("/dating/xmas/gift/list") { c ->
            c.meUser()
            list(c.store.all("xmas_gifts").sortedBy { it.int("id") }.map { g ->
                jsonOf("id" to g.int("id"), "media" to (g.obj("media") ?: JsonObject()),
                    "status" to if (hasGift(c, g.int("id"))) "已獲得" else "未獲得")
            })
        }
        r.put("/dating/xmas/chat/leave") { c ->
            c.meUser().put("xmas_in_room", false)
            status(1)
        }
        r.put("/dating/xmas/chat/mission/finish") { c -> ok(finishXmasMission(c)) }
    }

    private fun dating(c: Call): JsonObject {
        c.meUser()
        return c.store.where("dating_users", "user_id" to c.me()).firstOrNull()
            ?: throw ApiError(400, 1002, "使用者尚未註冊")
    }

    private fun doc(c: Call, name: String): JsonObject = c.store.docs[name]?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()

    private fun ids(o: JsonObject, key: String): List<Int> = o.arr(key).mapNotNull { runCatching { it.asInt }.getOrNull() }.distinct()

    private fun age(birthdayMs: Long): Int {
        val birth = java.time.Instant.ofEpochMilli(birthdayMs).atZone(ZoneId.systemDefault()).toLocalDate()
        return java.time.Period.between(birth, LocalDate.now()).years
    }

    /** Sign id 1..12 from 牡羊座 (3/21) on, by month and day of the birthday. */
    private fun signId(birthdayMs: Long): Int {
        val d = java.time.Instant.ofEpochMilli(birthdayMs).atZone(ZoneId.systemDefault()).toLocalDate()
        val md = d.monthValue * 100 + d.dayOfMonth
        val index = when {
            md >= 1222 || md < 120 -> 9
            md < 219 -> 10
            md < 321 -> 11
            else -> SIGN_STARTS.indexOfLast { it in 321..md }
        }
        return index + 1
    }

    private fun named(c: Call, kind: String, ids: List<Int>) = ids.mapNotNull { c.store.find(kind, it) }

    private fun profile(c: Call, d: JsonObject): JsonObject {
        val birthday = d.long("birthday") ?: 0L
        return jsonOf("user_id" to c.me(), "gender" to d.int("gender"), "birthday" to birthday,
            "sign" to c.store.find("dating_signs", signId(birthday))?.str("name").orEmpty(),
            "money" to (c.meUser().int("money") ?: 0),
            "character" to named(c, "dating_characters", ids(d, "character")),
            "interest" to named(c, "dating_interests", ids(d, "interest")))
    }

    private fun editCost(c: Call) = doc(c, "dating_edit").int("money") ?: 0

    private fun freeEdits(c: Call, d: JsonObject) = maxOf(0, (doc(c, "dating_edit").int("free") ?: 0) - (d.int("gender_edits") ?: 0))

    /** The stored status, with a finished wait or a finished day back to PENDING. */
    private fun state(c: Call, d: JsonObject): Int {
        val s = d.int("pair_status") ?: PENDING
        if ((s == RECIPROCAL || s == PAIRED) && c.store.now() >= (d.long("pair_until") ?: 0L)) {
            d.put("pair_status", PENDING).put("pair_until", 0)
            return PENDING
        }
        return s
    }

    private fun pairStatus(c: Call, d: JsonObject): JsonObject {
        val s = state(c, d)
        val remain = if (s == RECIPROCAL || s == PAIRED) maxOf(0L, (d.long("pair_until") ?: 0L) - c.store.now()) else 0L
        return jsonOf("status" to s, "remain_time" to remain.toString(), "auto_status" to d.int("auto_status"))
    }

    /**
     * One pairing request (MDOPairUser). Each chosen sign / character / interest filter costs its
     * price in coins, charged whether or not someone is found. Candidates are other dating users
     * not yet paired with the user who match every filter; those waiting on their own request come
     * first. A match pairs both users (READY); no match leaves the user waiting (RECIPROCAL).
     */
    private fun pair(c: Call, me: JsonObject): JsonObject {
        val s = state(c, me)
        if (s == PAIRED || s == READY) bad("今日已有配對")
        val body = c.body
        val signId = body.int("sign_id")
        val character = if (body.has("character") && body.get("character").isJsonArray) ids(body, "character") else null
        val interest = if (body.has("interest") && body.get("interest").isJsonArray) ids(body, "interest") else null
        val prices = doc(c, "dating_pair_money")
        val cost = (if (signId != null) prices.int("sign_money") ?: 0 else 0) +
            (if (character != null) prices.int("character_money") ?: 0 else 0) +
            (if (interest != null) prices.int("interest_money") ?: 0 else 0)
        if ((c.meUser().int("money") ?: 0) < cost) bad("金幣不足")
        grant(c.store, c.me(), ITEM_MONEY, -cost, "交友條件配對")

        val gender = body.int("gender")
        val ages = body.arr("age").mapNotNull { runCatching { it.asLong * 1000 }.getOrNull() }
        val candidate = c.store.all("dating_users").filter { u ->
            val uid = u.str("user_id")
            val birthday = u.long("birthday") ?: 0L
            val st = state(c, u)
            uid != c.me() && (st == PENDING || st == RECIPROCAL) &&
                !c.store.has("dating_pairs", "user_id" to c.me(), "target_id" to uid) &&
                (gender == null || gender == 2 || u.int("gender") == gender) &&
                (ages.size < 2 || birthday in ages.min()..ages.max()) &&
                (signId == null || signId(birthday) == signId) &&
                (character == null || ids(u, "character").any { it in character }) &&
                (interest == null || ids(u, "interest").any { it in interest })
        }.sortedBy { if (state(c, it) == RECIPROCAL) 0 else 1 }.firstOrNull()

        if (candidate == null) {
            me.put("pair_status", RECIPROCAL).put("pair_until", c.store.now() + WAIT_MS)
        } else {
            val target = candidate.str("user_id")
            c.store.add("dating_pairs", jsonOf("user_id" to c.me(), "target_id" to target))
            c.store.add("dating_pairs", jsonOf("user_id" to target, "target_id" to c.me()))
            me.put("pair_status", READY).put("pair_until", 0)
            candidate.put("pair_status", READY).put("pair_until", 0)
        }
        return pairStatus(c, me)
    }

    private fun progress(c: Call, mission: JsonObject): JsonObject =
        c.store.where("dating_mission_progress", "user_id" to c.me(), "mission_id" to mission.int("id")).firstOrNull()
            ?: c.store.add("dating_mission_progress", jsonOf("user_id" to c.me(), "mission_id" to mission.int("id"), "done" to 0))

    /** MissionEntity: status 未完成 / 可領取 / 已領取. */
    private fun missionRow(c: Call, m: JsonObject): JsonObject {
        val progress = progress(c, m)
        val count = m.int("count") ?: 1
        return jsonOf("id" to m.int("id"), "name" to m.str("name").orEmpty(), "description" to m.str("description").orEmpty(),
            "money" to (m.int("money") ?: 0), "count" to count, "status" to when {
                progress.bool("received") -> "已領取"
                (progress.int("done") ?: 0) >= count -> "可領取"
                else -> "未完成"
            })
    }

    private fun freeTurns(c: Call) = doc(c, "xmas").int("free_turns") ?: 0

    private fun turnsToday(user: JsonObject) =
        if (user.str("xmas_turn_day") == LocalDate.now().toString()) user.int("xmas_turns") ?: 0 else 0

    /**
     * One spin. 免費 uses a free turn of the day (none left: 2602), 鑽石 and 金幣 cost the "xmas"
     * prices (too few diamonds: 2601, coins: 2605); a user still in a Christmas chat room gets 2604.
     * The wheel stops on a random segment and pairs the user with the last other user who is
     * waiting in a room, or with nobody.
     */
    private fun play(c: Call): JsonObject {
        val user = c.meUser()
        if (user.bool("xmas_in_room")) throw ApiError(400, 2604, "聊天室還存在，請先離開聊天室")
        val prices = doc(c, "xmas")
        when (c.q("type")) {
            "免費" -> {
                if (turnsToday(user) >= freeTurns(c)) throw ApiError(400, 2602, "今日免費次數已用完")
                user.put("xmas_turn_day", LocalDate.now().toString()).put("xmas_turns", turnsToday(user) + 1)
            }
            "鑽石" -> {
                val cost = prices.int("diamond_cost") ?: 0
                if ((user.int("diamond") ?: 0) < cost) throw ApiError(400, 2601, "鑽石數不夠")
                grant(c.store, c.me(), ITEM_DIAMOND, -cost, "聖誕轉盤")
            }
            "金幣" -> {
                val cost = prices.int("money_cost") ?: 0
                if ((user.int("money") ?: 0) < cost) throw ApiError(400, 2605, "金幣不夠")
                grant(c.store, c.me(), ITEM_MONEY, -cost, "聖誕轉盤")
            }
            "廣告" -> {}
            else -> bad("轉盤類型不正確")
        }
        val segments = c.store.all("xmas_turntable")
        if (segments.isEmpty()) notFound("轉盤尚未開放")
        val segment = segments[java.util.Random().nextInt(segments.size)]
        val waiting = c.store.all("users").lastOrNull { it.bool("xmas_waiting") && it.str("id") != c.me() }
        waiting?.put("xmas_waiting", false)
        user.put("xmas_in_room", true).put("xmas_waiting", waiting == null)
        if (waiting != null) {
            user.put("xmas_last_user", waiting.str("id"))
            waiting.put("xmas_last_user", c.me())
        }
        return jsonOf("user_id" to waiting?.str("id").orEmpty(), "id" to segment.int("id"), "name" to segment.str("name"),
            "media" to segment.str("media"), "mission_id" to segment.int("mission_id"),
            "mission_name" to segment.str("mission_name").orEmpty(), "mission_content" to segment.str("mission_content"),
            "mission_count" to segment.int("mission_count"))
    }

    private fun hasGift(c: Call, giftId: Int?) = c.store.has("xmas_user_gifts", "user_id" to c.me(), "gift_id" to giftId)

    /**
     * Mission 6 lights the star (gift 9) once the eight other gifts are obtained; mission 5, the
     * gift exchange in a chat room, gives the first gift not yet obtained (a sticker; its status is
     * the one before, "未獲得"); any other mission is a chat-room mission that gives the
     * "mission_money" coins. Both need the user in a room.
     */
    private fun finishXmasMission(c: Call): JsonObject {
        val user = c.meUser()
        val gifts = c.store.all("xmas_gifts").sortedBy { it.int("id") }
        fun give(g: JsonObject): JsonObject {
            c.store.add("xmas_user_gifts", jsonOf("user_id" to c.me(), "gift_id" to g.int("id")))
            return jsonOf("sticker_id" to g.int("id"), "sticker_media" to (g.obj("media") ?: JsonObject()),
                "sticker_status" to "未獲得", "item_id" to 0, "item_count" to 0)
        }
        if (c.body.int("id") == 6) {
            val star = gifts.firstOrNull { it.int("id") == 9 } ?: notFound("禮物不存在")
            if (hasGift(c, 9)) bad("已點亮星星")
            if (gifts.filter { it.int("id") != 9 }.any { !hasGift(c, it.int("id")) }) bad("尚未集滿聖誕裝飾")
            return give(star)
        }
        if (!user.bool("xmas_in_room")) bad("不在聖誕聊天室中")
        if (c.body.int("id") == 5) {
            return give(gifts.firstOrNull { it.int("id") != 9 && !hasGift(c, it.int("id")) } ?: bad("已獲得所有聖誕掛飾"))
        }
        val money = doc(c, "xmas").int("mission_money") ?: 0
        grant(c.store, c.me(), ITEM_MONEY, money, "聖誕任務")
        return jsonOf("sticker_id" to 0, "sticker_media" to JsonObject(), "sticker_status" to "",
            "item_id" to ITEM_MONEY, "item_count" to money)
    }
}
