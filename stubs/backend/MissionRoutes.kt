// Stand-in for the app's REST server, which can't be had: daily check-in and missions
// (MMMissionActivity, DailyBonusAdapter, MissionAdapter). The seed's "daily_bonus" holds the
// streak's days (MDDailyBonus, ids 1..n) and "missions" the missions (MDBoomMission, with an
// optional "action" such as "POST /post/add" that counts towards "goals"); each user's progress is
// "mission_progress" {"user_id", "mission_id", "done", "received"}.
package backend

import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.ZoneId

object MissionRoutes : Area {
    override fun register(r: Router) {
        // Opening the list checks the user in for today and gives that day's items.
        r.get("/mission/list") { c ->
            val user = c.meUser()
            val days = c.store.all("daily_bonus").sortedBy { it.int("id") }
            val today = LocalDate.now()
            val checkIn = user.obj("check_in")
            var streak = checkIn?.int("streak") ?: 0
            if (days.isNotEmpty() && checkIn?.str("day") != today.toString()) {
                streak = if (checkIn?.str("day") == today.minusDays(1).toString() && streak < days.size) streak + 1 else 1
                days[streak - 1].arr("daily_item").forEach { grantItem(c, it.asJsonObject, "每日簽到") }
                user.put("check_in", jsonOf("day" to today, "streak" to streak))
            }
            val daily = days.mapIndexed { i, day ->
                val end = today.plusDays((i - (streak - 1)).toLong()).atTime(23, 59, 59).atZone(ZoneId.systemDefault())
                jsonOf("name" to "", "daily_item" to emptyList<Any>(), "icon_url" to jsonOf("已簽到" to "", "未簽到" to ""))
                    .merge(day).put("end_time", end.toInstant().toEpochMilli()).put("status", if (i < streak) "已簽到" else "未簽到")
            }
            val missions = c.store.all("missions").map { m ->
                val progress = progress(c, m)
                val done = progress.int("done") ?: 0
                // A claimed mission ends on the day it was claimed (MissionAdapter shows it done).
                jsonOf("mission_item" to emptyList<Any>(), "end_time" to (progress.long("received_time") ?: 0L)).merge(m).put("done", done).put("status", when {
                    progress.bool("received") -> "已完成已領取"
                    done >= (m.int("goals") ?: 0) -> "已完成未領取"
                    else -> "未完成"
                })
            }
            ok(jsonOf("daily_bonus" to daily, "missions" to missions))
        }
        r.put("/mission/receive") { c ->
            c.meUser()
            val mission = c.store.find("missions", c.body.int("mission_id")) ?: notFound("任務不存在")
            val progress = progress(c, mission)
            when {
                progress.bool("received") -> bad("已領取過獎勵")
                (progress.int("done") ?: 0) < (mission.int("goals") ?: 0) -> bad("任務尚未完成")
            }
            val items = mission.arr("mission_item").map { it.asJsonObject }.ifEmpty { listOf(mission) }
            items.forEach { grantItem(c, it, mission.str("name").orEmpty()) }
            grant(c.store, c.me(), ITEM_EXP, mission.int("experience") ?: 0, "")
            progress.put("received", true).put("received_time", System.currentTimeMillis())
            status(1)
        }
        // A call that a mission counts ("action": "METHOD /path") moves that mission on.
        r.afterEach { c ->
            if (c.uid == null) return@afterEach
            c.store.all("missions").filter { it.str("action") == "${c.method} ${c.path}" }.forEach { m ->
                val progress = progress(c, m)
                if (!progress.bool("received")) progress.put("done", (progress.int("done") ?: 0) + 1)
            }
        }
    }

    private fun progress(c: Call, mission: JsonObject): JsonObject =
        c.store.where("mission_progress", "user_id" to c.me(), "mission_id" to mission.int("id")).firstOrNull()
            ?: c.store.add("mission_progress", jsonOf("user_id" to c.me(), "mission_id" to mission.int("id"), "done" to 0))

    /** MDItem {"item_id", "item_count"}. */
    private fun grantItem(c: Call, item: JsonObject, action: String) =
        grant(c.store, c.me(), item.int("item_id") ?: 0, item.int("item_count") ?: 0, action)
}
