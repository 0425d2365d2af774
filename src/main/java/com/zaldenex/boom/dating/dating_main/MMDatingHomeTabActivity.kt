package com.zaldenex.boom.dating.dating_main

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import app.binding.MainTabHomeBinding
import app.dating.DatingPairFragment
import app.dating.DatingPairFragment.PairCallback
import app.dating.chatlist.DatingChatListFragment
import app.dating.model.DatingActivityTime
import app.dating.model.DatingUserProfile
import app.dating.model.MissionEntity
import app.dating.profile.DatingProfileFragment
import app.network.ApiResultObserver
import app.repository.DatingRoomManager
import app.repository.FireChatRepository
import com.bc3ts.baoliao.R
import com.zaldenex.boom.api.BaseRewardActivity
import com.zaldenex.boom.api.MMFavor
import com.zaldenex.boom.dating.api.MMDatingAPI
import com.zaldenex.boom.dating.room.datingDatabase
import com.zaldenex.boom.model.APIArrayResultKT
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.BaseApiResult
import com.zaldenex.boom.model.chat.MDDatingRoom
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import durdinapps.rxfirebase2.RxFirebaseChildEvent
import java.util.Calendar
import logging.Logger2

class MMDatingHomeTabActivity : BaseRewardActivity(), PairCallback {

    private var currentInstance: MMDatingHomeTabActivity? = null

    companion object {
        /**
         * Radio button id of the tab to check when the screen opens
         */
        const val KEY_CHECK_TAB: String = "EXTRA_CHECK_TAB"
        const val KEY_USER_MY_MONEY: String = "EXTRA_USER_MY_MONEY"
        const val KEY_USER_MY_GENDER: String = "EXTRA_USER_MY_GENDER"
        const val KEY_USER_MY_PROFILE: String = "EXTRA_USER_MY_PROFILE"

        fun newIntent(context: Context, checkTab: Int): Intent {
            val intent = Intent(context, MMDatingHomeTabActivity::class.java)
            intent.putExtra(KEY_CHECK_TAB, checkTab)
            return intent
        }

        fun start(context: Context) {
            val intent = Intent(context, MMDatingHomeTabActivity::class.java)
            context.startActivity(intent)
        }
    }


    private var profile: DatingUserProfile? = null
    override fun onConfirm() {
        selectedTabId = R.id.radioButton_tab_2_notice
        binding.toolbar.title = "聊天室"
        binding.mainTab.radioGroup.check(selectedTabId)
    }
    private lateinit var binding: MainTabHomeBinding

    private val REQUEST_CODE_PROFILE = 236
    private val REQUEST_CODE_MESSAGE = 237
    private val REQUEST_CODE_HOME = 238

    private var selectedTabId = R.id.radioButton_tab_1_home
    private var subscription: Disposable? = null
    private val tabClasses = arrayOf(
            DatingPairFragment::class.java,
            DatingChatListFragment::class.java,
            DatingProfileFragment::class.java
    )
    private val tabTags = arrayOf("1", "2", "3")
    private var homeFragment: DatingPairFragment = DatingPairFragment()
    private val tabIconResIds = intArrayOf(
            android.R.drawable.sym_def_app_icon,
            android.R.drawable.sym_def_app_icon,
            android.R.drawable.sym_def_app_icon
    )
    private val disposables = CompositeDisposable()
    private var rooms = ArrayList<MDDatingRoom>()


