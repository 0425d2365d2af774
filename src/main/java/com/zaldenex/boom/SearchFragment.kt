/*
 * Builds a search screen with a wrapping list of keyword chips above a web results pane, and keeps
 * that view for reuse. A keyword tap goes through MMSearchActivity's performSearch. search saves
 * the keyword, loads the results page, hides the chips and fills the activity's search field.
 * showResults shows the chips again.
 */
package com.zaldenex.boom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.net.URLEncoder
import app.binding.SearchWebBinding
import app.list.BaseFragment
import logging.Logger2
import app.search.SearchAdapter
import com.bc3ts.baoliao.R
import com.google.android.flexbox.FlexboxLayoutManager

class SearchFragment : BaseFragment() {
    private var binding: SearchWebBinding? = null

    val searchBinding: SearchWebBinding
        get() = binding!!

    private val searchUrl = "https://img.search-portal.example/page/search.html?q="

    lateinit var mmBoomWebviewFragment: MMBoomWebViewFragment

    lateinit var mmKeywordAdapter: SearchAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (binding == null) {
            binding = SearchWebBinding.inflate(inflater, container, false)
            mmBoomWebviewFragment = MMBoomWebViewFragment.newInstance("", 8)

            // commitNow runs synchronously, so the web fragment is attached before this method
            // returns.
            childFragmentManager.beginTransaction()
                .replace(R.id.container, mmBoomWebviewFragment)
                .commitNow()

            // Flexbox constants 0, 1, 0 select row direction, wrapping and flex-start, so chips
            // fill rows left to right and wrap.
            val layoutManager = FlexboxLayoutManager(mContext).apply {
                flexDirection = 0
                flexWrap = 1
                justifyContent = 0
            }
            searchBinding.recyclerView.layoutManager = layoutManager

            mmKeywordAdapter = SearchAdapter(layoutInflater)
            searchBinding.recyclerView.adapter = mmKeywordAdapter

            // Subscribing starts the load; the emitted result is ignored.
            mmKeywordAdapter.loadInitial().subscribe { }
            // Only acts when the host is MMSearchActivity; in any other activity a tap does
            // nothing.
            mmKeywordAdapter.onKeywordClick = { keyword ->
                var searchActivity = activity
                if (searchActivity is MMSearchActivity) {
                    val edit = searchActivity.getSearchEditText()
                    edit.setText(keyword)
                    // Puts the cursor after the inserted keyword.
                    edit.setSelection(edit.text.length)
                    searchActivity.performSearch(keyword)
                }
            }
        }

        // Remove from parent if needed
        (searchBinding.root.parent as ViewGroup?)?.removeView(searchBinding.root)

        // Detaching the cached root from a previous container lets the new container add it.
        return searchBinding.root
    }

    /**
     * Needs onCreateView to have run first: the adapter and web fragment are lateinit and binding
     * is read with !!.
     */
    fun search(keyword: String) {
        Logger2.log(keyword)
        mmKeywordAdapter.addSearchKeyword(keyword)
        // The keyword is URL-encoded and appended after a "+", so spaces and reserved characters
        // stay part of the query value.
        mmBoomWebviewFragment.loadUrl(searchUrl + "+" + URLEncoder.encode(keyword, "UTF-8"))
        // Hide keyword list when showing results
        searchBinding.recyclerView.visibility = View.GONE
        var searchActivity = activity
        if (searchActivity is MMSearchActivity) {
            val edit = searchActivity.getSearchEditText()
            edit.setText(keyword)
            edit.setSelection(edit.text.length)
            searchActivity.hideKeyboard()
        }
    }

    /**
     * Undoes the hiding done in search.
     */
    fun showResults() {
        // Show keyword list
        searchBinding.recyclerView.visibility = View.VISIBLE
    }
}
