/*
 * Shows a user's profile screen: a header view, a row of tabs of post lists, a floating action
 * button and an options menu that all depend on whose profile is shown. The user id and an
 * optional cached user come in through the arguments, and onCreateView builds the layout once and
 * starts a reLoad. Each reLoad stores the fetched MDUser, refreshes the header and title, then
 * calls setupTabs, which builds the pager on first success and only refreshes tab icons
 * afterwards. A PostEventBus subscription, held only for one's own profile, pushes new posts into
 * the posts tab; onPause drops it and onResume renews it. Subscription purchases run through a
 * credit card lookup, a SubscriptionDialog and a payment web page whose result re-enters through
 * onActivityResult.
 */
package com.zaldenex.boom

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager

import butterknife.BindView
import butterknife.ButterKnife

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.custom_view.MMUserProfileView
import com.zaldenex.boom.model.APIArrayResultKT
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.MDCreditCard
import com.zaldenex.boom.model.MDERelationshipStatus
import com.zaldenex.boom.model.MDGeneralStatus
import com.zaldenex.boom.model.MDPost
import com.zaldenex.boom.model.MDSubscriptionConfig
import com.zaldenex.boom.model.MDUser

import com.bc3ts.baoliao.R

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import app.network.RxErrorHandler
import app.network.ApiResultObserver
import app.network.LoadingHelper
import app.list.BaseFragment

import logging.Logger
import app.analytics.AnalyticsTracker
import config.AppConfigHolder
import app.image.createHintBalloon
import events.PostEventBus
import permission.PermissionManager
import util.DimenUtil

/**
 * The layout is inflated once and kept in rootView, so a new view pass reuses the same views,
 * adapter and loaded user instead of rebuilding them.
 */
class MMTab5MyProfileFragment : BaseFragment() {

    /**
     * Survives onDestroyView; onCreateView checks it for null to decide between building the
     * screen and just re-attaching it.
     */
    var rootView: View? = null
    /**
     * Set at the start of every onCreateView and used later by callbacks for loading dialogs and
     * activity starts, so those callbacks must not run before the first view pass.
     */
    lateinit var fragmentContext: Context

    /**
     * Lateinit: onCreate must assign it before reLoad or subscribeToPosts read it, or they throw.
     */
    lateinit var mUserIdOrTagId: String
    /**
     * May start as the cached user from the arguments; each successful reLoad replaces it, and the
     * menu, tabs and FAB all read it.
     */
    var user: MDUser? = null
    var isAnonymous: Boolean = false

    /**
     * Set when the header reports a chosen plan; loadCreditCards asserts it is non-null, so it has
     * to be set before the payment page returns.
     */
    var subscriptionConfig: MDSubscriptionConfig? = null

    @BindView(R.id.swipe_refresh_layout)
    @JvmField
    var mSwipeRefreshLayout: SwipeRefreshLayout? = null

    @BindView(R.id.fab_add_post)
    @JvmField
    var mFAB: FloatingActionButton? = null

    var profileView: MMUserProfileView? = null

    /**
     * Last ViewPager scroll state; 0 is the idle state, and the pull-to-refresh check blocks
     * refresh while it is not idle.
     */
    var scrollState: Int = 0

    var pagerAdapter: ProfilePagerAdapter? = null

    companion object {
        /**
         * The user may be null; when present it is serialized into the arguments so the header can
         * show it before the network answers.
         */
        fun newInstance(userId: String, user: MDUser?, isAnonymous: Boolean): MMTab5MyProfileFragment {
            val fragment = MMTab5MyProfileFragment()
            val args = Bundle()
            args.putString(ARGS_UID, userId)
            args.putSerializable(ARGS_USER, user)
            args.putBoolean(ARGS_IS_ANONYMOUS, isAnonymous)
            fragment.arguments = args
            return fragment
        }

        const val ARGS_UID = "ARGS_UID"
        const val ARGS_USER = "ARGS_USER"
        const val ARGS_IS_ANONYMOUS = "ARGS_IS_ANONYMOUS"
    }

