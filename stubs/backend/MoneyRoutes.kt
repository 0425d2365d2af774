// Stand-in for the app's REST server, which can't be had: the wallet's withdrawal side (bank
// account, identity, income and invoices: MMWalletSettingActivity, MMSetBankAccountActivity,
// MMSetUserDetailActivity, WithdrawFragment, MMWalletActivity), Play purchases (MMProductListActivity),
// creator subscriptions (MMSubscriptionSettingActivity, SubscriptionDialog, SubscriptionAdapter) and
// post tips (RewardDialog, MMPostMoneyRewardActivity).
// Seed: "bank_accounts" / "user_details" {"user_id", ..., "status"} (1 審核中, 2 審核成功, 3 審核失敗);
// "incomes" MDIncomeHistory with "user_id"; "invoices" MDInvoiceHistory with "user_id" and "type"
// ("diamond" / "cash"); "subscriptions" {"user_id" (subscriber), "target_id" (creator), "money",
// "status" (訂閱中 / 取消 / 系統取消), "end_time"}; "credit_cards" MDCreditCard with "user_id"; a
// user's "cash" is the NT$ income from subscribers. Documents: "invoice" / "invoice_cash"
// {"exchange_rate", "threshold"}, "subscription" {"exchange_rate"}.
package backend

import com.google.gson.JsonObject

private const val MONTH = 30L * 24 * 60 * 60 * 1000

object MoneyRoutes : Area {
    override fun register(r: Router) {
        r.get("/bank_account") { c -> ok(c.store.where("bank_accounts", "user_id" to c.me()).lastOrNull() ?: notFound("尚未設定提領帳號")) }
        // A new account is checked by the staff: it waits as 審核中 (1).
        r.post("/bank_account") { c ->
            c.meUser()
            c.store.remove("bank_accounts", "user_id" to c.me())
            c.store.add("bank_accounts", c.body.deepCopy().put("user_id", c.me()).put("status", 1))
            status(1)
        }
        r.get("/user_detail") { c -> ok(c.store.where("user_details", "user_id" to c.me()).lastOrNull() ?: notFound("尚未驗證身份")) }
        r.post("/user_detail") { c ->
            c.meUser()
            c.store.remove("user_details", "user_id" to c.me())
            c.store.add("user_details", c.body.deepCopy().put("user_id", c.me()).put("status", 1))
            status(1)
        }

        r.get("/income/list") { c -> list(c.before(c.store.where("incomes", "user_id" to c.me()))) }
        r.get("/invoice/information") { c -> ok(c.invoiceInformation("diamond")) }
        r.get("/invoice/cash/information") { c -> ok(c.invoiceInformation("cash")) }
        r.get("/invoice/list") { c -> list(c.page(c.invoices("diamond"))) }
        r.get("/invoice/cash/list") { c -> list(c.page(c.invoices("cash"))) }

        // Play purchases are verified with Google Play, which this stand-in cannot reach: every
        // purchase is refused and nothing is credited.
        r.post("/purchase/add_google_iab") { c ->
            c.meUser()
            c.store.add("purchases", c.body.deepCopy().put("user_id", c.me()).put("verified", false))
            bad("無法驗證此筆購買")
        }

        // Changing the price or closing subscriptions stops the auto-renewal of every subscriber
        // (the notices of MMSubscriptionSettingActivity); the lowest price is NT$ 33.
        r.put("/subscription/edit_config") { c ->
            val me = c.meUser()
            val status = c.body.str("status") ?: bad("請設定訂閱狀態")
            val money = c.body.int("money") ?: 0
            if (status == "開啟" && money < 33) bad("金額最少為33元")
            val old = me.obj("subscription")
            if (old != null && (status != "開啟" || (old.int("money") ?: 0) != money)) {
                c.store.where("subscriptions", "target_id" to c.me(), "status" to "訂閱中").forEach { it.put("status", "取消") }
            }
            val rate = c.store.docs["subscription"]?.asJsonObject?.double("exchange_rate") ?: 0.8
            me.put("subscription", jsonOf("money" to money, "status" to status, "that_status" to "",
                "description" to c.body.str("description").orEmpty(), "exchange_rate" to rate))
            status(1)
        }
        // Paid by the subscriber's enabled card (error 10002 sends the app to the card page), at the
        // creator's current price, for a month; the creator's cash income grows by the price.
        r.post("/subscription/add") { c ->
            c.meUser()
            val creator = c.userOrNotFound(c.body.str("user_id"))
            val config = creator.obj("subscription")
            val card = c.store.where("credit_cards", "user_id" to c.me(), "id" to c.body.int("card_id")).firstOrNull()
            when {
                creator.str("id") == c.me() -> bad("不能訂閱自己")
                config == null || config.str("status") != "開啟" -> bad("作者已關閉訂閱功能")
                card == null || card.str("status") != "開啟" -> throw ApiError(400, 10002, "信用卡無法使用，請更新信用卡資訊")
                c.body.int("money") != config.int("money") -> bad("訂閱金額已變更")
            }
            val money = config!!.int("money")!!
            c.store.remove("subscriptions", "user_id" to c.me(), "target_id" to creator.str("id"))
            c.store.add("subscriptions", jsonOf("user_id" to c.me(), "target_id" to creator.str("id"), "money" to money,
                "status" to "訂閱中", "end_time" to c.store.now() + MONTH))
            creator.put("cash", (creator.int("cash") ?: 0) + money)
            status(1)
        }
        // Cancelling stops the renewal; the subscription runs until its end time.
        r.put("/subscription/cancel") { c ->
            val sub = c.store.where("subscriptions", "user_id" to c.me(), "target_id" to c.body.str("user_id")).firstOrNull()
                ?: notFound("沒有訂閱此用戶")
            sub.put("status", c.body.str("status") ?: "取消")
            status(1)
        }
        // The creators the caller subscribes to, each with the plan and the caller's subscription.
        r.get("/subscription/list") { c ->
            list(c.store.where("subscriptions", "user_id" to c.me()).mapNotNull { sub ->
                val creator = c.store.find("users", sub.str("target_id")) ?: return@mapNotNull null
                val config = creator.obj("subscription") ?: JsonObject()
                c.renderUser(creator).put("subscription", config.deepCopy().put("money", sub.int("money"))
                    .put("that_status", sub.str("status")).put("end_time", sub.long("end_time")))
            })
        }

        // A tip (type 3 coins, 1 diamonds) moves from the caller to the post's author, less the
        // config's post commission (RewardDialog: the amount includes the fee).
        r.post("/post_reward/add") { c ->
            val me = c.meUser()
            val post = c.postOrNotFound(c.body.int("post_id"))
            val type = c.body.int("type")
            val count = c.body.int("count") ?: 0
            val field = when (type) {
                ITEM_MONEY -> "money"
                ITEM_DIAMOND -> "diamond"
                else -> bad("不明的打賞型態")
            }
            when {
                count <= 0 -> bad("請設定打賞金幣數量")
                post.str("user_id") == c.me() -> bad("不能打賞自己的文章")
                (me.int(field) ?: 0) < count -> bad(if (type == ITEM_MONEY) "金幣不足" else "鑽石不足")
            }
            val rate = c.store.docs["config"]?.asJsonObject?.obj("post")?.double("post_reward_commission_rate") ?: 0.2
            val net = count - (count * rate).toInt()
            val author = post.str("user_id")!!
            grant(c.store, c.me(), type!!, -count, "打賞文章")
            grant(c.store, author, type, net, "文章被打賞")
            if (type == ITEM_DIAMOND) c.store.add("incomes", jsonOf("user_id" to author, "diamond_count" to net))
            c.store.add("post_rewards", jsonOf("post_id" to post.int("id"), "user_id" to c.me(), "type" to type, "count" to count))
            val reward = jsonOf("diamond" to c.rewardTotal(post, ITEM_DIAMOND), "money" to c.rewardTotal(post, ITEM_MONEY))
            post.put("reward", reward)
            ok(reward)
        }
        r.get("/post_reward/list") { c -> c.rewards(ITEM_MONEY) }
        r.get("/post_reward/diamond_list") { c -> c.rewards(ITEM_DIAMOND) }
    }

