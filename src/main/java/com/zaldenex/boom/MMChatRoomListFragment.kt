/*
 * Shows a toolbar above a tab strip linked to a ViewPager of chat pages. The layout is built only
 * once and kept in rootView. On the first onCreateView it is inflated and bound, the toolbar
 * becomes the activity's action bar, and a ChatPagerAdapter is attached to the pager and tabs.
 * Every later call reuses that same view after detaching it from any earlier parent.
 */
package com.zaldenex.boom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager

import butterknife.BindView
import butterknife.ButterKnife

import com.bc3ts.baoliao.R
import com.google.android.material.tabs.TabLayout

import app.list.BaseFragment

class MMChatRoomListFragment : BaseFragment() {
    @BindView(R.id.toolbar)
    lateinit var mToolbar: Toolbar

    @BindView(R.id.tabLayout)
    lateinit var mTabLayout: TabLayout

    @BindView(R.id.viewPager)
    lateinit var mViewPager: ViewPager

    lateinit var pagerAdapter: ChatPagerAdapter

    private var rootView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing removes whatever items are already in the menu, so this fragment leaves the
        // options menu empty.
        menu.clear()
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Opting in makes the framework call onCreateOptionsMenu, which is where the menu gets
        // cleared.
        setHasOptionsMenu(true)
        // The rootView field is never reset, so inflating, binding and adapter setup run only the
        // first time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_chat_room, container, false)
            ButterKnife.bind(this, rootView!!)
            (activity as AppCompatActivity).setSupportActionBar(mToolbar)

            pagerAdapter = ChatPagerAdapter(childFragmentManager, mContext)
            mViewPager.adapter = pagerAdapter
            // Two pages on each side of the current page stay created instead of being destroyed
            // while swiping.
            mViewPager.offscreenPageLimit = 2
            mTabLayout.setupWithViewPager(mViewPager)
        }

        // The cached root view may still be attached to a previous container
        val parent = rootView!!.parent as ViewGroup?
        parent?.endViewTransition(rootView)
        // endViewTransition releases the view from any removal animation that still holds it, and
        // then removeView detaches it. A view that still has a parent cannot be added to a new
        // container.
        parent?.removeView(rootView)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

    }
}
