/*
 * Hosts the main tabs. onCreate registers one fragment per tag in the tab host, ties each bottom
 * button to the tab at the same index, and picks the starting tab. TAB_TAGS, tabFragments and
 * tabButtons must list the tabs in the same order, because an index alone links a button, a tag
 * and a fragment. The live instance is held only weakly in the companion, so a destroyed activity
 * is not kept in memory.
 */
package com.zaldenex.boom

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.binding.BbboxBottomNavBinding
import app.binding.MainActivityBinding
import com.google.android.material.button.MaterialButton
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zaldenex.boom.api.BaseRewardActivity
import com.zaldenex.boom.api.MMFavor
import java.lang.ref.WeakReference

/**
 * 主畫面：下方七個按鈕切換分頁 (首頁、社團、聊天、爆料箱、通知、我的、開發)。
 * createIntent(context, tab) 指定要打開的分頁 (0 起算，-1 表示不切換)。
 */
class MMMainActivity : BaseRewardActivity(), NotificationTabsFragment.OnFragmentInteractionListener,
    MMTab2GroupsFragment.OnFragmentInteractionListener {

    private lateinit var binding: MainActivityBinding
    private lateinit var navigation: BbboxBottomNavBinding
    private lateinit var tabButtons: List<MaterialButton>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Set before the tabs are built, so hasInstance is true from the start of creation. A
        // newer instance replaces an older one here.
        instance = WeakReference(this)

        val tabHost = binding.tabhost
        tabHost.setupWithFragments(this, supportFragmentManager, android.R.id.tabcontent)
        tabFragments().forEachIndexed { index, (fragmentClass, args) ->
            val tag = TAB_TAGS[index]
            tabHost.addTabWithFragment(tabHost.newTabSpec(tag).setIndicator(tag), fragmentClass, args)
        }

        navigation = binding.mainTab.mainTab
        tabButtons = listOf(
            navigation.buttonHome, navigation.buttonGroup, navigation.buttonChat, navigation.buttonBbbox,
            navigation.buttonNotification, navigation.buttonProfile, navigation.buttonDevelop
        )
        tabButtons.forEachIndexed { index, button -> button.setOnClickListener { selectTab(index) } }

        // 重建時 BoardTabHost 自己還原目前的分頁
        if (savedInstanceState == null) {
            // An extra outside 0..6, such as 9 or -1, falls back to the home tab.
            selectTab(intent.getIntExtra(EXTRA_TAB, TAB_HOME).takeIf { it in TAB_TAGS.indices } ?: TAB_HOME)
        } else {
            // Only the button highlight needs restoring here; it is matched to the tab that the
            // host brought back.
            navigation.toggleButton.check(tabButtons[tabHost.getCurrentTab()].id)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        // Here -1, or any other value outside the tab range, leaves the current tab as it is.
        val tab = intent.getIntExtra(EXTRA_TAB, -1)
        if (tab in TAB_TAGS.indices) selectTab(tab)
    }

    override fun onDestroy() {
        // An older instance destroyed after a newer one was created must not clear the newer one's
        // reference.
        if (instance?.get() === this) instance = null
        super.onDestroy()
    }

    fun selectTab(index: Int) {
        // Updates both the tab host and the toggle group, so button clicks and calls from code
        // keep them in step. index must lie within 0..6.
        binding.tabhost.setCurrentTab(index)
        navigation.toggleButton.check(tabButtons[index].id)
    }

    /** 每個分頁的 Fragment 與參數，順序同 TAB_TAGS */
    private fun tabFragments(): List<Pair<Class<out Fragment>, Bundle?>> {
        val newest = Bundle().apply { putInt(MMTab1HomeFragment.ARG_TAB_TYPE, 1) }
        // 首頁：遠端設定 android_post_discovery_list_version 為「新」時用新版的文章列表
        val home: Class<out Fragment> =
            if (FirebaseRemoteConfig.getInstance().getString("android_post_discovery_list_version") == "新")
                PostListFragment3::class.java
            else
                MMTab1HomeFragment::class.java
        val profile = Bundle().apply {
            putString(MMTab5MyProfileFragment.ARGS_UID, FirebaseAuth.getInstance().uid)
            // The stored profile is passed only when its id matches the signed-in user; otherwise
            // the fragment receives null.
            putSerializable(MMTab5MyProfileFragment.ARGS_USER, MMFavor.getInstance().account.userProfile.takeIf { it.id == FirebaseAuth.getInstance().uid })
            putBoolean(MMTab5MyProfileFragment.ARGS_IS_ANONYMOUS, false)
        }
        return listOf(
            home to newest,
            MMTab2GroupsFragment::class.java to null,
            ChatRoomFragment::class.java to null,
            BBBoxFragment::class.java to null,
            NotificationTabsFragment::class.java to null,
            MMTab5MyProfileFragment::class.java to profile,
            MMTabDevelopFragment::class.java to null
        )
    }

    companion object {
        private const val EXTRA_TAB = "EXTRA_TAB"
        const val TAB_HOME = 0
        private val TAB_TAGS = listOf("home", "group", "chat", "bbbox", "notification", "profile", "develop")

        private var instance: WeakReference<MMMainActivity>? = null

        /** 主畫面是否還開著 (通知、連結開啟時決定要不要先建立主畫面) */
        @JvmStatic
        fun hasInstance(): Boolean = instance?.get() != null

        @JvmStatic
        fun createIntent(context: Context, tab: Int): Intent =
            Intent(context, MMMainActivity::class.java).putExtra(EXTRA_TAB, tab)
    }
}