    /** MDInvoiceInformation of the caller's diamonds or cash: what remains and what is being invoiced. */
    private fun Call.invoiceInformation(type: String): JsonObject {
        val doc = store.docs[if (type == "cash") "invoice_cash" else "invoice"]?.asJsonObject ?: JsonObject()
        val rate = doc.double("exchange_rate") ?: 0.3
        val remain = meUser().int(if (type == "cash") "cash" else "diamond") ?: 0
        val pending = invoices(type).filter { it.int("status") == 1 || it.int("status") == 4 }.sumOf { it.int("diamond_count") ?: 0 }
        return jsonOf("equivalent_money" to (remain * rate).toInt(), "exchange_rate" to rate, "threshold" to (doc.int("threshold") ?: 1000),
            "remain_diamond_count" to if (type == "cash") 0 else remain, "remain_cash_count" to if (type == "cash") remain else 0,
            "invoice_diamond_count" to if (type == "cash") 0 else pending, "invoice_cash_count" to if (type == "cash") pending else 0)
    }

    private fun Call.invoices(type: String) =
        store.where("invoices", "user_id" to me(), "type" to type).sortedByDescending { it.long("created_time") ?: 0L }

    private fun Call.rewardTotal(post: JsonObject, type: Int) =
        store.where("post_rewards", "post_id" to post.int("id"), "type" to type).sumOf { it.int("count") ?: 0 }

    /** MDPostReward per tipping user, largest first; "count" is the post's total of that kind. */
    private fun Call.rewards(type: Int): JsonObject {
        val post = postOrNotFound(qInt("post_id"))
        val byUser = store.where("post_rewards", "post_id" to post.int("id"), "type" to type).groupBy { it.str("user_id") }
        val rows = byUser.mapNotNull { (user, tips) ->
            store.find("users", user)?.let { jsonOf("reward_money" to tips.sumOf { it.int("count") ?: 0 }, "user" to renderUser(it)) }
        }.sortedByDescending { it.int("reward_money") }
        return list(rows, rewardTotal(post, type))
    }
}
