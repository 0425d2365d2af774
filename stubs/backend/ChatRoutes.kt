// Stand-in for the app's REST server, which can't be had: the chat rooms' calls. The night-club
// ticket (status and pay), gifts given in live rooms, and the owner's anonymous "ins" chat link
// with the room a visitor gets from it. Seed document "nightclub": {"gate_money", "ticket_hours"}.
package backend

import com.google.gson.JsonObject

private const val DAY_HOURS = 24

object ChatRoutes : Area {
    override fun register(r: Router) {
        // MDNightclubStatus: status 1 while the user's ticket is valid, with its expiry; otherwise
        // 0 with the expiry a ticket bought now would have.
        r.get("/nightclub/status") { c ->
            val me = c.meUser()
            val now = c.store.now()
            val paidUntil = me.long("nightclub_expired_time") ?: 0L
            val valid = paidUntil > now
            ok(jsonOf(
                "status" to if (valid) 1 else 0,
                "expired_time" to if (valid) paidUntil else now + ticketMillis(c),
                "gate_money" to gateMoney(c),
            ))
        }
        // Pays the ticket with coins; a user without enough coins gets 400.
        r.put("/nightclub/pay") { c ->
            val me = c.meUser()
            val price = gateMoney(c)
            if ((me.int("money") ?: 0) < price) bad("金幣不足")
            grant(c.store, c.me(), ITEM_MONEY, -price, "夜店門票")
            me.put("nightclub_expired_time", c.store.now() + ticketMillis(c))
            status(1)
        }
        // MDOGiveGift {user_id, gift_id, count}: the sender pays the gift's price times count.
        r.put("/gift/give") { c ->
            c.meUser()
            val gift = c.store.find("gifts", c.body.int("gift_id")) ?: notFound("找不到此禮物")
            val target = c.store.find("users", c.body.str("user_id")) ?: notFound("找不到此用戶")
            val count = c.body.int("count") ?: 0
            if (count <= 0) bad("請選擇禮物數量")
            val cost = (gift.int("money") ?: 0) * count
            if ((c.meUser().int("money") ?: 0) < cost) bad("金幣不足")
            grant(c.store, c.me(), ITEM_MONEY, -cost, "送禮物", gift.str("name").orEmpty())
            c.store.add("gift_gives", jsonOf("user_id" to c.me(), "target_id" to target.str("id"),
                "gift_id" to gift.int("id"), "count" to count))
            status(1)
        }
        // MDInsInfo of the signed-in owner; 404 until the owner has saved a room name.
        r.get("/ins/link") { c -> ok(insInfo(c.store.find("ins_links", c.me()) ?: notFound("尚未設定聊天室"))) }
        r.put("/ins/link") { c ->
            val name = c.body.str("name").orEmpty()
            if (name.isBlank()) bad("請輸入聊天室名稱")
            val info = c.store.find("ins_links", c.me())
                ?: c.store.add("ins_links", jsonOf("id" to c.me(), "code" to c.me().hashCode().toUInt().toString(36)))
            info.put("name", name)
            info.put("default_message", c.body.str("default_message"))
            ok(insInfo(info))
        }
        // MDInsRoomID: the room of the owner of this link with the visitor, "ownerUid_visitorUid".
        r.get("/ins/room") { c ->
            val owner = c.store.where("ins_links", "code" to c.q("ins_code")).firstOrNull() ?: notFound("找不到此聊天室")
            if (owner.str("id") == c.me()) bad("不能和自己聊天")
            ok(jsonOf("room_id" to "${owner.str("id")}_${c.me()}"))
        }
    }

    private fun insInfo(info: JsonObject) = jsonOf(
        "link" to "boom://ins-chat/${info.str("code")}",
        "name" to info.str("name"),
        "default_message" to info.str("default_message"),
    )

    private fun gateMoney(c: Call) = c.store.docs["nightclub"]?.asJsonObject?.int("gate_money") ?: 0

    private fun ticketMillis(c: Call) =
        (c.store.docs["nightclub"]?.asJsonObject?.int("ticket_hours") ?: DAY_HOURS) * 3_600_000L
}
