/*
 * Presents one flat list: header rows first, then the inner adapter's rows, then footer rows. A
 * list position maps to an inner position by subtracting the header count. The inner adapter's
 * change notifications come back through an observer with the same shift. Header and footer rows
 * get their own negative view types and ids, and their views are handed over without binding.
 * Header and footer changes redraw the whole list. Callers build the wrapper around an adapter and
 * then set the wrapper as the RecyclerView's adapter themselves.
 */
package recycler

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows header views above the items of a wrapped adapter and footer views below them. The
 * wrapped adapter keeps its own positions; the wrapper shifts them by the header count.
 */
@Suppress("UNCHECKED_CAST")
class BbBoxAdapterWrapper(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The out-projection is cast away so the inner adapter can create and bind holders here.
     * onBindViewHolder only passes it positions inside its own range.
     */
    private var innerAdapter = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    private val headers = ArrayList<View>()
    private val footers = ArrayList<View>()
    /**
     * Added to header view types so that a replaced header gets types no earlier header used. Only
     * setHeaderView raises it, and it never goes down.
     */
    private var headerTypeOffset = 0

    /**
     * Forwards the inner adapter's notifications shifted by the header count: with 2 headers, an
     * insert at inner position 3 becomes an insert at 5. Moves are not mapped and redraw
     * everything.
     */
    private val observer = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = notifyDataSetChanged()
        override fun onItemRangeChanged(start: Int, count: Int) = notifyItemRangeChanged(start + headerCount, count)
        override fun onItemRangeChanged(start: Int, count: Int, payload: Any?) =
            notifyItemRangeChanged(start + headerCount, count, payload)
        override fun onItemRangeInserted(start: Int, count: Int) = notifyItemRangeInserted(start + headerCount, count)
        override fun onItemRangeRemoved(start: Int, count: Int) = notifyItemRangeRemoved(start + headerCount, count)
        override fun onItemRangeMoved(from: Int, to: Int, count: Int) = notifyDataSetChanged()
    }

    init {
        // The observer is registered at construction, so inner changes reach the list from the
        // start.
        innerAdapter.registerAdapterDataObserver(observer)
    }

    val headerCount: Int
        get() = headers.size

    /**
     * The observer moves from the old adapter to the new one, so the old adapter's notifications
     * stop reaching this wrapper. The whole list is then redrawn.
     */
    fun setAdapter(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
        innerAdapter.unregisterAdapterDataObserver(observer)
        innerAdapter = adapter
        innerAdapter.registerAdapterDataObserver(observer)
        notifyDataSetChanged()
    }

    fun setInnerAdapter(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) = setAdapter(adapter)
    fun setWrappedAdapter(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) = setAdapter(adapter)

    /**
     * A null view is ignored without a refresh. A new header goes below the existing ones and
     * takes the next type, because the offset stays the same.
     */
    fun addHeaderView(view: View?) {
        headers.add(view ?: return)
        notifyDataSetChanged()
    }

    fun addHeader(view: View?) = addHeaderView(view)

    /**
     * Makes [view] the only header. A different view (or none) moves the header view types (and
     * ids) on, so the list does not show the new header in the old one's holder; the same view
     * keeps its type, so the list keeps the one holder that owns it.
     */
    fun setHeaderView(view: View?) {
        // Example: header A has type MIN_VALUE + 0. Setting B raises the offset by 1, so B gets
        // MIN_VALUE + 1 and never lands in A's holder. Setting A again leaves A's type unchanged.
        if (headers.singleOrNull() !== view) headerTypeOffset += headers.size
        headers.clear()
        view?.let(headers::add)
        notifyDataSetChanged()
    }

    fun setHeader(view: View?) = setHeaderView(view)

    fun addFooterView(view: View?) {
        footers.add(view ?: return)
        notifyDataSetChanged()
    }

    // Every caller sets the list's adapter itself afterwards (after choosing stable ids, which
    // cannot change once the list observes the adapter), so attaching sets nothing here.
    @Suppress("UNUSED_PARAMETER")
    fun attachTo(recyclerView: RecyclerView?) {
    }

    fun attachToRecyclerView(recyclerView: RecyclerView?) = attachTo(recyclerView)
    fun attachRecyclerView(recyclerView: RecyclerView?) = attachTo(recyclerView)
    fun bindRecyclerView(recyclerView: RecyclerView?) = attachTo(recyclerView)

    /**
     * With 2 headers, 5 inner items and 1 footer, the list has 8 rows.
     */
    override fun getItemCount() = headers.size + innerAdapter.itemCount + footers.size

    /**
     * With 2 headers and 5 inner items, positions 0 and 1 are headers, positions 2 to 6 are inner
     * items 0 to 4, and position 7 is footer 0 with type FOOTER_TYPE + (7 - 2 - 5) = FOOTER_TYPE.
     */
    override fun getItemViewType(position: Int): Int {
        val innerCount = innerAdapter.itemCount
        return when {
            position < headers.size -> HEADER_TYPE + headerTypeOffset + position
            position >= headers.size + innerCount -> FOOTER_TYPE + position - headers.size - innerCount
            else -> innerAdapter.getItemViewType(position - headers.size)
        }
    }

    override fun getItemId(position: Int): Long {
        val inner = position - headers.size
        // Header and footer rows use their view type as their id, so they stay distinct from one
        // another. Inner rows keep the ids their adapter gives them.
        return if (inner in 0 until innerAdapter.itemCount) innerAdapter.getItemId(inner) else getItemViewType(position).toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = when {
            // A type is decoded back to a header or footer index using the current offset and
            // counts; every other type is created by the inner adapter.
            viewType >= HEADER_TYPE + headerTypeOffset && viewType < HEADER_TYPE + headerTypeOffset + headers.size ->
                headers[viewType - HEADER_TYPE - headerTypeOffset]
            viewType >= FOOTER_TYPE && viewType < FOOTER_TYPE + footers.size -> footers[viewType - FOOTER_TYPE]
            else -> return innerAdapter.onCreateViewHolder(parent, viewType)
        }
        (view.parent as? ViewGroup)?.removeView(view)
        // This holder carries no data; onBindViewHolder skips header and footer positions.
        return object : RecyclerView.ViewHolder(view) {}
    }

    // The wrapped adapter sees the list it is shown in (a grid's span lookup, a list's scrolling).
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) = innerAdapter.onAttachedToRecyclerView(recyclerView)
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) = innerAdapter.onDetachedFromRecyclerView(recyclerView)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val inner = position - headers.size
        // Only positions inside the inner range are passed on, shifted back by the header count.
        // Header and footer views are shown as they are.
        if (inner in 0 until innerAdapter.itemCount) innerAdapter.onBindViewHolder(holder, inner)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val inner = position - headers.size
        if (inner in 0 until innerAdapter.itemCount) innerAdapter.onBindViewHolder(holder, inner, payloads)
    }

    companion object {
        /**
         * Header types start at the lowest Int and footer types at half of it (-1073741824). Both
         * ranges are negative, which keeps them apart from each other and from non-negative inner
         * types.
         */
        private const val HEADER_TYPE = Int.MIN_VALUE
        private const val FOOTER_TYPE = Int.MIN_VALUE / 2
    }
}
