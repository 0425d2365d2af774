/*
 * Builds a real RecyclerView in a Robolectric activity and lays it out at 1000 by 1000 px with 100
 * px rows. It scrolls 10 px and counts how often the listener's load callback ran. isLoading is
 * overridden per case, to check that a load already in progress suppresses the callback.
 */
package com.zaldenex.boom

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EndlessScrollListenerTest {

    /**
     * Fixed 100 px rows, so exactly ten fill the 1000 px list; binding does nothing.
     */
    private class Rows(val count: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(View(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100)
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        override fun getItemCount() = count
    }

    /**
     * Builds a fresh activity and list on every call, so cases share no state, and returns how
     * many loads were asked for.
     */
    private fun loadsAfterScroll(rows: Int, loading: Boolean): Int {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = LinearLayoutManager(activity)
        val list = RecyclerView(activity).apply { layoutManager = manager; adapter = Rows(rows) }
        activity.setContentView(list, ViewGroup.LayoutParams(1000, 1000))
        // Measure and layout are done by hand so the layout manager has attached rows before the
        // scroll.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 1000)
        var loads = 0
        // Registered after the layout, so only the following scrollBy can reach the listener.
        list.addOnScrollListener(object : EndlessScrollListener(manager, { loads++ }) {
            override fun isLoading() = loading
        })
        // With 12 rows the last visible index after 10 px is about 10 of 11, near the end; with
        // 100 rows some 89 remain.
        list.scrollBy(0, 10)
        return loads
    }

    @Test
    fun asksForMoreNearTheEndOnlyWhenNotLoading() {
        // 10 rows of 100 px show in 1000 px: the end is within the threshold
        assertEquals(1, loadsAfterScroll(rows = 12, loading = false))
        assertEquals(0, loadsAfterScroll(rows = 12, loading = true))
        // far from the end nothing is asked
        assertEquals(0, loadsAfterScroll(rows = 100, loading = false))
    }
}
