/*
 * Shows one user's profile: a header view, a tab pager of post lists, a floating button and an
 * options menu that differs for anonymous profiles, the signed-in user's own profile and other
 * users. onCreate reads the requested id, an optional cached user and the anonymous flag from the
 * arguments. onCreateView builds the view tree once, keeps it across view recreation, then calls
 * setupTabs and reLoad(false). reLoad fetches the profile into the shared user field, fills the
 * header, sets the toolbar title and calls setupTabs, which rebuilds the menu and creates the tabs
 * only on its first successful run. While resumed on the user's own profile, posts from
 * PostEventBus are prepended to the posts tab.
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
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.bc3ts.baoliao.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.custom_view.MMUserProfileView
import com.zaldenex.boom.model.APIArrayResultKT
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.MDERelationshipStatus
import com.zaldenex.boom.model.MDPost
import com.zaldenex.boom.model.MDSubscriptionConfig
import com.zaldenex.boom.model.MDUser
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import app.network.ApiResultObserver
import app.list.BaseFragment
import app.network.LoadingHelper
import app.network.observeWithReload
import app.network.withRefreshing
import logging.Logger
import config.AppConfigHolder
import util.DimenUtil
import app.image.createHintBalloon
import app.analytics.AnalyticsTracker
import events.PostEventBus
import permission.PermissionManager
import com.zaldenex.boom.model.MDCreditCard
import com.zaldenex.boom.model.MDGeneralStatus
import app.binding.FragmentUserProfileBinding
import java.util.ArrayList

class UserProfileFragment : BaseFragment() {

    /**
     * Cleared only in onDestroy, not in onDestroyView, so a later onCreateView reuses the same
     * view tree and its listeners instead of inflating again.
     */
    private var binding: FragmentUserProfileBinding? = null
    /**
     * Read-only from outside; setupTabs sets its icon and size, and onActionButtonClick decides
     * what a tap does.
     */
    var fab: FloatingActionButton? = null
        private set
    /**
     * Created once by setupTabs and null until a user is known; reLoad, observePosts and the
     * pull-to-refresh check all reach the visible list through it.
     */
    private var pagerAdapter: TabPagerAdapter? = null
    /**
     * Event bus subscription for new posts; observePosts replaces it and onPause disposes it.
     */
    private var postsDisposable: Disposable? = null
    /**
     * Set after the first full tab build; nothing in this class resets it, so the tab set chosen
     * from the first loaded user stays for the life of the binding.
     */
    private var tabsInitialized = false

    /**
     * Latest ViewPager scroll state; while a swipe between tabs is under way it is not idle, and
     * the pull-to-refresh callback then blocks refreshing.
     */
    private var scrollState = ViewPager.SCROLL_STATE_IDLE
    /**
     * From the arguments; selects the plain profile request with overwritten id and name in reLoad
     * and the restricted menu in onCreateOptionsMenu.
     */
    private var isAnonymous = false
    /**
     * Null until passed in the arguments or loaded by reLoad; setupTabs, the menu and the action
     * button do nothing while it is null.
     */
    var user: MDUser? = null

    /**
     * Assigned in onCreate and used as the key for every profile request; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mUserIdOrTagId: String

    private var profileView: MMUserProfileView? = null
    /**
     * Set when the header reports a selected subscription config; showSubscriptionDialog
     * dereferences it with !!, so it must be set first.
     */
    var subscriptionConfig: MDSubscriptionConfig? = null

    /**
     * Fetches the profile, applies it to the UI, then, if reloadListToo is true, fetches the
     * visible tab's posts; the swipe spinner shows while the chain runs and errors are only
     * logged. Kotlin evaluates the andThen argument while the chain is built, so fetchPosts() is
     * called before the profile arrives, and when no page is primary yet the list step is just
     * Completable.complete().
     */
    fun reLoad(reloadListToo: Boolean = true) {
        // The anonymous request has no error view; its mapper overwrites the returned id with the
        // requested id and the name with a fixed display name.
        val observer = if (isAnonymous) {
            MMAPI.endpoint.getUserProfile(mUserIdOrTagId)
                    .map { result: APIObjectResultKT<MDUser> ->
                        val item: MDUser = result.data
                        item.id = mUserIdOrTagId
                        item.name = "匿名"
                        item
                    }
                    .observeOn(AndroidSchedulers.mainThread())

        } else {
            // Passes the cached user's isFans17 flag, or false before any user is loaded.
            // observeWithReload attaches an error view to profileView whose retry calls
            // reLoad(true) and whose other action finishes the activity when it is an
            // MMUserActivity; the cast throws if called before onCreateView set profileView.
            MMAPI.endpoint.getFans17OrUserProfile(mUserIdOrTagId, user?.isFans17
                    ?: false)
                    .observeWithReload(
                            profileView as ViewGroup,
                            {
                                reLoad(true)
                            }, {
                        activity?.apply {
                            if (this is MMUserActivity) finish()
                        }
                    }, "這個人不見了", "可能被刪除或被抓走了...")
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { result: APIObjectResultKT<MDUser> -> result.data }
        }

        // ignoreElements().andThen(...) makes the list fetch wait until the profile stage
        // completes, so the list always follows the header update.
        observer
                .doOnNext {
                    // Runs on the main thread because observeOn comes before doOnNext in both
                    // branches.
                    user = it
                    profileView!!.setUserData(user!!)
                    // Called again now that user.id is known, because whether the event bus is
                    // observed depends on the loaded id.
                    observePosts()
                    Logger.logObject(user)
                    if (activity != null) {
                        Logger.logDebug("(activity as AppCompatActivity).supportActionBar")
                        Logger.logObject((activity as AppCompatActivity).supportActionBar)
                        (activity as AppCompatActivity).supportActionBar!!.title = user!!.name
                    }
                    // findViewById returns null when the settings item is not on screen, and then
                    // no balloon is shown.
                    if (AppConfigHolder.getInstance().config.app.getAppShowSubscriptionSettingsDependOnMixVariable()) {
                        // Point out the profile settings menu item once it is laid out
                        requireBinding().root.postDelayed({
                            activity?.findViewById<View>(R.id.menu_profile_setting)?.let {
                                it.createHintBalloon()
                            }
                        }, 500)
                    }
                    // Also invalidates the options menu, so the menu is rebuilt for the loaded
                    // user; on later reloads only tab titles and lock icons change.
                    setupTabs()
                }
                .ignoreElements()
                .andThen(
                        if (reloadListToo) pagerAdapter?.primaryFragment?.fetchPosts()?.ignoreElements()
                                ?: Completable.complete()
                        else Completable.complete()
                )
                .withRefreshing(requireBinding().swipeRefresh)
                .subscribe({}, { e ->
                    Logger.logError(e, "")
                })
    }

    /**
     * Loads the saved credit cards behind a loading dialog and opens SubscriptionDialog only when
     * at least one card exists; an empty list does nothing here. It needs both user and
     * subscriptionConfig non-null, and after a successful subscription reLoad refreshes profile
     * and list. onActivityResult calls it when the payment page returns RESULT_OK.
     */
    fun showSubscriptionDialog() {
        MMAPI.endpoint.getCreditCardList()
                .doOnSubscribe {
                    LoadingHelper.show(requireContext())
                }
                .doOnError {
                    LoadingHelper.dismiss()
                }
                .doFinally {
                    LoadingHelper.dismiss()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiResultObserver<APIArrayResultKT<MDCreditCard>>() {
                    override fun handleSuccess(result: APIArrayResultKT<MDCreditCard>) {
                        // 打開訂閱 dialog
                        if (result.array.size > 0) {
                            val dialog = SubscriptionDialog(requireContext(), user!!, subscriptionConfig!!, result.array)
                            dialog.show()
                            dialog.setOnSubscribedListener(object : SubscriptionDialog.OnSubscribedListener {
                                override fun onSubscribed() {
                                    reLoad()
                                }
                            })
                        }
                    }
                })
    }

    /**
     * For the user's own profile it first calls the medal update endpoint and opens the
     * achievement screen on success; for others it opens the screen directly. A RESULT_OK under
     * REQUEST_CODE_MEDAL triggers reLoad.
     */
    fun openAchievements() {
        // Returns early when no user has been loaded yet.
        val user = this.user ?: return
        // log go to user medal page
        AnalyticsTracker.getInstance().logUserMedalClick(user)
        if (user.id == FirebaseAuth.getInstance().uid) {
            MMAPI.endpoint.getAchievementMedalUpdate()
                    .doOnSubscribe { LoadingHelper.show(this.context) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { this.hideLoading() }
                    .subscribe(object : ApiResultObserver<APIObjectResultKT<MDGeneralStatus>>() {
                        override fun handleSuccess(result: APIObjectResultKT<MDGeneralStatus>) {
                            // Reads the field rather than the captured local, so a reload that
                            // finished during the request is used; usingItem must be non-null or
                            // this throws.
                            val usingMedal = this@UserProfileFragment.user!!.usingItem!!.medal
                            MMAchievementActivity.start(usingMedal, user.id, activity!!, this@UserProfileFragment, REQUEST_CODE_MEDAL)
                        }

                    })
        } else {
            val usingMedal = user.usingItem!!.medal
            MMAchievementActivity.start(usingMedal, user.id, requireActivity(), this, REQUEST_CODE_MEDAL)
        }
    }

    /**
     * Disposes the previous subscription first, so repeated calls from onResume and each reload
     * never stack listeners. It subscribes only for the signed-in user's own profile; each post is
     * inserted at index 0 of the posts tab's adapter, and a post is dropped when that fragment or
     * adapter does not exist yet.
     */
    fun observePosts() {
        postsDisposable?.dispose()
        // Both ids are checked because the requested id can differ from the loaded user's id;
        // viewing another user fails both checks and leaves no subscription.
        if (mUserIdOrTagId != FirebaseAuth.getInstance().uid && user?.id != FirebaseAuth.getInstance().uid) return
        postsDisposable = PostEventBus.subscribe(0, Consumer<MDPost> { post ->
            pagerAdapter?.postsFragment?.mmPostRecycleViewAdapter?.apply { items.add(0, post); notifyItemInserted(0) }
        })
    }

    private fun hideLoading() {
        LoadingHelper.dismiss()
    }

    fun openEditProfile() {
        // user may still be null here if the profile has not loaded; the result returns under
        // REQUEST_CODE_PROFILE and triggers reLoad.
        MMProfileEditActivity.startFromFragment(user, requireActivity(), this, REQUEST_CODE_PROFILE)
    }

    fun openLinkAccount() {
        MMAccountSettingActivity.start(requireActivity())
    }

    /**
     * On the user's own profile the button opens the post composer; otherwise it forwards a click
     * to the header's chat view. Does nothing before a user is loaded.
     */
    private fun onActionButtonClick(view: View) {
        val userId = user?.id ?: return
        if (userId == FirebaseAuth.getInstance().uid) {
            MMPostAddActivity.start(requireContext(), null)
        } else {
            profileView?.mViewChat?.performClick()
        }
    }

    /**
     * Edit profile, profile settings and the item list all share REQUEST_CODE_PROFILE, so
     * returning RESULT_OK from any of them reloads. The payment page's RESULT_OK opens the
     * subscription dialog, which depends on subscriptionConfig having been set by the header
     * listener.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        Logger.logDebug("requestCode$requestCode")
        Logger.logDebug("req1uestCode$resultCode")
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PROFILE) {
            reLoad()
        }
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_MEDAL) {
            reLoad()
        }
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_FANS_GUIDE) {
            showSubscriptionDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Uses ARGS_UID when present, else the signed-in uid, else requests a logout. The default
        // passed to getString is evaluated before the call, so with no signed-in user logout is
        // requested even when ARGS_UID is present.
        mUserIdOrTagId = arguments?.getString(ARGS_UID, FirebaseAuth.getInstance().uid ?: run {
            MMAPI.instance.logout(requireActivity())
            ""
        }) ?: FirebaseAuth.getInstance().uid ?: run {
            MMAPI.instance.logout(requireActivity())
            ""
        }

        // Without arguments user is null and isAnonymous keeps false, so the profile must come
        // from reLoad.
        arguments?.apply {
            user = getSerializable(ARGS_USER) as MDUser?
            isAnonymous = getBoolean(ARGS_IS_ANONYMOUS, false)
        } ?: run {
            user = null
        }
    }

    /**
     * Builds nothing until a user is loaded. Anonymous profiles get the user menu with social
     * actions hidden; the signed-in user's own profile gets the profile menu; other users get the
     * user menu with block state and admin items. Admin items follow permissions: with only
     * ban_user and a blank banStatus, admin, ban, delete post and delete comment show while delete
     * and unban stay hidden.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing first stops items from a previous inflate doubling up when
        // invalidateOptionsMenu rebuilds the menu.
        menu.clear()
        val user = user ?: return
        val userId = user.id

        if (isAnonymous) {
            inflater.inflate(R.menu.menu_user, menu)
            menu.findItem(R.id.menu_money_transfer).setVisible(false)
            menu.findItem(R.id.menu_give_item).setVisible(false)
            menu.findItem(R.id.menu_report).setVisible(false)
            menu.findItem(R.id.menu_block).setVisible(false)
            menu.findItem(R.id.menu_unblock).setVisible(false)
            menu.findItem(R.id.menu_share_options).setVisible(false)
            menu.findItem(R.id.menu_admin).setVisible(PermissionManager.getInstance().hasPermission("ban_user") || PermissionManager.getInstance().hasPermission("user_block"))
            menu.findItem(R.id.menu_delete).setVisible(PermissionManager.getInstance().hasPermission("user_block"))
            menu.findItem(R.id.menu_unban).setVisible(PermissionManager.getInstance().hasPermission("ban_user") && !this.user?.banStatus.isNullOrBlank())
            menu.findItem(R.id.menu_ban).setVisible(PermissionManager.getInstance().hasPermission("ban_user"))
            menu.findItem(R.id.menu_delete_post).setVisible(PermissionManager.getInstance().hasPermission("ban_user"))
            menu.findItem(R.id.menu_delete_comment).setVisible(PermissionManager.getInstance().hasPermission("ban_user"))

        } else if (userId == FirebaseAuth.getInstance().uid) {
            inflater.inflate(R.menu.menu_fragment_5_profile, menu)
            this@UserProfileFragment.user?.apply {
                menu.findItem(R.id.menu_profile_setting).setVisible(true)
            } ?: run {
                menu.findItem(R.id.menu_profile_setting).setVisible(false)
            }

            this@UserProfileFragment.user?.apply {
                menu.findItem(R.id.menu_item).setVisible(true)
            } ?: run {
                menu.findItem(R.id.menu_item).setVisible(false)
            }
        } else {
            inflater.inflate(R.menu.menu_user, menu)
            // Both are hidden first and then exactly one is shown: block unless the relationship
            // status is BLOCKED, unblock only when it is.
            menu.findItem(R.id.menu_block).setVisible(false)
            menu.findItem(R.id.menu_unblock).setVisible(false)
            // In this branch userId always differs from the signed-in uid, so these items are
            // visible.
            menu.findItem(R.id.menu_money_transfer).setVisible(userId != FirebaseAuth.getInstance().uid)
            menu.findItem(R.id.menu_give_item).setVisible(userId != FirebaseAuth.getInstance().uid)
            menu.findItem(R.id.menu_report).setVisible(userId != FirebaseAuth.getInstance().uid)

            if (userId != FirebaseAuth.getInstance().uid && this.user != null) {
                menu.findItem(R.id.menu_block).setVisible(this.user?.relationship?.status != MDERelationshipStatus.BLOCKED)
                menu.findItem(R.id.menu_unblock).setVisible(this.user?.relationship?.status == MDERelationshipStatus.BLOCKED)
            }

            menu.findItem(R.id.menu_admin).setVisible(PermissionManager.getInstance().hasPermission("ban_user") || PermissionManager.getInstance().hasPermission("user_block"))
            menu.findItem(R.id.menu_delete).setVisible(PermissionManager.getInstance().hasPermission("user_block"))
            menu.findItem(R.id.menu_unban).setVisible(PermissionManager.getInstance().hasPermission("ban_user") && !this.user?.banStatus.isNullOrBlank())
            menu.findItem(R.id.menu_ban).setVisible(PermissionManager.getInstance().hasPermission("ban_user"))
            menu.findItem(R.id.menu_delete_post).setVisible(PermissionManager.getInstance().hasPermission("ban_user"))
            menu.findItem(R.id.menu_delete_comment).setVisible(PermissionManager.getInstance().hasPermission("ban_user"))


        }
    }

    /**
     * The first call inflates the layout and wires all listeners, tabs and the initial load; later
     * calls skip all of that and only detach the kept root from its old parent before returning
     * it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)

        mContext = requireContext()
        if (binding == null) {
            binding = FragmentUserProfileBinding.inflate(inflater, container, false)
            fab = binding!!.fab
            profileView = binding!!.userProfileView
            profileView?.apply {
                onEditProfileClickListener = {
                    openEditProfile()
                }
            }
            profileView?.apply {
                onLinkAccountClickListener = {
                    openLinkAccount()
                }
            }
            profileView?.apply {
                onAchievementClickListener = {
                    openAchievements()
                }
            }

            // Pull-to-refresh reloads both profile and visible list through reloadOnRefresh.
            binding!!.swipeRefresh.setOnRefreshListener({ reloadOnRefresh() })
            binding!!.swipeRefresh.setEnabled(true)

            binding!!.fab.setOnClickListener { view -> onActionButtonClick(view) }
            binding!!.fab.setVisibility(View.GONE)

            // With a limit of 1 the pager keeps one page on each side of the current one.
            binding!!.viewPager.setOffscreenPageLimit(1)
            binding!!.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                override fun onPageSelected(position: Int) {}

                override fun onPageScrollStateChanged(state: Int) {
                    scrollState = state
                }
            })

            // Returning true tells SwipeRefreshLayout the child can still scroll up, which
            // suppresses refresh. Refresh is allowed only when the app bar is fully expanded, the
            // visible list is at its top (or no list exists yet) and the pager is idle. For a
            // 400px app bar collapsed by 150px, bottom is 250, the difference is 150, and refresh
            // is blocked.
            binding!!.swipeRefresh.setOnChildScrollUpCallback(SwipeRefreshLayout.OnChildScrollUpCallback { parent, child ->
                val appBarExpanded = binding!!.appBar.height - binding!!.appBar.bottom == 0
                val listAtTop = pagerAdapter?.primaryFragment?.isAtTop() ?: true
                return@OnChildScrollUpCallback !appBarExpanded || !listAtTop || scrollState != ViewPager.SCROLL_STATE_IDLE
            })

            // Places the spinner just below the toolbar: end is the action bar height plus half
            // the spinner diameter, e.g. 168px + 60px = 228px, and start is one pixel above end so
            // it scales in at that spot.
            val value = TypedValue()
            if (requireContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
                val end = TypedValue.complexToDimensionPixelSize(value.data, requireContext().getResources().getDisplayMetrics()) + binding!!.swipeRefresh.progressCircleDiameter / 2
                binding!!.swipeRefresh.setProgressViewOffset(true, end, end + 1)
            }
            // Shows the cached user from the arguments at once, before the network result.
            if (user != null) {
                profileView?.setUserData(user!!)
            }
            profileView?.setOnSubscriptionListener(object : MMUserProfileView.OnSubscriptionListener {
                override fun onSubscriptionConfigSelected(config: MDSubscriptionConfig) {
                    subscriptionConfig = config
                    // A null thatStatus fails both tests and nothing happens. With saved cards the
                    // dialog opens; with none the payment web page opens for a result under
                    // REQUEST_CODE_FANS_GUIDE.
                    if (subscriptionConfig!!.thatStatus == "取消" || subscriptionConfig!!.thatStatus?.isEmpty() == true) {
                        MMAPI.endpoint.getCreditCardList()
                                .doOnSubscribe {
                                    LoadingHelper.show(requireContext())
                                }
                                .doOnError {
                                    LoadingHelper.dismiss()
                                }
                                .doFinally {
                                    LoadingHelper.dismiss()
                                }
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : ApiResultObserver<APIArrayResultKT<MDCreditCard>>() {
                                    override fun handleSuccess(result: APIArrayResultKT<MDCreditCard>) {
                                        // 打開訂閱 dialog
                                        if (result.array.size > 0) {
                                            val dialog = SubscriptionDialog(context!!, user!!, config, result.array)
                                            dialog.show()
                                            dialog.setOnSubscribedListener(object : SubscriptionDialog.OnSubscribedListener {
                                                override fun onSubscribed() {
                                                    reLoad()
                                                }
                                            })
                                        } else {
                                            MMBoomWebviewActivity.startFromFragment(
                                                    MMAPI.paymentUrl,
                                                    1, requireContext(), this@UserProfileFragment, REQUEST_CODE_FANS_GUIDE)
                                        }
                                    }
                                })
                    }
                }
            })

            // Builds tabs now only if a cached user came in the arguments; otherwise reLoad's
            // callback builds them.
            setupTabs()

            // false skips the list fetch; only the profile is requested.
            reLoad(false)
        }
        (binding!!.root.parent as ViewGroup?)?.apply {
            endViewTransition(binding!!.root)
            removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Views survive onDestroyView and are released here, when the fragment itself is
        // destroyed.
        binding = null
    }

    override fun onDestroyView() {
        (binding!!.root.parent as ViewGroup?)?.removeView(binding!!.root)
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_collection -> {
                // Opens the tabbed collection screen when the unlocked-post request returns any
                // posts, otherwise the plain collection screen.
                MMAPI.endpoint.getPostUnlockList(0, 10)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : ApiResultObserver<APIArrayResultKT<MDPost>>() {
                            override fun handleSuccess(result: APIArrayResultKT<MDPost>) {
                                if (result.array.size > 0) {
                                    MMPostCollectionTabActivity.start(requireContext())
                                } else {
                                    MMPostCollectionActivity.start(requireContext())
                                }
                            }
                        })
            }
            // Both this and the item list report back under REQUEST_CODE_PROFILE, so a RESULT_OK
            // from either reloads the profile.
            R.id.menu_profile_setting -> MMProfileSettingActivity.start(user, activity, this, REQUEST_CODE_PROFILE)
            R.id.menu_item -> MMUserItemListActivity.startForResult(requireContext(), this, REQUEST_CODE_PROFILE)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // The event bus is observed only while resumed; onResume subscribes again.
        postsDisposable?.dispose()
    }

    override fun onResume() {
        super.onResume()
        observePosts()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (getActivity() as AppCompatActivity?)?.setSupportActionBar(requireBinding().toolbar)
        (getActivity() as AppCompatActivity?)?.supportActionBar?.title = user?.name ?: ""
        if (getActivity() is MMUserActivity) {
            val activity: MMUserActivity = getActivity() as MMUserActivity
            // Only MMUserActivity gets an up arrow, which acts as the back button.
            activity.getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)
            requireBinding().toolbar.setNavigationOnClickListener { view -> onNavigateUp(view) }
        }
    }

    fun onFragmentInteraction(uri: Uri) {
    }

    fun onFragmentUriChanged(uri: Uri) {
    }

    private fun onNavigateUp(view: View) {
        activity?.onBackPressed()
    }

    private fun reloadOnRefresh() {
        reLoad()
    }

    /**
     * Needs both binding and user and always invalidates the menu. The first successful run sets
     * the button, chooses tabs, creates the adapter and custom tab views; later runs only refresh
     * tab text and lock icons.
     */
    fun setupTabs() {
        if (binding == null) return
        if (user == null) return
        activity?.invalidateOptionsMenu()
        if (tabsInitialized) {
            // Tabs already exist; only refresh their icons and titles
            updateTabIcons()
            return
        }
        val user = user!!

        if (user.id == FirebaseAuth.getInstance().uid) {
            // Own profile gets an add icon; others get a larger chat button with 10dp bottom and
            // end margins.
            binding!!.fab.setImageResource(R.drawable.ic_add_24dp)
        } else {
            binding!!.fab.setImageResource(R.drawable.baseline_chat_white_24)
            binding!!.fab.setCustomSize(DimenUtil.dpToPx(72F))
            (binding!!.fab.layoutParams as ViewGroup.MarginLayoutParams).apply {
                bottomMargin = DimenUtil.dpToPx(10F)
                marginEnd = DimenUtil.dpToPx(10F)
            }
        }
        binding!!.fab.setVisibility(View.VISIBLE)
        var tabsToUse = ArrayList<Int>()
        val fm: FragmentManager = getChildFragmentManager()
        val context: Context? = getContext()

        // The signed-in user gets four tabs. For others, collection and like appear only when
        // their config flag equals 1; a user with publicLikePostList 1 and
        // publicCollectionPostList 0 gets [POSTS, LIKE].
        if (user.id == FirebaseAuth.getInstance().uid) {
            tabsToUse.addAll(arrayOf(TabPagerAdapter.POSTS, TabPagerAdapter.COLLECTION, TabPagerAdapter.UNLOCKED, TabPagerAdapter.LIKE))
        } else {
            tabsToUse.add(TabPagerAdapter.POSTS)
            if (user.config?.publicCollectionPostList == 1) tabsToUse.add(TabPagerAdapter.COLLECTION)
            if (user.config?.publicLikePostList == 1) tabsToUse.add(TabPagerAdapter.LIKE)
        }
        // The child fragment manager makes the list pages children of this fragment.
        pagerAdapter = TabPagerAdapter(fm, context, tabsToUse, user.id, user)


        binding!!.viewPager.setAdapter(pagerAdapter)
        binding!!.tabLayout.setupWithViewPager(binding!!.viewPager)

        // Each tab gets a custom view from the adapter; updateTabIcons then fills its text and
        // icon.
        run {
            var i = 0
            val s = binding!!.tabLayout.getTabCount()
            while (i < s) {
                binding!!.tabLayout.getTabAt(i)!!.customView = pagerAdapter!!.createTabView(i)
                i++
            }
        }

        updateTabIcons()

        tabsInitialized = true
        // The tab hint balloon appears only when hosted in MMMainActivity.
        if (getActivity() is MMMainActivity) {
            binding!!.tabLayout.createHintBalloon()
        }

    }

    /**
     * Gives the collection and like tabs a lock icon unless the matching config flag is 1, and
     * resets their titles. A tab missing from tabOrder gives index -1, getTabAt(-1) returns null,
     * and that step is skipped. It reads the current user's flags while the tab set stays as first
     * built.
     */
    private fun updateTabIcons() {
        val user = user!!

        // Update Collection tab icon
        val collectionIndex = pagerAdapter!!.tabOrder.indexOf(TabPagerAdapter.COLLECTION)
        binding!!.tabLayout.getTabAt(collectionIndex)?.let {
            val isPublic = user.config?.publicCollectionPostList == 1
            if (isPublic) {
                it.setIcon(null)
            } else {
                it.setIcon(R.drawable.baseline_lock_24)
            }
            it.text = pagerAdapter!!.getPageTitle(collectionIndex)
        }

        // Update Like tab icon
        val likeIndex = pagerAdapter!!.tabOrder.indexOf(TabPagerAdapter.LIKE)
        binding!!.tabLayout.getTabAt(likeIndex)?.let {
            val isPublic = user.config?.publicLikePostList == 1
            if (isPublic) {
                it.setIcon(null)
            } else {
                it.setIcon(R.drawable.baseline_lock_24)
            }
            it.text = pagerAdapter!!.getPageTitle(likeIndex)
        }
    }

    private fun requireBinding(): FragmentUserProfileBinding {
        // Throws NullPointerException once onDestroy has cleared the binding.
        return binding!!
    }

    fun refreshCurrentTab() {
        // Does nothing when no page has been made primary yet.
        pagerAdapter?.primaryFragment?.refreshPosts()
    }

    /**
     * Turns tab codes into MMUserPostListFragment pages; position is an index into tabOrder, not a
     * tab code. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach RESUMED.
     */
    class TabPagerAdapter(fm: FragmentManager, private val context: Context?, val tabOrder: ArrayList<Int>, private val userId: String, private val user: MDUser) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        var postsFragment: MMUserPostListFragment? = null
            private set

        var primaryFragment: MMUserPostListFragment? = null
            private set

        /**
         * FragmentPagerAdapter calls this only when no fragment for the position exists, so pages
         * restored by the fragment manager never pass through it and postsFragment then stays
         * null. The posts page uses -2 for an isFans17 user and 1 otherwise; unknown codes fall
         * back to 1.
         */
        override fun getItem(position: Int): MMUserPostListFragment {
            when (tabOrder[position]) {
                TEST -> return MMUserPostListFragment.newInstance(userId, -1)
                POSTS -> {
                    postsFragment = if (user.isFans17) MMUserPostListFragment.newInstance(userId, -2) else MMUserPostListFragment.newInstance(userId, 1)
                    return postsFragment!!
                }
                COLLECTION -> return MMUserPostListFragment.newInstance(userId, 2)
                UNLOCKED -> return MMUserPostListFragment.newInstance(userId, 3)
                LIKE -> return MMUserPostListFragment.newInstance(userId, 4)
                else -> return MMUserPostListFragment.newInstance(userId, 1)
            }
        }

        /**
         * Tracks the visible list for refresh, reload, and the pull-to-refresh top check; the
         * pager must only hold MMUserPostListFragment pages or the cast fails.
         */
        override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
            // Compared by identity so the field changes only when a different page becomes
            // primary.
            if (primaryFragment !== `object`) {
                primaryFragment = `object` as MMUserPostListFragment
            }
            super.setPrimaryItem(container, position, `object`)
        }

        override fun getCount(): Int {
            // One page per entry in tabOrder.
            return tabOrder.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            // Unknown codes get an empty title.
            when (tabOrder[position]) {
                TEST -> return "測試"
                POSTS -> return "貼文"
                COLLECTION -> return "收藏"
                UNLOCKED -> return "解鎖"
                LIKE -> return "按爆"
                else -> return ""
            }
        }

        fun createTabView(position: Int): View {
            // A null parent means the layout's root layout params are not applied; TabLayout
            // supplies its own.
            return LayoutInflater.from(context).inflate(R.layout.view_tab_user_profile, null)
        }

        /**
         * Tab codes, distinct from pager positions: with tabOrder [POSTS, LIKE], LIKE (3) sits at
         * position 1.
         */
        companion object {
            const val TEST = -1
            const val POSTS = 0
            const val COLLECTION = 1
            const val UNLOCKED = 2
            const val LIKE = 3
        }
    }

    companion object {

        /**
         * Request codes that onActivityResult uses to tell which screen returned.
         */
        private const val REQUEST_CODE_PROFILE = 236
        private const val REQUEST_CODE_MEDAL = 347
        private const val REQUEST_CODE_FANS_GUIDE = 1049
        private const val ARGS_UID = "ARGS_UID"
        private const val ARGS_IS_ANONYMOUS = "ARGS_IS_ANONYMOUS"

        private const val ARGS_USER = "ARGS_USER"

        /**
         * Packs the three arguments that onCreate reads; the user may be null, in which case the
         * profile comes only from reLoad.
         */
        fun newInstance(uid: String, user: MDUser?, isAnonymous: Boolean): UserProfileFragment {
            val args = Bundle().apply {
                putString(ARGS_UID, uid)
                putSerializable(ARGS_USER, user)
                putBoolean(ARGS_IS_ANONYMOUS, isAnonymous)
            }
            return UserProfileFragment().apply {
                arguments = args
            }
        }
    }
}
