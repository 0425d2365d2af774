// Stand-in for the app's REST server, which can't be had: coins and their history (MMBankActivity,
// MMBankMoneyTransferActivity, MoneyHistoryAdapter). A user's balance is "money" in the user record.
package backend

const val ITEM_DIAMOND = 1
const val ITEM_MONEY = 3
const val ITEM_EXP = 9

/** Gives a user an item (MDItem ids: 1 diamonds, 3 coins, 9 experience); coins go in the history. */
fun grant(store: Store, uid: String, itemId: Int, count: Int, actionName: String, note: String = "") {
    val user = store.find("users", uid) ?: return
    val field = when (itemId) {
        ITEM_DIAMOND -> "diamond"
        ITEM_MONEY -> "money"
        ITEM_EXP -> "exp"
        else -> return
    }
    if (count == 0) return
    user.put(field, (user.int(field) ?: 0) + count)
    if (itemId == ITEM_MONEY) {
        store.add("money_history", jsonOf("user_id" to uid, "action_name" to actionName, "value" to count, "note" to note))
    }
}

object WalletRoutes : Area {
    override fun register(r: Router) {
        // rule_id filters by action name ("轉帳給別人", "收到轉帳", ...); paged by the "time" cursor.
        r.get("/user/money_history") { c ->
            val rules = c.qAll("rule_id")
            list(c.before(c.store.where("money_history", "user_id" to c.me())
                .filter { rules.isEmpty() || it.str("action_name") in rules }))
        }
        // The sender pays the amount; the receiver gets it less the config's commission rate.
        r.put("/bank/transfer") { c ->
            val me = c.meUser()
            val money = c.body.int("money") ?: 0
            val target = c.store.find("users", c.body.str("user_id")) ?: notFound("找不到此用戶")
            when {
                money <= 0 -> bad("請輸入轉帳金幣金額")
                target == me -> bad("不能轉帳給自己")
                (me.int("money") ?: 0) < money -> bad("金幣不足")
            }
            val rate = c.store.docs["config"]?.asJsonObject?.obj("bank")?.double("bank_transfer_commission_rate") ?: 0.10
            val note = c.body.str("note").orEmpty()
            grant(c.store, c.me(), ITEM_MONEY, -money, "轉帳給別人", note)
            grant(c.store, target.str("id")!!, ITEM_MONEY, money - (money * rate).toInt(), "收到轉帳", note)
            status(1)
        }
    }
}
