/*
 * Kotlin extensions on ConcatAdapter that convert between a global row and the adapter and local
 * row behind it. They walk the adapters in order and add up their itemCount values.
 */
package app.list

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView

/** Index of [adapter] among the adapters of this ConcatAdapter, -1 when it is not one of them. */
fun ConcatAdapter.adapterIndexOf(adapter: RecyclerView.Adapter<*>): Int = adapters.indexOf(adapter)

/** The adapter that holds the row at the global [position], or null when no adapter does. */
fun ConcatAdapter.findAdapterForPosition(position: Int): RecyclerView.Adapter<*>? {
    var start = 0
    for (adapter in adapters) {
        // A row belongs to the first adapter whose running end passes it. With counts 3 and 5,
        // position 4 fails 4 < 3 and moves start to 3; then 4 < 8 and 4 >= 3 pick the second
        // adapter. Empty adapters are skipped, and a negative position gives null.
        if (position < start + adapter.itemCount) return if (position >= start) adapter else null
        start += adapter.itemCount
    }
    return null
}

/** Global position of the row at [localPosition] of [adapter]: the rows of the adapters before it are added. */
fun ConcatAdapter.findAdapterRightPosition(adapter: RecyclerView.Adapter<*>, localPosition: Int): Int {
    var start = 0
    for (each in adapters) {
        // The match is by identity, and only the rows of earlier adapters are added. Local row 2
        // of the second adapter, behind 3 rows, becomes global row 5.
        if (each === adapter) break
        start += each.itemCount
    }
    return start + localPosition
}
