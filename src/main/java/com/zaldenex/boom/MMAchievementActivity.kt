/*
 * Shows a two-tab pager of medal and record pages for the user id passed in the launch intent. It
 * shows a medal-rule dialog on the first open, while the medalRuleFirstOpenDialog setting is
 * false. Selecting a tab restyles the toolbar, tab colours and back icon. finish always reports
 * RESULT_OK, so the fragment that called start gets a result back.
 */
package com.zaldenex.boom

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.binding.ActivityMmAchievementBinding
import app.binding.MedalIntroductionBinding
import com.bc3ts.baoliao.R
import com.google.android.material.tabs.TabLayout
import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.api.BaseRewardActivity
import com.zaldenex.boom.api.MMFavor
import com.zaldenex.boom.model.MDUserItem
import logging.Logger2

class MMAchievementActivity : BaseRewardActivity(){

    lateinit var binding: ActivityMmAchievementBinding
    private var medalItem: MDUserItem? = null
    private var userId: String? = null
    private var pagerAdapter:AchievementPagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMmAchievementBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing medal extra gives null, which is allowed. A missing user id is not allowed:
        // the adapter uses profileUserId!! when it builds each page.
        medalItem = intent.getSerializableExtra(medalItemKey) as MDUserItem?
        userId = intent.getStringExtra(userIdKey)

        // The list [0, 1] is the tab order, one fragment type per position. 0 is
        // GOOD_NEWS_FRAGMENT and 1 is USER_FRAGMENT.
        pagerAdapter =      AchievementPagerAdapter(
            supportFragmentManager, activityContext, medalItem, userId, arrayListOf(0, 1)
        )

        // These flags let the layout draw under a transparent status bar at full-screen size.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        //透過這個Flag表示透明布景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        //設定狀態列的顏色是透明色
        window.statusBarColor = ContextCompat.getColor(activityContext,android.R.color.transparent)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE


        binding.viewPager.adapter = pagerAdapter

        Logger2.d( "MedalRule" +           MMFavor.getInstance().setting.medalRuleFirstOpenDialog)
        // The flag is set to true right after the dialog is shown. Later opens skip the dialog as
        // long as the setting keeps that value.
        if (!MMFavor.getInstance().setting.medalRuleFirstOpenDialog) {
            //如果尚未顯示過此dialog
            MedalRuleDialog(activityContext).show()
            MMFavor.getInstance().setting.medalRuleFirstOpenDialog = true
        }

        // The help image can reopen the rule dialog at any time.
        binding.supportImage.setOnClickListener {
            MedalRuleDialog(activityContext).show()
        }

        binding.navBackLayout.setOnClickListener {
        finish()
        }