    /**
     * Makes the pager build happen only once; later setupTabs calls just refresh the icons and
     * titles.
     */
    private var isTabsSetUp = false
    /**
     * Held so it can be disposed on pause and before every new subscription, keeping at most one
     * live bus listener.
     */
    private var postSubscription: Disposable? = null

    /**
     * Only scrolls the visible list back to its top; it fetches nothing.
     */
    fun refreshPosts() {
        pagerAdapter?.currentFragment?.scrollToTop()
    }

    /**
     * Does nothing until both the view and the user exist, so it is safe to call both from
     * onCreateView and after each reLoad. The menu is invalidated on every call so it is rebuilt
     * for the now-known user.
     */
    fun setupTabs() {
        rootView?.let { fragmentRoot ->
            user?.let { user ->
                activity?.invalidateOptionsMenu()
                // Later calls keep the tab set chosen on the first build even if the user's public
                // list flags change; only the lock icons and titles follow the new flags.
                if (isTabsSetUp) {
                    updateTabIcons()
                    return
                }
                // Own profile gets the add-post icon; any other profile gets a larger message
                // button with 10dp margins, matching the FAB click handler set in onCreateView.
                if (user.id == FirebaseAuth.getInstance().uid) {
                    mFAB?.setImageResource(R.drawable.btn_article)
                } else {
                    mFAB?.setImageResource(R.drawable.ic_btn_ic_btn_message)

                    mFAB?.customSize = DimenUtil.dpToPx(72f)
                    val layoutParams =
                        mFAB?.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.bottomMargin = DimenUtil.dpToPx(10f)
                    layoutParams.marginEnd = DimenUtil.dpToPx(10f)
                }
                mFAB?.visibility = View.VISIBLE

                val fragManager = childFragmentManager
                val context = this.context
                var posts = arrayListOf<Int>()
                // The list holds tab kinds, not pages. Own profile shows all four; another user
                // always gets posts and adds collection and likes only when their public flags
                // equal 1, e.g. only likes public gives [0, 3], so pager page 1 is the likes tab.
                if (user.id == FirebaseAuth.getInstance().uid) {
                    posts = arrayListOf(0, 1, 2, 3)
                } else {
                    posts = arrayListOf(0)
                    if (user.config?.publicCollectionPostList == 1) {
                        posts.add(1)
                    }
                    if (user.config?.publicLikePostList == 1) {
                        posts.add(3)
                    }
                }

                // Tabs come from the child fragment manager, so their fragments are tied to this
                // fragment's lifecycle.
                pagerAdapter = ProfilePagerAdapter(fragManager, context, posts, user.id, user)
                rootView!!.findViewById<ViewPager>(R.id.view_pager)!!.adapter = pagerAdapter
                rootView!!.findViewById<TabLayout>(R.id.tabLayout)!!.setupWithViewPager(rootView!!.findViewById<ViewPager>(R.id.view_pager)!!)
                // setupWithViewPager creates one tab per page, so this loop gives each of them the
                // same custom layout before the icons and titles are applied.
                for (i in 0 until rootView!!.findViewById<TabLayout>(R.id.tabLayout)!!.tabCount) {
                    val tab = rootView!!.findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(i)!!
                    val tabCustomView = pagerAdapter!!.createTabView(i)
                    tab.customView = tabCustomView
                }
                updateTabIcons()
                isTabsSetUp = true
                // The tab hint balloon is shown only when hosted by the main activity.
                if (activity is MMMainActivity) {
                    rootView!!.findViewById<TabLayout>(R.id.tabLayout)!!.createHintBalloon()
                }
            }
        }
    }

