/*
 * Supplies a two-page pager where page 0 shows the dialog list fragment and page 1 the follow list
 * fragment. Each fragment is created by a lazy property on first request and then reused. Page
 * titles come from string resources.
 */
package com.zaldenex.boom

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.bc3ts.baoliao.R
import logging.Logger2

class ChatPagerAdapter(fm: FragmentManager, mContext: Context): FragmentPagerAdapter(fm){

    private val context: Context = mContext
    val mmChatDialogListFragment by lazy {
        Logger2.log("MMChatDialogListFragment!!!")
        MMChatDialogListFragment.newInstance()
    }

    val mmChatFollowListFragment by lazy {
        Logger2.log("MMChatFollowListFragment!!!")
        ChatFollowListFragment.newInstance()
    }

    override fun getItem(position: Int): Fragment {
        // Any position other than 0, including out-of-range ones, returns the follow list
        // fragment.
        return if (position == 0) mmChatDialogListFragment else mmChatFollowListFragment
    }

    override fun getCount(): Int {
        return 2
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when(position){
            0 -> {
                context.getString(R.string.message)
            }
            1 -> {
                context.getString(R.string.follow_list)
            }
            else -> ""
        }
    }

}
