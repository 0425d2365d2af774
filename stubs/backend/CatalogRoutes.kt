// Stand-in for the app's REST server, which can't be had: the lists that come only from the seed
// (products, gifts, sticker sets and stickers).
package backend

object CatalogRoutes : Area {
    override fun register(r: Router) {
        r.get("/product/list") { c -> list(c.store.all("products")) }
        r.get("/gift/config") { c -> list(c.store.all("gifts")) }
        r.get("/sticker/set_list") { c -> list(c.page(c.store.all("sticker_sets"))) }
        // MDStickerList: {"list": the set's MDSticker items}.
        r.get("/new/sticker/list") { c -> ok(jsonOf("list" to c.store.where("stickers", "set_id" to c.qInt("set_id")))) }
    }
}