    /**
     * Asserts user, adapter and tab layout, so it must only run after setupTabs has created the
     * adapter. indexOf gives -1 for a tab kind that isn't shown, getTabAt then returns null, and
     * that tab is skipped.
     */
    private fun updateTabIcons() {
        val user = this.user!!
        val isOwnProfile = user.id == FirebaseAuth.getInstance().uid
        val adapter = pagerAdapter!!
        val tabLayout = rootView?.findViewById<TabLayout>(R.id.tabLayout)!!
        // Tab kinds are looked up through mTabOrder because the page index of collection or likes
        // shifts with which tabs are public.
        val index1 = adapter.mTabOrder.indexOf(ProfilePagerAdapter.POS_COLLECTION)
        val tab1 = tabLayout.getTabAt(index1)
        if (tab1 != null) {
            val iconId = R.drawable.ic_ic_lock
            if (this.user?.config?.publicCollectionPostList == 1) {
                tab1.setIcon(null)
            } else {
                tab1.setIcon(iconId)
            }
            tab1.text = adapter.getPageTitle(index1)
        }
        val index2 = adapter.mTabOrder.indexOf(ProfilePagerAdapter.POS_LIKES)
        val tab2 = tabLayout.getTabAt(index2)
        if (tab2 != null) {
            val iconId = R.drawable.ic_ic_lock
            if (this.user?.config?.publicLikePostList == 1) {
                tab2.setIcon(null)
            } else {
                tab2.setIcon(iconId)
            }
            tab2.text = adapter.getPageTitle(index2)

        }
    }

    /**
     * Fetches the user, applies it to the screen, then optionally refetches the visible post list,
     * all under the swipe refresh indicator. Passing false skips the list fetch, as onCreateView
     * does before any tab exists.
     */
    fun reLoad(reloadListToo: Boolean = true) {
        val uid = mUserIdOrTagId

        val observable: Observable<MDUser>
        if (isAnonymous) {
            // Anonymous profiles keep the requested id and get a fixed display name
            observable =
                MMAPI.endpoint.getUserProfile(uid).map { it -> it.data.apply { id = mUserIdOrTagId; name = "匿名" } }
                    .observeOn(AndroidSchedulers.mainThread())
        } else {
            // The previously known user decides which endpoint is called; with no user yet, the
            // plain profile call is used.
            val isFans = user?.isFans17 ?: false
            // On failure the error view shown over the header offers a retry that reloads user and
            // list, and a second action that closes the screen when hosted by MMUserActivity.
            observable = RxErrorHandler.observeWithReload(MMAPI.endpoint.getFans17OrUserProfile(uid, isFans),
                    profileView as ViewGroup,
                    {
                        reLoad(reloadListToo = true)
                    }, {
                if (activity is MMUserActivity) {
                    activity?.finish()
                }
            }, "這個人不見了", "可能被刪除或被抓走了...")
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { it -> it.data }
        }

        // All screen updates happen in doOnNext after switching to the main thread; ignoreElements
        // turns the request into a Completable so the list fetch can be chained after it.
        val postUserRequest = observable
                .doOnNext { mdUser ->
                    user = mdUser
                    profileView!!.setUserData(user!!)
                    subscribeToPosts()
                    Logger.debugObject(user)

                    if (activity != null) {
                        Logger.debug("(activity as AppCompatActivity).supportActionBar")
                        Logger.debugObject((activity as AppCompatActivity).supportActionBar)
                        (activity as AppCompatActivity).supportActionBar!!.title = user!!.name
                    }

                    // The settings hint waits 500ms, which gives the menu rebuilt by setupTabs
                    // below time to exist before its item is looked up.
                    if (AppConfigHolder.instance.config.app.getAppShowSubscriptionSettingsDependOnMixVariable()) {
                        rootView?.postDelayed({
                            activity?.findViewById<View>(R.id.menu_profile_setting)?.let {
                                it.createHintBalloon()
                            }
                        }, 500L)
                    }

                    setupTabs()
        }.ignoreElements()

        // The visible list fragment is read when reLoad is called, not when the user arrives, so
        // with no adapter yet this falls back to an already complete step.
        val postListRequest =
                if (reloadListToo) pagerAdapter?.currentFragment?.fetchPosts()?.ignoreElements() ?: Completable.complete() else Completable.complete()
        // andThen makes the list refresh start only after the user request completes; a user
        // failure skips it.
        val observables = postUserRequest.andThen(postListRequest)
        // Errors are only logged here; the refresh indicator is handled by withRefreshing.
        RxErrorHandler.withRefreshing(observables, mSwipeRefreshLayout)
                .subscribe({ }) { err -> Logger.error(err, "") }
    }

