// Stand-in for the app's REST server, which can't be had: the search screen's hot keywords
// (SearchAdapter), the seed's document "search_keywords" (an array of keywords, hottest first).
package backend

object SearchRoutes : Area {
    override fun register(r: Router) {
        r.get("/search/keyword") { c ->
            list(c.store.docs["search_keywords"]?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString }.orEmpty())
        }
    }
}
