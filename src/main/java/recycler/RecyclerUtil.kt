/*
 * Static helpers that find the BbBoxAdapterWrapper set as a list's adapter and pass header and
 * footer calls on to it. Each call does nothing when the list is null or its adapter is of another
 * type, and headerCount then returns 0.
 */
package recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Header and footer views of a RecyclerView whose adapter is a [BbBoxAdapterWrapper]. */
object RecyclerUtil {
    private fun wrapper(recyclerView: RecyclerView?) = recyclerView?.adapter as? BbBoxAdapterWrapper

    /** Makes [view] the only header of the list. */
    @JvmStatic
    fun setHeaderView(recyclerView: RecyclerView?, view: View?) {
        wrapper(recyclerView)?.setHeaderView(view)
    }

    /**
     * attach and bindCommentRecycler are other names for setHeaderView, so they also replace every
     * header.
     */
    fun attach(recyclerView: RecyclerView?, view: View?) = setHeaderView(recyclerView, view)
    fun bindCommentRecycler(recyclerView: RecyclerView?, view: View?) = setHeaderView(recyclerView, view)

    fun addHeaderView(recyclerView: RecyclerView?, view: View?) {
        wrapper(recyclerView)?.addHeaderView(view)
    }

    fun addHeader(recyclerView: RecyclerView?, view: View?) = addHeaderView(recyclerView, view)

    fun addFooterView(recyclerView: RecyclerView?, view: View?) {
        wrapper(recyclerView)?.addFooterView(view)
    }

    /** Rows shown above the wrapped adapter's first item; 0 when the list is not wrapped. */
    @JvmStatic
    fun headerCount(recyclerView: RecyclerView?): Int = wrapper(recyclerView)?.headerCount ?: 0

    /**
     * Same value as headerCount: the wrapped adapter's position of a row is its list position
     * minus this.
     */
    fun getHeaderOffset(recyclerView: RecyclerView?) = headerCount(recyclerView)
}
