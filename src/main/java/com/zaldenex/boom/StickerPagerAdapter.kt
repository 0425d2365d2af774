/*
 * Supplies one StickerSetFragment per sticker group for a pager, wiring each fragment to
 * onStickerSelected. Replacing stickerGroups or calling refreshCurrent triggers
 * notifyDataSetChanged. Because getItemPosition returns POSITION_NONE, that rebuilds every page
 * currently held.
 */
package com.zaldenex.boom

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.zaldenex.boom.model.MDSticker
import com.zaldenex.boom.model.MDStickerSet

/**
 * 貼圖選單的分頁: 每個貼圖組一頁 (StickerSetFragment)，選到的貼圖交給 onStickerSelected
 */
class StickerPagerAdapter(
    fm: FragmentManager,
    private val context: Context,
    private val onStickerSelected: (MDSticker) -> Unit
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Only assigning a new list updates the pages; changing the old list in place sends no
     * notification.
     */
    var stickerGroups: ArrayList<MDStickerSet> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getCount(): Int = stickerGroups.size

    /**
     * Builds a fresh fragment each time, with the selection callback attached.
     */
    override fun getItem(position: Int): Fragment =
        StickerSetFragment.newInstance(stickerGroups[position]).apply {
            setOnStickerSelected(onStickerSelected)
        }

    // 重建頁面，讓使用紀錄那頁顯示剛選的貼圖
    override fun getItemPosition(`object`: Any): Int = PagerAdapter.POSITION_NONE

    fun refreshCurrent() {
        notifyDataSetChanged()
    }
}
