/*
 * Fills a RecyclerView with a hot-keyword section loaded from the API, followed by a
 * search-history section read from MMFavor settings. Tapping a keyword or clearing the history
 * keeps the stored history and the visible rows in step. createObservable loads keywords and
 * HistoryListMapper turns them into header and keyword rows. Each row's type picks its view
 * holder. Keyword buttons report taps through onKeywordClick and then call addSearchKeyword, while
 * the history header's clear button calls clearSearchHistory. Both edits treat the history rows as
 * the tail of items, removing them and rebuilding them at the end.
 */
package app.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.SearchKeywordCategoryBinding
import app.binding.SearchKeywordItemBinding
import app.list.BaseRecycleAdapter
import logging.Logger2
import app.network.mapToArray
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.api.MMFavor
import io.reactivex.Observable

class SearchAdapter(private val layoutInflater: LayoutInflater) : BaseRecycleAdapter<SearchAdapter.AdapterItem, RecyclerView.ViewHolder>() {
  var onKeywordClick: ((String) -> Unit)? = null

  override fun createObservable(): Observable<ArrayList<AdapterItem>> {
    // A failed request becomes an empty keyword list, so the mapper still runs and the hot header
    // and history still appear.
    return MMAPI.apiEndpointInstance.getSearchKeyword().mapToArray().onErrorReturn { EmptyListOnError.invoke(it) }
        .map { HistoryListMapper.invoke(it) }
  }

  override fun createPageObservable(): Observable<ArrayList<AdapterItem>>? {
    // Returning null means no page observable is offered for this list.
    return null
  }