    fun onUriSelected(uri: Uri) {
    }

    fun onUriOpened(uri: Uri) {
    }

    /**
     * Request codes tie results to the screens started here: 236 comes from item list, profile
     * settings and profile edit, 347 from achievements, both causing a full reload; 1049 comes
     * from the payment web page and reopens the card lookup.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.debug("requestCode" + requestCode)
        Logger.debug("req1uestCode" + resultCode)
        if (resultCode == Activity.RESULT_OK && requestCode == 236) {
            reLoad()
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 347) {
            reLoad()
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 1049) {
            loadCreditCards()
        }
    }

    /**
     * Reads the three arguments written by newInstance; isAnonymous defaults to false when absent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mUserIdOrTagId = arguments?.getString(ARGS_UID, FirebaseAuth.getInstance().uid ?: run {
            MMAPI.instance.handleNoSession(requireActivity())
            ""
        }) ?: {
            val uid = FirebaseAuth.getInstance().uid
            if (uid == null) {
                MMAPI.instance.handleNoSession(requireActivity())
                ""
            } else {
                uid
            }
        }()
        user = arguments?.getSerializable(ARGS_USER) as MDUser?
        isAnonymous = arguments?.getBoolean(ARGS_IS_ANONYMOUS, false) ?: false
    }

    /**
     * The menu is cleared first and left empty while user is null; setupTabs invalidates it once a
     * user is loaded.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.clear()
        val user = this.user ?: return
        val uid = user.id
        val myUid = FirebaseAuth.getInstance().uid

        // Anonymous profiles hide transfer, gifting, report, block and share actions and keep only
        // the admin actions allowed by the ban_user and user_block permissions.
        if (isAnonymous) {
            inflater.inflate(R.menu.menu_user, menu)
            menu.findItem(R.id.menu_money_transfer).isVisible = false
            menu.findItem(R.id.menu_give_item).isVisible = false
            menu.findItem(R.id.menu_report).isVisible = false
            menu.findItem(R.id.menu_block).isVisible = false
            menu.findItem(R.id.menu_unblock).isVisible = false
            menu.findItem(R.id.menu_share_options).isVisible = false
            // The admin entry shows if either permission is held; unban additionally needs a
            // non-blank banStatus on the user.
            menu.findItem(R.id.menu_admin).isVisible = PermissionManager.getInstance()
                    .hasPermission("ban_user") || PermissionManager.getInstance()
                    .hasPermission("user_block")
            menu.findItem(R.id.menu_delete)
                    .isVisible = PermissionManager.getInstance().hasPermission("user_block")
            menu.findItem(R.id.menu_unban).isVisible =
                    (PermissionManager.getInstance().hasPermission("ban_user") &&
                            !this.user?.banStatus.isNullOrBlank())
            menu.findItem(R.id.menu_ban).isVisible = PermissionManager.getInstance().hasPermission("ban_user")
            menu.findItem(R.id.menu_delete_post).isVisible = PermissionManager.getInstance().hasPermission("ban_user")
            menu.findItem(R.id.menu_delete_comment).isVisible = PermissionManager.getInstance().hasPermission("ban_user")
        } else {
            // Comparing against the signed-in uid picks the own-profile menu versus the menu for
            // someone else.
            if (uid == myUid) {
                inflater.inflate(R.menu.menu_fragment_5_profile, menu)
                menu.findItem(R.id.menu_profile_setting).isVisible = this.user != null;
                menu.findItem(R.id.menu_item).isVisible = this.user != null;
            } else {
                inflater.inflate(R.menu.menu_user, menu)
                menu.findItem(R.id.menu_block).isVisible = false;
                menu.findItem(R.id.menu_unblock).isVisible = false;
                menu.findItem(R.id.menu_money_transfer).isVisible = user.id != myUid;
                menu.findItem(R.id.menu_give_item).isVisible = user.id != myUid;
                menu.findItem(R.id.menu_report).isVisible = user.id != myUid;
                // Block and unblock are exclusive: unblock shows only when the relationship status
                // is BLOCKED, block in every other case.
                if (uid != myUid && this.user != null) {
                    menu.findItem(R.id.menu_block).isVisible = this.user?.relationship?.status !== MDERelationshipStatus.BLOCKED;
                    menu.findItem(R.id.menu_unblock).isVisible = this.user?.relationship?.status === MDERelationshipStatus.BLOCKED;
                }
                menu.findItem(R.id.menu_admin).isVisible = PermissionManager.getInstance()
                        .hasPermission("ban_user") || PermissionManager.getInstance()
                        .hasPermission("user_block");
                menu.findItem(R.id.menu_delete).isVisible =
                        PermissionManager.getInstance().hasPermission("user_block");
                menu.findItem(R.id.menu_unban).isVisible =
                        (PermissionManager.getInstance().hasPermission("ban_user") &&
                                !this.user?.banStatus.isNullOrBlank());
                menu.findItem(R.id.menu_ban).isVisible = PermissionManager.getInstance().hasPermission("ban_user");
                menu.findItem(R.id.menu_delete_post).isVisible =
                        PermissionManager.getInstance().hasPermission("ban_user");
                menu.findItem(R.id.menu_delete_comment).isVisible =
                        PermissionManager.getInstance().hasPermission("ban_user");
            }
        }
    }

    /**
     * The whole build runs only while rootView is null; on later passes the kept view is only
     * detached from its old parent and returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setHasOptionsMenu(true)
        fragmentContext = requireContext()
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_5, container, false)
            ButterKnife.bind(this, rootView!!)
            val profileView = rootView!!.findViewById<MMUserProfileView>(R.id.profileView)
            this.profileView = profileView
            profileView?.onEditProfileClickListener = { openEditProfile() }
            this.profileView?.onLinkAccountClickListener = { openLinkAccount() }
            this.profileView?.onAchievementClickListener = { openAchievements() }

            // Pull-to-refresh always reloads both the user and the visible list.
            mSwipeRefreshLayout!!.setOnRefreshListener {
                reLoad()
            }
            mSwipeRefreshLayout!!.isEnabled = true

            // Uses the loaded user, so clicks before the first load do nothing; on another user's
            // profile it forwards to the header's chat view click.
            mFAB?.setOnClickListener {
                user?.id?.let { id ->
                    if (id == FirebaseAuth.getInstance().uid) {
                        MMPostAddActivity.start(fragmentContext, null)
                    } else {
                        this.profileView?.mViewChat?.performClick()
                    }
                }
            }

            // Hidden until setupTabs picks its icon and shows it.
            mFAB?.visibility = View.GONE

            val vpPager = rootView!!.findViewById<View>(R.id.view_pager) as ViewPager
            // Keeps one neighbour page on each side alive.
            vpPager.offscreenPageLimit = 1
            vpPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                override fun onPageSelected(position: Int) {}
                override fun onPageScrollStateChanged(state: Int) {
                    scrollState = state
                }
            })
            // Returning true tells SwipeRefreshLayout the content can still scroll up, which
            // blocks the pull. The pull is allowed only with the app bar fully expanded, the
            // visible list at its top and the pager idle.
            mSwipeRefreshLayout!!.setOnChildScrollUpCallback { parent, child ->
                val appBarLayout = rootView!!.findViewById<AppBarLayout>(R.id.appBarLayout)!!

                // Bottom equals height when the bar is fully expanded, e.g. height 600 and bottom
                // 450 gives offset 150, which counts as collapsed.
                val offset = appBarLayout.height - appBarLayout.bottom
                val isAppBarExpanded = offset == 0

                val isAsUp = if (pagerAdapter?.currentFragment == null) {
                    true
                } else {
                    pagerAdapter?.currentFragment?.isAtTop()!!
                }
                // With no current list page yet, the list counts as at top, so only the app bar
                // and pager state matter.
                !isAppBarExpanded || !isAsUp || scrollState != 0

            }
            // Moves the refresh spinner below the action bar: with a 168px bar and a 120px circle
            // it starts at 228 and ends at 229.
            val tv = TypedValue()
            if (requireContext().theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                val actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
                mSwipeRefreshLayout!!.setProgressViewOffset(true, actionBarHeight + mSwipeRefreshLayout!!.progressCircleDiameter / 2, actionBarHeight + mSwipeRefreshLayout!!.progressCircleDiameter / 2 + 1)
            }

            // Shows the cached user from the arguments right away, before the network reply.
            user?.let {
                this.profileView?.setUserData(it)
            }
            // A plan chosen in the header starts the purchase flow only when the config's
            // thatStatus equals one of the two literals checked below.
            this.profileView?.setOnSubscriptionListener(object : MMUserProfileView.OnSubscriptionListener {
                override fun onSubscriptionConfigSelected(mdSubscriptionConfig: MDSubscriptionConfig) {
                    subscriptionConfig = mdSubscriptionConfig
                    if (subscriptionConfig?.thatStatus?.equals("取消") == true || subscriptionConfig?.thatStatus?.equals("") == true) {
                        MMAPI.endpoint.getCreditCardList()
                                .doOnSubscribe { LoadingHelper.showLoading(fragmentContext) }
                                .doOnError { LoadingHelper.hideLoading() }
                                .doFinally { LoadingHelper.hideLoading() }.observeOn(AndroidSchedulers.mainThread()).subscribe(object : ApiResultObserver<APIArrayResultKT<MDCreditCard>>() {
                                    override fun handleSuccess(result: APIArrayResultKT<MDCreditCard>) {
                                        // With saved cards the dialog opens directly; with none,
                                        // the payment page opens for result 1049, and
                                        // onActivityResult then calls loadCreditCards to reopen
                                        // the dialog.
                                        if (result.array.size > 0) {
                                            val creditCardDialog = SubscriptionDialog(context!!, user!!, mdSubscriptionConfig, result.array)
                                            creditCardDialog.show()
                                            creditCardDialog.setOnSubscribedListener(object : SubscriptionDialog.OnSubscribedListener {
                                                override fun onSubscribed() {
                                                    reLoad()
                                                }
                                            })
                                        } else {
                                            MMBoomWebviewActivity.startFromFragment(MMAPI.paymentUrl, 1, fragmentContext, this@MMTab5MyProfileFragment, 1049)
                                        }
                                    }
                                })
                    }
                }
            })


            // Builds tabs now if a cached user exists; otherwise reLoad builds them once the user
            // arrives.
            setupTabs()
            reLoad(reloadListToo = false)
        }
        // A view can only have one parent, so a reused rootView still attached to its old
        // container is detached here before being returned.
        val parent = rootView!!.parent as ViewGroup?
        if (parent != null) {
            parent.endViewTransition(rootView)
            parent.removeView(rootView)
        }
        return rootView!!
    }

    /**
     * Re-runs the card lookup after the payment page; an empty card list does nothing, and a
     * non-empty one needs user and subscriptionConfig already set.
     */
    fun loadCreditCards() {
        MMAPI.endpoint.getCreditCardList()
                .doOnSubscribe { LoadingHelper.showLoading(fragmentContext) }
                .doOnError { LoadingHelper.hideLoading() }
                .doFinally { LoadingHelper.hideLoading() }.observeOn(AndroidSchedulers.mainThread()).subscribe(object : ApiResultObserver<APIArrayResultKT<MDCreditCard>>() {
                    override fun handleSuccess(result: APIArrayResultKT<MDCreditCard>) {
                        if (result.array.size > 0) {
                            val msg = SubscriptionDialog(fragmentContext, user!!, subscriptionConfig!!, result.array)
                            msg.show()
                            msg.setOnSubscribedListener(object : SubscriptionDialog.OnSubscribedListener {
                                override fun onSubscribed() {
                                    reLoad()
                                }
                            })
                        }
                    }
                })
    }

