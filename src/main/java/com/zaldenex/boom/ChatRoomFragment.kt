/*
 * Shows a toolbar over tabbed chat pages, building the view once and returning the same cached
 * view each time the view is recreated. The first onCreateView call installs the toolbar as the
 * host's action bar, connects a ChatPagerAdapter backed by the child fragment manager, and links
 * the tabs to the pager.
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
import app.list.BaseFragment
import com.bc3ts.baoliao.R
import com.google.android.material.tabs.TabLayout

class ChatRoomFragment : BaseFragment() {

    lateinit var mToolbar: Toolbar
    lateinit var mViewPager: ViewPager
    lateinit var mTabLayout: TabLayout
    private var pagerAdapter: ChatPagerAdapter? = null

    private var mViewContent: View? = null

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Removes items the host or other fragments already added, so this screen shows an empty
        // options menu.
        menu.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without this, onCreateOptionsMenu is never called and the menu would not be cleared.
        setHasOptionsMenu(true)
        if (mViewContent == null) {
            mViewContent = inflater.inflate(R.layout.fragment_chat_room, container, false)

            mToolbar = mViewContent!!.findViewById<Toolbar>(R.id.toolbar)!!
            mViewPager = mViewContent!!.findViewById<ViewPager>(R.id.viewPager)!!
            mTabLayout = mViewContent!!.findViewById<TabLayout>(R.id.tabLayout)!!

            // The cast throws if the fragment is detached or hosted by anything but an
            // AppCompatActivity.
            val activity = this.activity as AppCompatActivity
            activity.setSupportActionBar(mToolbar)

            // Setup ViewPager
            pagerAdapter = ChatPagerAdapter(childFragmentManager, mContext)
            mViewPager.adapter = pagerAdapter
            // Keeps up to two pages on each side of the current one alive, so switching tabs does
            // not rebuild them.
            mViewPager.offscreenPageLimit = 2

            // Setup TabLayout
            mTabLayout.setupWithViewPager(mViewPager)
        }
        (mViewContent!!.parent as ViewGroup?)?.let { parent ->
            parent.endViewTransition(mViewContent)
            // A view can have only one parent, so the cached view must leave its old container
            // before the new one adds it; endViewTransition first releases it from any running
            // exit transition.
            parent.removeView(mViewContent)
        }

        return mViewContent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    companion object {

    }
}
