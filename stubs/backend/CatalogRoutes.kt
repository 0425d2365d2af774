// Stand-in for the app's REST server, which can't be had: the lists that come only from the seed
// (products, gifts, sticker sets and stickers), and buying a sticker set with coins (its "price";
// the sets a user owns are {"user_id","set_id"} in "owned_sticker_sets").
package backend

import com.google.gson.JsonObject

object CatalogRoutes : Area {
    override fun register(r: Router) {
        r.get("/product/list") { c -> list(c.store.all("products")) }
        r.get("/gift/config") { c -> list(c.store.all("gifts")) }
        r.get("/sticker/set_list") { c -> list(c.page(c.store.all("sticker_sets")).map { c.renderSet(it) }) }
        // MDStickerList: {"list": the set's MDSticker items}.
        r.get("/new/sticker/list") { c -> ok(jsonOf("list" to c.store.where("stickers", "set_id" to c.qInt("set_id")))) }
        r.get("/new/sticker/owned_set_list") { c ->
            list(c.store.all("sticker_sets").map { c.renderSet(it) }.filter { it.int("status") == 1 })
        }
        r.put("/sticker/purchase") { c ->
            val user = c.meUser()
            val set = c.store.find("sticker_sets", c.body.int("set_id")) ?: notFound("貼圖不存在")
            val price = set.int("price") ?: 0
            when {
                c.store.has("owned_sticker_sets", "user_id" to c.me(), "set_id" to set.int("id")) -> bad("已擁有此貼圖")
                (user.int("money") ?: 0) < price -> bad("金幣不足")
            }
            grant(c.store, c.me(), ITEM_MONEY, -price, "購買貼圖", set.str("name").orEmpty())
            c.store.add("owned_sticker_sets", jsonOf("user_id" to c.me(), "set_id" to set.int("id")))
            status(1)
        }
    }

    /** MDStickerSet with "status" 1 when the caller owns it. */
    private fun Call.renderSet(set: JsonObject): JsonObject =
        JsonObject().merge(set).put("status", if (uid != null && store.has("owned_sticker_sets", "user_id" to uid, "set_id" to set.int("id"))) 1 else 0)
}