  override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
    val item = items[position]
    if (holder is ButtonViewHolder) {
      holder.bind(item)
    } else if (holder is TextViewHolder) {
      holder.bind(item)
    }
  }

  override fun getItemViewType(position: Int): Int {
    return items[position].type
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    // The type constants serve as view types: 0 is a header, and 1, 2 or any other value gets a
    // keyword button.
    return when (viewType) {
      0 -> {
        val binding = SearchKeywordCategoryBinding.inflate(layoutInflater, parent, false)
        TextViewHolder(binding)
      }
      1, 2 -> {
        val binding = SearchKeywordItemBinding.inflate(layoutInflater, parent, false)
        ButtonViewHolder(binding)
      }
      else -> {
        val binding = SearchKeywordItemBinding.inflate(layoutInflater, parent, false)
        ButtonViewHolder(binding)
      }
    }
  }

  /**
   * The defaults describe a hot-keyword header; category is only read on header rows.
   */
  data class AdapterItem(val type: Int = 0, val keyword: String = "", val category: String = "熱門關鍵字")

  inner class ButtonViewHolder(binding: SearchKeywordItemBinding) : RecyclerView.ViewHolder(binding.root) {
    private val button = binding.nameButton
    private var item: AdapterItem? = null

    init {
      button.setOnClickListener(::onButtonClick)
    }

    private fun onButtonClick(view: View) {
      Logger2.logClick(adapterPosition)

      // item!! relies on bind having run before any tap can reach this holder.
      onKeywordClick?.invoke(item!!.keyword)
      this@SearchAdapter.addSearchKeyword(item!!.keyword)
    }

    fun bind(item: AdapterItem) {
      this.item = item
      button.text = item.keyword
    }
  }

  fun addSearchKeyword(keyword: String) {
    // update MMFavor: newest keyword first, duplicates dropped
    MMFavor.getInstance().setting.apply {
      // add mutates the stored list before the copy; distinct keeps first occurrences, so history
      // [b, a] plus a gives [a, b, a] and then [a, b].
      this.searchHistory = ArrayList(MMFavor.getInstance().setting.searchHistory.apply {
        this.add(0, keyword)
      }.distinct())
    }

    // update items
    val existingIndex = items.indexOfFirst { it.keyword == keyword && it.type == TYPE_HISTORY_KEYWORD }
    // This is found before the removal below, and it is -1 when no history section was shown.
    val position = items.indexOfFirst { it.type == TYPE_HEADER && it.category == CATEGORY_HISTORY_SEARCH }
    // The history header and all history keywords are removed here and then rebuilt at the end of
    // items.
    items.removeAll(RemoveHistoryPredicate)
    items.add(AdapterItem(type = TYPE_HEADER, category = "歷史搜尋"))
    items.addAll(MMFavor.getInstance().setting.searchHistory.map {
      AdapterItem(
        type = TYPE_HISTORY_KEYWORD,
        keyword = it
      )
    })

    // update view
    if (existingIndex != -1) {
      // Example: with items [H, k1, H2, a, b] and b tapped, existingIndex is 4 and position is 2;
      // the rebuilt tail is [H2, b, a], so row 4 is removed and row 3 inserted.
      notifyItemRemoved(existingIndex)
    }

    if (position != -1) {
      // The history section was empty before this call, so it now holds exactly its header and one
      // keyword.
      notifyItemInserted(position + 1)
    } else {
      // history header and the first keyword were appended
      notifyItemRangeInserted(items.size - 2, 2)
    }
  }

  fun clearSearchHistory() {
    // update view
    val i1 = items.indexOfFirst { it.type == TYPE_HEADER && it.category == CATEGORY_HISTORY_SEARCH }
    // The last index bounds the removal, because the history rows run from their header to the end
    // of the list.
    val i2 = items.size - 1
    MMFavor.getInstance().setting.searchHistory = arrayListOf()

    // update items
    items.removeAll(ClearHistoryPredicate)
    if (i1 != -1) {
      // When no history header is shown, nothing is notified.
      notifyItemRangeRemoved(i1, i2 - i1 + 1)
    }
  }

  inner class TextViewHolder(binding: SearchKeywordCategoryBinding) : RecyclerView.ViewHolder(binding.root) {
    private val textView = binding.name
    private val clearButton = binding.clearButton
    private var currentItem: AdapterItem? = null

    init {
      binding.root.setOnClickListener(::onItemClick)
      clearButton.setOnClickListener(::onClearClick)
    }

    private fun onItemClick(view: View) {
      Logger2.logClick(adapterPosition)
    }

    private fun onClearClick(view: View) {
      // Only the history header clears anything; the hot-keyword header's clear button is hidden.
      if (currentItem?.type == TYPE_HEADER) {
        if (currentItem?.category == CATEGORY_HISTORY_SEARCH) {
          clearSearchHistory()
        }
      }
    }

    fun bind(item: AdapterItem) {
      currentItem = item
      if (item.type == TYPE_HEADER) {
        textView.text = item.category
        // Visibility is set on every bind because holders are recycled between the two headers.
        clearButton.visibility = if (item.type == TYPE_HEADER && item.category == CATEGORY_HISTORY_SEARCH) {
          View.VISIBLE
        } else {
          View.GONE
        }
      }
    }
  }

  object RemoveHistoryPredicate : (AdapterItem) -> Boolean {
    override fun invoke(t: AdapterItem): Boolean {
      return t.type == TYPE_HISTORY_KEYWORD || (t.type == TYPE_HEADER && t.category == CATEGORY_HISTORY_SEARCH)
    }
  }

  /**
   * This matches the same rows as RemoveHistoryPredicate: each history keyword and the history
   * header.
   */
  object ClearHistoryPredicate : (AdapterItem) -> Boolean {
    override fun invoke(t: AdapterItem): Boolean {
      return t.type == TYPE_HISTORY_KEYWORD || (t.type == TYPE_HEADER && t.category == CATEGORY_HISTORY_SEARCH)
    }
  }

  private object HistoryListMapper : (ArrayList<String>) -> ArrayList<AdapterItem> {
    override fun invoke(hotKeywords: ArrayList<String>): ArrayList<AdapterItem> {
      val list = ArrayList<AdapterItem>()
      list.add(AdapterItem(type = TYPE_HEADER, category = CATEGORY_HOT_KEYWORD))
      list.addAll(hotKeywords.map { AdapterItem(type = TYPE_HOT_KEYWORD, keyword = it) })

      val searchHistory = MMFavor.getInstance().setting.searchHistory
      // Empty history adds no header, so no clear button appears.
      if (searchHistory.isNotEmpty()) {
        list.add(AdapterItem(type = TYPE_HEADER, category = CATEGORY_HISTORY_SEARCH))
        list.addAll(searchHistory.map { AdapterItem(type = TYPE_HISTORY_KEYWORD, keyword = it) })
      }
      return list
    }
  }

  object EmptyListOnError : (Throwable) -> ArrayList<String> {
    override fun invoke(throwable: Throwable): ArrayList<String> {
      return arrayListOf()
    }
  }

  companion object {
    const val TYPE_HEADER = 0
    const val TYPE_HOT_KEYWORD = 1
    const val TYPE_HISTORY_KEYWORD = 2
    const val CATEGORY_HOT_KEYWORD = "熱門關鍵字"
    const val CATEGORY_HISTORY_SEARCH = "歷史搜尋"
  }
}