    private fun applyTabIcons(isDating : Boolean) {
        if (isDating){

            binding.mainTab.homeTab.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_tab_1_home_dating, 0, 0, 0)
            binding.mainTab.noticeTab.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_tab_2_message_dating, 0, 0, 0)
            if (profile!!.gender == 1) {
                binding.mainTab.userTab.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_tab_3_user_male_dating, 0, 0, 0)
            }
            else if (profile!!.gender == 0){
                binding.mainTab.userTab.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_tab_3_user_female_dating, 0, 0, 0)
            }
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                binding.mainTab.homeTab.compoundDrawableTintMode = PorterDuff.Mode.DST
                binding.mainTab.noticeTab.compoundDrawableTintMode = PorterDuff.Mode.DST
                binding.mainTab.userTab.compoundDrawableTintMode = PorterDuff.Mode.DST
            }

        }
        else {

            binding.mainTab.homeTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tab_dating_home, 0, 0)
            binding.mainTab.noticeTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tab_dating_notice, 0, 0)
            binding.mainTab.userTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tab_dating_user, 0, 0)
            binding.mainTab.homeTab.setTextColor(ContextCompat.getColorStateList(this, R.color.selector_tab_text_color))
            binding.mainTab.noticeTab.setTextColor(ContextCompat.getColorStateList(this, R.color.selector_tab_text_color))
            binding.mainTab.userTab.setTextColor(ContextCompat.getColorStateList(this, R.color.selector_tab_text_color))

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                binding.mainTab.homeTab.compoundDrawableTintMode = PorterDuff.Mode.SRC_IN
                binding.mainTab.noticeTab.compoundDrawableTintMode = PorterDuff.Mode.SRC_IN
                binding.mainTab.userTab.compoundDrawableTintMode = PorterDuff.Mode.SRC_IN
            }
        }

    }

    private fun updateUnreadBadge() {
        if(rooms.size > 0) {
            binding.mainTab.notificationAlert.visibility = View.VISIBLE
        } else {
            binding.mainTab.notificationAlert.visibility = View.GONE
        }
    }

    private fun disposeSubscription() {
        subscription?.dispose()
    }

    private fun finishWithSetting() {
        // Add the time spent since the stored start time to the stored total
        var newTotalTime = 0
        if (MMFavor.getInstance().setting.findOldManUntilTime.startTime != 0L) {
            val intervalTime =  (Calendar.getInstance().timeInMillis - MMFavor.getInstance().setting.findOldManUntilTime.startTime)
            newTotalTime = intervalTime.toInt() + MMFavor.getInstance().setting.findOldManUntilTime.totalTime
        }
        MMFavor.getInstance().setting.findOldManUntilTime = DatingActivityTime(MMFavor.getInstance().setting.findOldManUntilTime.time, MMFavor.getInstance().setting.findOldManUntilTime.startTime, newTotalTime)
        DatingRoomManager.getInstance().clearSession()
        finish()
    }

    private fun createTabIndicatorView(index: Int): View {
        val view = layoutInflater.inflate(R.layout.view_tab_indicator, null)
        val iv = view.findViewById<View>(R.id.tab_iv_image) as ImageView
        iv.setImageResource(tabIconResIds [index])
        return view
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger2.debug("dsfsdfsddsdsf" + requestCode)
        if(resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_HOME) {
                val fragment = supportFragmentManager.findFragmentByTag("1")
                fragment!!.onActivityResult(requestCode, resultCode, data)
            }
            else if (requestCode == 1238) {
                var fragment = supportFragmentManager.findFragmentByTag("3")
                fragment!!.onActivityResult(requestCode, resultCode, data)
                selectedTabId = R.id.radioButton_tab_3_user
                fetchDatingProfile()
            }
            else if (requestCode == 110) {
                val fragment = supportFragmentManager.findFragmentByTag("1")
                fragment!!.onActivityResult(requestCode, resultCode, data)
            }
            else {
                val fragment = supportFragmentManager.findFragmentByTag("3")
                fragment!!.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainTabHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        selectedTabId = intent.getIntExtra(KEY_CHECK_TAB, R.id.radioButton_tab_1_home)
        profile = intent.getSerializableExtra(KEY_USER_MY_PROFILE) as? DatingUserProfile
        if (profile != null) {
            setupTabs()
            applyTabIcons(true)
        }
        else {
            fetchProfileAndMissions()
        }
        currentInstance = this

        delegate.setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { finishWithSetting() }
    }

    override fun onDestroy() {
        super.onDestroy()
        currentInstance = null
        disposables.dispose()
        datingDatabase.clearInstance()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        disposeSubscription()
    }

    override fun onResume() {
        super.onResume()
        subscribeRoomUpdates()
    }

    private fun setupTabs() {
        Logger2.debug("testLOgon")
        DatingRoomManager.getInstance().initSession()
        binding.tabHost.setupWithFragments(this, supportFragmentManager, android.R.id.tabcontent)
        binding.tabHost.tabWidget.dividerDrawable = null

        binding.mainTab.notificationAlert.visibility = View.GONE
        val bundle = Bundle()
        bundle.putInt("MY_MONEY", profile!!.money)
        bundle.putInt("MY_GENDER", profile!!.gender!!)
        bundle.putSerializable("MY_DATING_PROFILE", profile)

        for (i in tabIconResIds.indices) {
            val spec = binding.tabHost.newTabSpec(tabTags[i])
                    .setIndicator(createTabIndicatorView(i))
            binding.tabHost.addTabWithFragment(spec, tabClasses[i], bundle)
            binding.tabHost.tabWidget.getChildAt(i).setBackgroundResource(R.color.md_white_1000)
        }


        binding.mainTab.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.radioButton_tab_1_home -> {
                    binding.tabHost.setCurrentTabByTag(tabTags[0])
                    binding.toolbar.title = "月老廟"
                }
                R.id.radioButton_tab_2_notice -> {
                    binding.tabHost.setCurrentTabByTag(tabTags[1])
                    binding.toolbar.title = "聊天室"
                }
                R.id.radioButton_tab_3_user -> {
                    binding.tabHost.setCurrentTabByTag(tabTags[2])
                    binding.toolbar.title = "個人檔案"
                }
            }
        }
    }

    private fun subscribeRoomUpdates() {
        if (subscription == null || subscription!!.isDisposed) {
            rooms.clear()
            subscription = FireChatRepository.instance2.listenRooms()
                .subscribe({ data ->
                    when (data.eventType) {
                        RxFirebaseChildEvent.EventType.ADDED, RxFirebaseChildEvent.EventType.CHANGED -> {
                            val room = data.value ?: return@subscribe
                            rooms.removeAll { r -> r.id == room.id }
                            if (room.block) return@subscribe
                            if (!room.active) return@subscribe
                            if (room.type == 1 || room.type == 2) rooms.add(room)
                            updateUnreadBadge()
                        }
                        else -> {}
                    }
                }, { throwable ->
                    Logger2.error(throwable, "")
                })
        }
    }


    private fun fetchDatingProfile() {
        MMDatingAPI.instance.datingUserProfile
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiResultObserver<BaseApiResult>() {
                    override fun handleSuccess(result: BaseApiResult) {
                        onProfileLoaded(result as APIObjectResultKT<*>)
                    }

                    fun onProfileLoaded(result: APIObjectResultKT<*>) {
                        if (profile != null) {
                            profile = result.data as DatingUserProfile
                        }
                        else {
                            profile = result.data as DatingUserProfile
                            setupTabs()
                        }
                        MMFavor.getInstance().setting.datingUserGender = if (((result.data as DatingUserProfile).gender == 0)) 1 else 0
                        applyTabIcons(true)

                        Logger2.debug("由地圖進來不會跑這裡，由推播進來會進來這裡")
                        if (selectedTabId == R.id.radioButton_tab_2_notice) {
                            Handler().postDelayed({
                                binding.mainTab.radioGroup.check(selectedTabId)
                            }, 1000)
                        }
                        if (selectedTabId == R.id.radioButton_tab_3_user) {
                            Handler().postDelayed({
                                binding.mainTab.radioGroup.check(selectedTabId)
                            }, 1000)

                        }
                    }
                })
    }


    private fun fetchProfileAndMissions() {
        MMDatingAPI.instance.datingUserProfile
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiResultObserver<BaseApiResult>() {
                    override fun handleSuccess(result: BaseApiResult) {
                        onProfileLoaded(result as APIObjectResultKT<*>)
                    }

                    fun onProfileLoaded(result: APIObjectResultKT<*>) {
                        if (profile != null) {
                            profile = result.data as DatingUserProfile
                        }
                        else {
                            profile = result.data as DatingUserProfile
                            setupTabs()
                        }
                        MMFavor.getInstance().setting.datingUserGender = if (((result.data as DatingUserProfile).gender == 0)) 1 else 0
                        applyTabIcons(true)

                        Logger2.debug("由地圖進來不會跑這裡，由推播進來會進來這裡")
                        if (selectedTabId == R.id.radioButton_tab_2_notice) {
                            Handler().postDelayed({
                                binding.mainTab.radioGroup.check(selectedTabId)
                            }, 1000)
                        }
                        if (selectedTabId == R.id.radioButton_tab_3_user) {
                            Handler().postDelayed({
                                binding.mainTab.radioGroup.check(selectedTabId)
                            }, 1000)

                        }
                    }
                })

        // Stores the mission list in the local database and passes the profile result on
        Observable.zip(
                MMDatingAPI.instance.datingUserProfile.subscribeOn(Schedulers.io()),
                MMDatingAPI.instance.missionList.subscribeOn(Schedulers.io()),
                BiFunction { t1: APIObjectResultKT<*>, t2: APIArrayResultKT<MissionEntity> ->
                    val database: datingDatabase = datingDatabase.getDatabase()!!
                    database.getDatingDao().insertAll(t2.array)
                    return@BiFunction t1
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiResultObserver<BaseApiResult>() {
                    override fun handleSuccess(result: BaseApiResult) {
                        onProfileLoaded(result as APIObjectResultKT<*>)
                    }

                    fun onProfileLoaded(result: APIObjectResultKT<*>) {
                        if (profile != null) {
                            profile = result.data as DatingUserProfile
                        }
                        else {
                            profile = result.data as DatingUserProfile
                            setupTabs()
                        }
                        MMFavor.getInstance().setting.datingUserGender = if (((result.data as DatingUserProfile).gender == 0)) 1 else 0
                        applyTabIcons(true)

                        Logger2.debug("由地圖進來不會跑這裡，由推播進來會進來這裡")
                        if (selectedTabId == R.id.radioButton_tab_2_notice) {
                            Handler().postDelayed({
                                binding.mainTab.radioGroup.check(selectedTabId)
                            }, 1000)
                        }
                        if (selectedTabId == R.id.radioButton_tab_3_user) {
                            Handler().postDelayed({
                                binding.mainTab.radioGroup.check(selectedTabId)
                            }, 1000)

                        }
                    }
                })
    }





    override fun onBackPressed() {
        finishWithSetting()
    }
}
