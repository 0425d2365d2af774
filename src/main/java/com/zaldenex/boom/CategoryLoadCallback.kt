/*
 * Run when a category load emits: shuffles the fragment's adapter unless the id is -1, then shows
 * its list again.
 */
package com.zaldenex.boom

import android.view.View
import logging.Logger2.loggerD

internal class CategoryLoadCallback(
    val categoryId: Int?,
    val fragment: GroupFragment
) : (ArrayList<Any?>?) -> Unit {

    override fun invoke(t: ArrayList<Any?>?) {
        onCategoriesLoaded(t)
    }


    fun onCategoriesLoaded(list: ArrayList<Any?>?) {
        loggerD("愛心地圖??" + list)
        // A null id also shuffles; only -1 skips.
        if (categoryId == null || categoryId != -1) fragment.categoryAdapter!!.shuffle()
        fragment.recyclerView!!.visibility = View.VISIBLE
    }


}