    /**
     * Detaches the kept rootView so the next onCreateView can hand it to a new container.
     */
    override fun onDestroyView() {
        val parent = rootView!!.parent as ViewGroup?
        if (parent != null) {
            parent.removeView(rootView)
        }
        super.onDestroyView()
    }

    /**
     * Every branch falls through to super, so this never reports the item as handled itself.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_collection -> {
                // Looks at the first 10 unlocked posts only to choose the screen: any result opens
                // the tabbed collection, none opens the plain one.
                MMAPI.endpoint.getPostUnlockList(0L, 10)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : ApiResultObserver<APIArrayResultKT<MDPost>>() {
                            override fun handleSuccess(result: APIArrayResultKT<MDPost>) {
                                if (result.array.size > 0) {
                                    MMPostCollectionTabActivity.start(fragmentContext)
                                } else {
                                    MMPostCollectionActivity.start(fragmentContext)
                                }
                            }
                        })
            }
            R.id.menu_item -> {
                MMUserItemListActivity.startForResult(fragmentContext, this, 236)
            }
            R.id.menu_profile_setting -> {
                MMProfileSettingActivity.start(user, this.activity, this, 236)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The post bus listener lives only between onResume and onPause.
     */
    override fun onPause() {
        super.onPause()
        postSubscription?.dispose()
    }