        // setupWithViewPager builds the tabs from the adapter, taking their titles from
        // getPageTitle.
        binding.tabLayout.setupWithViewPager( binding.viewPager)
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                Logger2.d("選擇了哪個tab" + tab!!.position)
                // Tab 0 uses the light toolbar image, black text and shows the help image. Tab 1
                // uses the other image, white text and hides the help image. With the two-entry
                // order only 0 and 1 occur. The else branch matches 0 but leaves the help image's
                // visibility unchanged.
                when(tab.position) {
                    0 -> {

                        binding.appBarLayout.background = ResourcesCompat.getDrawable(resources, R.drawable.spoil_achievement_img_toolbar_l,null)
                        binding.tabLayout.setTabTextColors(ContextCompat.getColor(this@MMAchievementActivity, R.color.black), ContextCompat.getColor(this@MMAchievementActivity, R.color.black))
                        binding.tabLayout.setSelectedTabIndicatorColor( ContextCompat.getColor(this@MMAchievementActivity, R.color.black))//切換頁籤選項底下顯示的橫條

                        binding.navBackImage.background = ResourcesCompat.getDrawable(resources, R.drawable.tt_leftbackicon_selector,null)
                        binding.supportImage.visibility = View.VISIBLE
                    }

                    1 -> {
                        binding.appBarLayout.background = ResourcesCompat.getDrawable(resources, R.drawable.spoil_achievement_img_toolbar_r,null)
                        binding.tabLayout.setTabTextColors(ContextCompat.getColor(this@MMAchievementActivity, R.color.mm_white_ffffff), ContextCompat.getColor(this@MMAchievementActivity, R.color.mm_white_ffffff))
                        binding.tabLayout.setSelectedTabIndicatorColor( ContextCompat.getColor(this@MMAchievementActivity, R.color.mm_white_ffffff))//切換頁籤選項底下顯示的橫條

                        binding.navBackImage.background = ResourcesCompat.getDrawable(resources, R.drawable.tt_shadow_lefterback_titlebar,null)
                         binding.supportImage.visibility = View.GONE
                    }
                    else -> {
                        binding.appBarLayout.background = ResourcesCompat.getDrawable(resources, R.drawable.spoil_achievement_img_toolbar_l,null)
                        binding.tabLayout.setTabTextColors(ContextCompat.getColor(this@MMAchievementActivity, R.color.black), ContextCompat.getColor(this@MMAchievementActivity, R.color.black))
                        binding.tabLayout.setSelectedTabIndicatorColor( ContextCompat.getColor(this@MMAchievementActivity, R.color.black))//切換頁籤選項底下顯示的橫條

                        binding.navBackImage.background = ResourcesCompat.getDrawable(resources, R.drawable.tt_leftbackicon_selector,null)
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }
        })

    }

    /**
     * This full-screen dialog shows the medal introduction layout; its cancel text dismisses it.
     */
    inner class MedalRuleDialog(activityContext: Context) : AlertDialog(activityContext, R.style.MMCustomFullScreenDialog) {

        private var dialogContext: Context = activityContext

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val binding = MedalIntroductionBinding.inflate(layoutInflater, null, false)
                setContentView(binding.root)

            binding.cancelText.setOnClickListener {
            dismiss()
            }

        }
    }


    /**
     * The default userId is read from FirebaseAuth when the adapter is built. It requires a
     * signed-in user at that point, or the !! throws. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
     * only the page on screen is resumed.
     */
    class AchievementPagerAdapter(
        fm: FragmentManager,
       private val context: Context?,
       private val item: MDUserItem?,
        private val profileUserId: String?,
        private val mTabOrder: ArrayList<Int>,
        private val userId: String = FirebaseAuth.getInstance().uid!!) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {


        companion object {
            const val GOOD_NEWS_FRAGMENT = 0
            const val USER_FRAGMENT = 1

        }

        /**
         * A position maps to a fragment type through mTabOrder. For example, position 1 gives type
         * 1 and a UserFragment. Unknown types fall back to the medal list.
         */
        override fun getItem(position: Int): Fragment {
            val type = mTabOrder[position]
            return when (type) {
                        GOOD_NEWS_FRAGMENT -> MedalListFragment.newInstance(item, profileUserId!!)
                        USER_FRAGMENT ->      UserFragment.newInstance(profileUserId!!)
                        else -> MedalListFragment.newInstance(item, profileUserId!!)
                    }
        }

        override fun getCount(): Int {
            return mTabOrder.size
        }

        /**
         * Titles follow the same type mapping; an unknown type gets an empty title.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return when (mTabOrder[position]) {
                        GOOD_NEWS_FRAGMENT -> "勳章"
                        USER_FRAGMENT -> "紀錄"
                        else -> ""
                    }
        }
    }

    /**
     * Back navigation and every other close return RESULT_OK with an empty intent to the caller's
     * request code.
     */
    override fun finish() {
        setResult(Activity.RESULT_OK, Intent())
        super.finish()
    }

    companion object {
        private val medalItemKey = "EXTRE_MEDAL_ITEM"
        private val userIdKey = "EXTRE_USER_ID"

        /**
         * The result is delivered to the given fragment's onActivityResult; activity only serves
         * as the intent's context. userId is required here, which satisfies the adapter's non-null
         * need.
         */
        fun start(item: MDUserItem?, userId: String, activity: Activity, fragment: Fragment, requestCode: Int) {
            val i = Intent(activity, MMAchievementActivity::class.java)
            i.putExtra(medalItemKey, item)
            i.putExtra(userIdKey, userId)
             fragment.startActivityForResult(i, requestCode)
       }

    }

}
