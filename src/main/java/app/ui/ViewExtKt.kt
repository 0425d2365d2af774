/*
 * Provides view helpers: a compact count formatter, lookups across a ConcatAdapter's children, a
 * one-shot LiveData observer and a URL-span swap for TextView. The ConcatAdapter helpers walk the
 * adapters in order and add up their current itemCount values.
 */
package app.ui

import android.text.SpannableString
import android.text.style.URLSpan
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zaldenex.boom.kotlinextensions.DefensiveURLSpan
import logging.Logger2

fun Int.formatCount(): String {
    return when {
        // Only values above 1000 are shortened: 1000 stays "1000", and 12345 becomes "12.3k".
        // String.format uses the default locale, so the decimal point may be a comma.
        this > 1_000 -> String.format("%.1fk", this / 1_000f)
        else -> this.toString()
    }
}

/**
 * 將 childAdapter 位置轉換為總列表位置
 */
fun ConcatAdapter.getGlobalPosition(childAdapter: RecyclerView.Adapter<*>, localPosition: Int): Int {
    // Returns -1 instead of throwing when the child is absent. With children of 3 and 5 items,
    // local position 2 in the second child gives 3 + 2 = 5.
    return if (childAdapter in adapters) {
        var offset = 0
        for (adapter in adapters) {
            if (adapter == childAdapter) {
                return offset + localPosition
            }
            offset += adapter.itemCount
        }
        Logger2.log("ConcatAdapter 中存在卻不存在？！？ $childAdapter")
        -1
    } else {
        Logger2.log("ConcatAdapter 中不存在 $childAdapter")
        -1
    }
}

/**
 * 根據 ChildAdapter instance 從 Adapters 中取得對應的 index
 */
fun ConcatAdapter.getChildAdapterIndex(childAdapter: RecyclerView.Adapter<*>): Int {
    if (childAdapter !in adapters) {
        throw IllegalStateException("ConcatAdapter 中不存在 $childAdapter")
    }
    return adapters.indexOf(childAdapter)
}

/**
 * 取得總列表位置 targetPosition 所屬的 childAdapter
 */
fun ConcatAdapter.getChildAdapterForPosition(targetPosition: Int): RecyclerView.Adapter<*> {
    var totalItemCount = 0
    for (childAdapter in adapters) {
        totalItemCount += childAdapter.itemCount
        // With counts 3 and 5, position 3 fails 3 < 3 and then matches the second child at 3 < 8.
        // A position of 8 or more throws.
        if (targetPosition < totalItemCount) {
            return childAdapter
        }
    }
    throw IllegalStateException("爆表？！？！ totalItemCount：$totalItemCount  targetPosition:$targetPosition")
}

fun <T> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, observer: Observer<T>) {

    // The wrapper is the registered observer, so it removes itself after its first delivery, and a
    // value LiveData already holds may arrive at once.
    observe(lifecycleOwner, object : Observer<T> {
        override fun onChanged(value: T) {
            observer.onChanged(value)
            removeObserver(this)
        }
    })
}

fun TextView.makeUrlSpansDefensive() {
    if (text !is SpannableString) {
        return
    }

    // Each URLSpan is replaced over the same range by a DefensiveURLSpan with the same URL. Text
    // that is not a SpannableString is left unchanged.
    val string = text as SpannableString
    val spans = string.getSpans(0, string.length, URLSpan::class.java)
    spans.forEach { span ->
        val start = string.getSpanStart(span)
        val end = string.getSpanEnd(span)

        string.removeSpan(span)

        val url = span.url
        val defensiveSpan = DefensiveURLSpan(url)
        string.setSpan(defensiveSpan, start, end, 0)
    }
}