    override fun onResume() {
        super.onResume()
        subscribeToPosts()
    }

    /**
     * Disposes the previous listener first, so repeated calls from reLoad and onResume never stack
     * subscriptions.
     */
    fun subscribeToPosts() {
        postSubscription?.dispose()
        // Listens only on one's own profile, matched by either the requested id or the loaded
        // user's id.
        if (mUserIdOrTagId != FirebaseAuth.getInstance().uid && user?.id != FirebaseAuth.getInstance().uid) {
            return
        }
    // New posts go to the top of the posts tab; nothing happens if that tab's fragment or its
    // adapter doesn't exist yet.
    postSubscription=PostEventBus.subscribe(0) { post ->
        pagerAdapter?.postsFragment?.mmPostRecycleViewAdapter?.apply { items.add(0, post); notifyItemInserted(0) }
    }
    }

    private fun openLinkAccount() {
        MMAccountSettingActivity.start(requireActivity())
    }

    private fun openEditProfile() {
        MMProfileEditActivity.startFromFragment(user, requireActivity(), this, 236)
    }

    /**
     * This does nothing while the user is null, because the null return comes before the
     * tracking call.
     */
    private fun openAchievements() {
        val user = this.user ?: return
        AnalyticsTracker.getInstance().logUserMedalClick(user)
        val uid = user.id
        val myUid = FirebaseAuth.getInstance().uid

        // On one's own profile the medal update call must succeed before the achievement screen
        // opens; another user's screen opens at once. Both read usingItem.medal and return through
        // request 347.
        if (uid == myUid) {
            MMAPI.endpoint.getAchievementMedalUpdate().doOnSubscribe { LoadingHelper.showLoading(context) }
                    .observeOn(AndroidSchedulers.mainThread()).doFinally { LoadingHelper.hideLoading() }
                    .subscribe(object : ApiResultObserver<APIObjectResultKT<MDGeneralStatus>>() {
                        override fun handleSuccess(result: APIObjectResultKT<MDGeneralStatus>) {
                            val medal = this@MMTab5MyProfileFragment.user!!.usingItem!!.medal
                            MMAchievementActivity
                                    .start(medal, uid, activity!!, this@MMTab5MyProfileFragment, 347)
                        }
                    })
        } else if (this.user != null) {
            val medal = this.user!!.usingItem!!.medal
            MMAchievementActivity.start(medal, uid, requireActivity(), this, 347)
        }
    }

    /**
     * Installs this layout's toolbar as the activity's action bar, titled with the user's name or
     * empty, and in MMUserActivity adds an up arrow that acts as back.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity?)?.setSupportActionBar(view.findViewById(R.id.toolbar))
        (activity as AppCompatActivity?)?.supportActionBar?.let {
            it!!.title = this.user?.let { user -> user.name } ?: ""
        }

        if (activity is MMUserActivity) {
            (activity as MMUserActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
            view.findViewById<Toolbar>(R.id.toolbar)!!.setNavigationOnClickListener { v -> activity?.onBackPressed() }
        }
    }

    /**
     * Pages are indexed by position while mTabOrder holds the tab kind for each position. The
     * second constructor argument 1 is the value of BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only
     * the visible page is resumed.
     */
    class ProfilePagerAdapter(fm: FragmentManager, val context: Context?, val mTabOrder: ArrayList<Int>, val userId: String, val user: MDUser) : FragmentPagerAdapter(fm, 1) {

        companion object {
            const val POS_UNKNOWN = -1
            const val POS_POSTS = 0
            const val POS_COLLECTION = 1
            const val POS_UN_LOCKED = 2
            const val POS_LIKES = 3
        }

        /**
         * Kept so PostEventBus insertions can reach the posts list; it is assigned only when the
         * pager creates that page.
         */
        var postsFragment: MMUserPostListFragment? = null
        /**
         * The page the pager last made primary; scrolling to top, pull-to-refresh and reLoad's
         * list fetch all act on it.
         */
        var currentFragment: MMUserPostListFragment? = null
        override fun getCount(): Int {
            return mTabOrder.size
        }

        /**
         * Position is first mapped to a tab kind, e.g. in [0, 3] page 1 is likes. Each kind passes
         * its own list type to the list fragment, and posts use a different type when the user is
         * flagged isFans17.
         */
        override fun getItem(position: Int): Fragment {
            val position = mTabOrder[position]
            when (position) {
                POS_POSTS -> {
                    if (user.isFans17) {
                        postsFragment = MMUserPostListFragment.newInstance(userId, -2)
                    } else {
                        postsFragment = MMUserPostListFragment.newInstance(userId, 1)
                    }
                    return postsFragment!!
                }
                POS_COLLECTION -> {
                    return MMUserPostListFragment.newInstance(userId, 2)
                }
                POS_UN_LOCKED -> {
                    return MMUserPostListFragment.newInstance(userId, 3)
                }
                POS_LIKES -> {
                    return MMUserPostListFragment.newInstance(userId, 4)
                }
                POS_UNKNOWN -> {
                    return MMUserPostListFragment.newInstance(userId, -1)
                }
                else -> return MMUserPostListFragment.newInstance(userId, 1)
            }
        }

        /**
         * The index is unused; every tab gets the same layout, and updateTabIcons fills in text
         * and icon.
         */
        fun createTabView(i: Int): View {
            return LayoutInflater.from(context).inflate(R.layout.view_tab_user_profile, null)
        }

        /**
         * Titles follow the tab kind rather than the page position, and unknown kinds get an empty
         * title.
         */
        override fun getPageTitle(position: Int): CharSequence {
            val position = mTabOrder[position]
            when (position) {
                POS_POSTS -> {
                    return "貼文"
                }
                POS_COLLECTION -> {
                    return "收藏"
                }
                POS_UN_LOCKED -> {
                    return "解鎖"
                }
                POS_LIKES -> {
                    return "按爆"
                }
                POS_UNKNOWN -> {
                    return "測試"
                }
                else -> return ""
            }
        }

        /**
         * Records the page made primary by the pager, casting it to the list fragment type that
         * getItem always returns.
         */
        override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
            if (currentFragment !== `object`) {
                this.currentFragment = `object` as MMUserPostListFragment
            }
            super.setPrimaryItem(container, position, `object`)
        }

    }
}
