/*
 * Shows one group's page. It reads a group id and an optional group object from the launching
 * intent, takes the full group either from that object or from the endpoint, then builds a header
 * view and a staggered post list. The `group` field is the state that `reloadData`, `setupViews`,
 * `setLayoutMode` and the menu callbacks all read, so `setupViews` only runs after `loadGroup` has
 * stored a group. Each one- or two-column switch recreates the post adapter, which sits inside
 * `BbBoxAdapterWrapper` and optionally an ad adapter. On creation it also fetches the group's
 * marketing activity and shows a dialog, unless that id is already recorded for today.
 */
package com.zaldenex.boom

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.transition.TransitionManager
import app.analytics.AnalyticsTracker
import app.binding.GroupActivityBinding
import app.group.view.GroupHeaderView
import app.image.UrlOpener
import app.network.ApiResultObserver
import app.network.SortType
import butterknife.ButterKnife
import com.bc3ts.baoliao.R
import com.google.firebase.auth.FirebaseAuth
import com.makeramen.roundedimageview.RoundedImageView
import com.zaldenex.boom.ads.MMAdmobAdManager
import com.zaldenex.boom.ads.x.AdAdapter
import com.zaldenex.boom.api.BaseRewardActivity
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.api.MMFavor
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.BaseApiResult
import com.zaldenex.boom.model.MDEGroupStatus
import com.zaldenex.boom.model.MDGroup
import com.zaldenex.boom.model.MDGroupActivityTime
import com.zaldenex.boom.model.MDMarketingActivity
import com.zaldenex.boom.model.output.MDOActivityTrackIng
import com.squareup.picasso.Picasso
import recycler.BbBoxAdapterWrapper
import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import logging.Logger
import util.DimenUtil

/**
 * Most members below dereference `group` with `!!`, so they must only run after `onCreate` or
 * `loadGroup` has set it.
 */
@Suppress("DEPRECATION")
class MMGroupActivity : BaseRewardActivity() {

    /**
     * Null when the intent carried no group object, and stays null until `loadGroup` emits one.
     */
    private var group: MDGroup? = null
    /**
     * A value of 0 means no id was passed, and `onCreate` finishes the activity in that case.
     */
    private var groupId: Int = 0

    /**
     * The three menu items stay null until `onCreateOptionsMenu`, and `onPrepareOptionsMenu`
     * dereferences them with `!!`.
     */
    private var booksMenuItem: MenuItem? = null
    private var historyMenuItem: MenuItem? = null
    private var moreMenuItem: MenuItem? = null

    /**
     * Destroyed and replaced on every `setLayoutMode` call while ads are enabled.
     */
    private var adMobAdapter: AdAdapter? = null

    lateinit var binding: GroupActivityBinding
    /**
     * Holds the date and the group ids for which the marketing dialog has been shown;
     * `MarketingActivityObserver` compares its time with today.
     */
    private var groupActivity: MDGroupActivityTime? = null

    /**
     * Span count 1 gives one column; span count 2 gives two columns, as set by `setLayoutMode`.
     */
    private var layoutManager: StaggeredGridLayoutManager? = null
    /**
     * Recreated on each layout switch and registered as a lifecycle observer for as long as it is
     * current.
     */
    private var postAdapter: PostListAdapter? = null
    /**
     * Created once and then only retargeted with `setAdapter`, so the header added in
     * `onGroupLoaded` survives layout switches.
     */
    private var listAdapter: BbBoxAdapterWrapper? = null
    var recyclerView: RecyclerView? = null
        private set
    /**
     * Built once, on the first `setupViews` call; later calls only refresh its data.
     */
    private var groupHeader: GroupHeaderView? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null

    /**
     * Half of this value is used as padding, decoration and negative margin in two-column mode.
     */
    private var spacing = 0

    /**
     * Restores the animator that `setLayoutMode` sets to null while it swaps adapters; it is
     * posted so it runs after that layout pass.
     */
    fun resetItemAnimator() {
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
    }

    /**
     * A pull-to-refresh passes `true`, which skips the cached group and always queries the
     * endpoint.
     */
    fun onRefreshRequested() {
        reloadData(true)
    }

    /**
     * The order of steps matters. The group extra is cast before the id check. A missing extra
     * makes the non-null cast throw, the catch logs it, and `group` stays null. The page view is
     * logged even for id 0, and only then does the activity finish.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GroupActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ButterKnife.bind(this)

        groupId = intent.getIntExtra(EXTRA_GROUP_ID, 0)

        try {
            group = intent.getSerializableExtra(EXTRA_GROUP_DATA) as MDGroup
        } catch (e: Exception) {
            Logger.error(e, "")
        }

        AnalyticsTracker.getInstanceLazy().logGroupPageView(groupId)

        // Returning here keeps every later step from running with no group id.
        if (groupId == 0) {
            finish()
            return
        }

        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = ""

        binding.swipeRefreshLayout.setOnRefreshListener { onRefreshRequested() }
        binding.swipeRefreshLayout.isEnabled = true

        binding.fab.hide()
        binding.fab.setOnClickListener { p0 -> onPostButtonClick(p0) }

        layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        recyclerView = binding.recyclerView
        binding.recyclerView.layoutManager = layoutManager

        // Any downward scroll (dy > 0) hides the post button, and any other delta, 0 included,
        // shows it again.
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy > 0) binding.fab.hide() else binding.fab.show()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        }

        groupActivity = MMFavor.getInstance().setting.groupActivity
        // Falls back to an empty record, so the `!!` on the next lines cannot fail.
        if (groupActivity == null) groupActivity = MDGroupActivityTime()

        // Yields an eight-digit year-month-day string in the default locale, which the observer
        // compares with the stored time.
        val currentDateTime = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
        val idList = groupActivity!!.groupIdList

        MMAPI.getEndpoint().getGroupActivity(groupId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MarketingActivityObserver(idList, currentDateTime, this))

        // Passing `false` lets a complete group from the intent skip the network.
        reloadData(false)
    }

    /**
     * All three items start hidden; `onPrepareOptionsMenu` reveals them once `setupViews` has
     * called `invalidateOptionsMenu` with a group set.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_group, menu)
        moreMenuItem = menu.findItem(R.id.menu_more)
        moreMenuItem?.isVisible = false

        booksMenuItem = menu.findItem(R.id.menu_books)
        booksMenuItem?.isVisible = false

        historyMenuItem = menu.findItem(R.id.menu_history)
        historyMenuItem?.isVisible = false

        binding.toolbar.setOnMenuItemClickListener { item ->
            onMenuItemSelected(item)
            true
        }
        binding.toolbar.setNavigationOnClickListener { onBackClick(it) }
        return true
    }

    /**
     * The button stays hidden until `setupViews` shows it, which happens only after `group` is
     * set, so the `!!` holds for clicks.
     */
    fun onPostButtonClick(view: View) {
        if (group!!.postPermission) {
            MMPostAddActivity.startActivity(activityContext, group, null)
        } else {
            AlertDialog.Builder(activityContext)
                .setTitle("提醒")
                .setMessage("社團發文目前關閉中!")
                .setPositiveButton(R.string.confirm) { dialog, _ -> dialog.dismiss() }
                .show()
        }
    }

    /**
     * The more item appears only for the two elevated statuses, and history appears for any loaded
     * group. Before a group is loaded, nothing changes here.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        group?.let { g ->
            moreMenuItem!!.isVisible = (g.status == MDEGroupStatus.板主_3 || g.status == MDEGroupStatus.管理員_4)
            booksMenuItem!!.isVisible = false
            historyMenuItem!!.isVisible = true
        }
        return super.onPrepareOptionsMenu(menu)
    }

    fun onMenuItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Both items open the same screen for the signed-in user's uid in this group.
            R.id.menu_books, R.id.menu_history -> {
                MMUserInGroupActivity.start(FirebaseAuth.getInstance().uid, groupId, activityContext)
            }
            R.id.menu_more -> {
                val g = group ?: return true
                // `REQ_SETTING` lets `onActivityResult` pick up the edited group that the settings
                // screen returns.
                MMGroupSettingActivity.start(groupId, g, this, REQ_SETTING)
            }
        }
        return true
    }

    fun onBackClick(view: View) {
        finish()
    }

    /**
     * Shows the spinner and loads the group. On success the spinner layout is handed to the post
     * load in `onGroupLoaded`; on error only the spinner is cleared. The subscription is disposed
     * when the activity is destroyed.
     */
    @SuppressLint("CheckResult")
    fun reloadData(isForceRefresh: Boolean) {
        binding.swipeRefreshLayout.isRefreshing = true
        loadGroup(isForceRefresh)
            .compose(bindUntilEvent<Any>(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onGroupLoaded() },
                { _ -> binding.swipeRefreshLayout.isRefreshing = false }
            )
    }

    /**
     * `cached` emits the current group only when one exists, the refresh is not forced and
     * `isNotSimple` is true; otherwise it completes empty and `switchIfEmpty` subscribes to the
     * endpoint. For example, a summary group from the intent whose `isNotSimple` is false still
     * triggers a network fetch.
     */
    private fun loadGroup(isForceRefresh: Boolean): Completable {
        val cached = Observable.create<MDGroup> { emitter ->
            val g = group
            if (g != null && !isForceRefresh) {
                if (g.isNotSimple) emitter.onNext(g)
            }
            emitter.onComplete()
        }

        // The endpoint result is routed through the wrapper observer, then its `data` is cast to a
        // group.
        val endpoint = MMAPI.getEndpoint().getGroup(groupId)
            .lift<APIObjectResultKT<*>> { observer -> ObserverWrapperFunction.wrap(observer) }
            .map { result -> GroupExtractorFunction.getGroup(result) }

        // `doOnNext` stores the group before the `Completable` completes, so `onGroupLoaded`
        // always sees the loaded value.
        return Completable.fromObservable(
            cached.switchIfEmpty(endpoint).doOnNext {
                group = it
                Logger.info(group)
            }
        )
    }

    @SuppressLint("CheckResult")
    private fun onGroupLoaded() {
        // Checked before `setupViews`, because on the first run `setupViews` reaches
        // `setLayoutMode`, which creates `listAdapter`.
        val isFirstSetup = listAdapter == null
        setupViews()

        // The wrapper keeps its header across reloads, so the header is added only when
        // setupViews has just created the adapters.
        if (isFirstSetup) listAdapter!!.addHeaderView(groupHeader)

        if (MMFavor.getInstance().setting.getAppConfig().ad.adAndroidPostListFacebookIsEnable) {
            // When Facebook ads are enabled, the adapter uses the group's own post count per ad as
            // its ad interval.
            postAdapter!!.setFacebookAdInterval(group!!.postCountShowOneAd)
        }

        postAdapter?.setGroup(group!!)

        // Loads the first page of posts, bound to the activity's destroy event; errors are logged
        // only.
        postAdapter!!
            .loadDataWithRefresh(binding.swipeRefreshLayout)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ }, { t -> Logger.error(t, "") })
    }

    /**
     * The header, its listeners and the initial layout are created only on the first call. Every
     * call re-applies the group's name, header data, search bar and menu state, so it also serves
     * after a settings edit.
     */
    fun setupViews() {
        if (groupHeader == null) {
            groupHeader = GroupHeaderView(activityContext)
            groupHeader!!.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)

            groupHeader?.binding?.postOrderHeader?.switchLayout?.setOnClickListener { p0 ->
                onToggleSpanClick(p0)
            }

            // The default argument picks the layout from the group's stored `layoutType`.
            if (binding.recyclerView.adapter == null) setLayoutMode()

            groupHeader?.setOnGroupChangeListener { t -> onGroupChanged(t) }

            // Each tab sets its sort order and reloads the posts from the start, with the
            // pull-to-refresh spinner.
            groupHeader?.onSortTypeChangeListener = object : GroupHeaderView.OnSortTypeChangeListener {
                @SuppressLint("CheckResult")
                override fun onFirstTabSelected() {
                    postAdapter!!.setSortType(SortType.SORT_TYPE_NEWEST)
                    postAdapter!!
                        .loadDataWithRefresh(binding.swipeRefreshLayout)
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe({ }, { t -> Logger.error(t, "") })
                }

                @SuppressLint("CheckResult")
                override fun onSecondTabSelected() {
                    postAdapter!!.setSortType(SortType.SORT_TYPE_HOTTEST)
                    postAdapter!!
                        .loadDataWithRefresh(binding.swipeRefreshLayout)
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe({ }, { t -> Logger.error(t, "") })
                }
            }
        }

        groupHeader!!.setGroupData(group)

        supportActionBar!!.title = group!!.name

        binding.fab.show()

        binding.recyclerView.addOnScrollListener(scrollListener!!)

        // Search
        binding.searchClickLayout.visibility = if (group!!.status == MDEGroupStatus.一般成員_2 ||
            group!!.status == MDEGroupStatus.管理員_4 ||
            group!!.status == MDEGroupStatus.板主_3
        ) View.VISIBLE else View.GONE

        binding.searchView.text = "在" + group!!.name + "內搜尋"
        binding.searchClickLayout.setOnClickListener { p0 -> onSearchClick(p0) }

        // Triggers `onPrepareOptionsMenu`, now that `group` is set.
        invalidateOptionsMenu()
    }

    private fun onSearchClick(view: View) {
        Logger.debug("kasjfqwerpoksdf" + group!!.id)
        MMSearchActivity.startSearch(this, binding.searchView, group!!.id)
    }

    /**
     * The changed group passed in is not used. A non-forced reload reuses the current group when
     * it is complete, so no fetch happens in that case.
     */
    private fun onGroupChanged(group: MDGroup?) {
        reloadData(false)
    }

    /**
     * A span count of 1 (one column) switches to mode 4 (two columns); any other state, including
     * a null manager, switches to mode 2.
     */
    private fun onToggleSpanClick(view: View) {
        if (layoutManager != null && layoutManager!!.spanCount == 1) {
            setLayoutMode(4)
        } else {
            setLayoutMode(2)
        }
    }

    /**
     * Mode 4 sets the span count to 2 and `layoutType` to 2; every other mode sets both to 1. The
     * scroll offset is read before the adapter swap and re-applied at the end, so the view stays
     * near the same place.
     */
    private fun setLayoutMode(mode: Int = if (group!!.layoutType == 2) 4 else 2) {
        val x = binding.recyclerView.computeVerticalScrollOffset()

        TransitionManager.beginDelayedTransition(binding.recyclerView)

        // For example, if `dp(15f)` gives 45 px, each half-spacing is 22 because of integer
        // division.
        spacing = DimenUtil.dp(15f)

        val headerLP: RecyclerView.LayoutParams
        val recyclerParams: RecyclerView.LayoutParams

        if (mode == 4) {
            groupHeader!!.binding.postOrderHeader.switchLayout.setImageResource(R.drawable.ic_group_by_one_post)
            group!!.layoutType = 2
            layoutManager?.spanCount = 2

            // All decorations are removed first, so repeated toggles never stack the spacing.
            while (binding.recyclerView.itemDecorationCount > 0) {
                binding.recyclerView.removeItemDecorationAt(0)
            }

            // The decoration skips adapter position 0, so the header gets no offset while the
            // posts get the half-spacing on all sides.
            binding.recyclerView.addItemDecoration(
                SpacingItemDecoration(
                    spacing / 2,
                    spacing / 2,
                    spacing / 2,
                    spacing / 2
                )
            )

            // The old adapter is unregistered from the lifecycle before the new one replaces it,
            // so only the current adapter receives lifecycle events.
            if (postAdapter != null) lifecycle.removeObserver(postAdapter!!)
            postAdapter = createPostAdapter(4).also { lifecycle.addObserver(it) }

            binding.recyclerView.setPadding(spacing / 2, spacing / 2, spacing / 2, spacing / 2)

            recyclerParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            recyclerParams.setMargins(-spacing / 2, -spacing / 2, -spacing / 2, -spacing / 2)

            headerLP = groupHeader!!.layoutParams as RecyclerView.LayoutParams
            // The negative margins cancel the list's half-spacing padding for the header.
            headerLP.setMargins(-spacing / 2, -spacing / 2, -spacing / 2, -spacing / 2)
        } else {
            groupHeader!!.binding.postOrderHeader.switchLayout.setImageResource(R.drawable.ic_group_by_two_post)
            group!!.layoutType = 1
            layoutManager?.spanCount = 1

            while (binding.recyclerView.itemDecorationCount > 0) {
                binding.recyclerView.removeItemDecorationAt(0)
            }

            // In one-column mode, only a bottom gap of 8 dp separates the posts.
            binding.recyclerView.addItemDecoration(SpacingItemDecoration(0, 0, 0, DimenUtil.dp(8)))

            if (postAdapter != null) lifecycle.removeObserver(postAdapter!!)
            postAdapter = createPostAdapter(2).also { lifecycle.addObserver(it) }

            binding.recyclerView.setPadding(0, 0, 0, 0)

            recyclerParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            recyclerParams.setMargins(0, 0, 0, 0)

            headerLP = groupHeader!!.layoutParams as RecyclerView.LayoutParams
            headerLP.setMargins(0, 0, 0, 0)
        }

        postAdapter!!.setShowGroupName(false)
        postAdapter!!.setShowLevel(false)
        postAdapter!!.setTopVisible(true)

        // The previous ad adapter is destroyed before a new one wraps `listAdapter`.
        if (adMobAdapter != null) adMobAdapter!!.destroy()

        if (listAdapter == null) listAdapter = BbBoxAdapterWrapper(postAdapter!!)
        else listAdapter!!.setAdapter(postAdapter!!)

        // No animator runs during the swap; `resetItemAnimator` restores one after the next layout
        // pass.
        binding.recyclerView.setItemAnimator(null)

        if (MMFavor.getInstance().setting.getAppConfig().ad.adAndroidPostListMopubIsEnable) {
            // The ad layout value is the inverse of the mode: mode 4 gives 2, and mode 2 gives 4.
            val layoutRes = if (mode == 4) 2 else 4
            adMobAdapter = MMAdmobAdManager.getInstance().createAdAdapter(
                layoutRes,
                this,
                listAdapter!!,
                group!!.postCountShowOneAd,
                getString(R.string.admob_native_id),
                group!!.id
            )
            adMobAdapter?.setHasStableIds(true)
            binding.recyclerView.setAdapter(adMobAdapter)
        } else {
            listAdapter?.setHasStableIds(true)
            binding.recyclerView.setAdapter(listAdapter)
        }

        binding.recyclerView.post {
            resetItemAnimator()
        }

        binding.recyclerView.scrollBy(0, x)
    }

    /**
     * Reads `postAdapter` before the caller replaces it, so the new adapter starts with the old
     * adapter's items and no refetch is needed. The sort order is re-applied from the new adapter,
     * which was just set to newest, so a layout switch resets the sort to newest.
     */
    private fun createPostAdapter(viewType: Int): PostListAdapter {
        val adapter = PostListAdapter.newInstance(activityContext, groupId, viewType)
        adapter.setSortType(SortType.SORT_TYPE_NEWEST)
        adapter.setGroup(group!!)

        postAdapter?.items?.let { old ->
            adapter.items.addAll(old)
            adapter.setSortType(adapter.sortType)
        }
        return adapter
    }

    /**
     * The settings screen returns the edited group in the same extra key. `data` must be non-null
     * for a successful result, and `setupViews` redraws without a network call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == REQ_SETTING) {
            group = data!!.getSerializableExtra(EXTRA_GROUP_DATA) as MDGroup?
            setupViews()
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebinds the visible posts each time the activity returns to the foreground.
        postAdapter?.notifyDataSetChanged()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Shows the marketing dialog when the returned id is not yet in the stored list, or when the
     * stored date differs from today. For example, with a stored list of `[5]` from an earlier
     * date, id 5 resets the list to `[5]` under today's date and shows the dialog. On the same
     * day, a new id 7 makes the list `[5, 7]` and shows it too.
     */
    private class MarketingActivityObserver(
        private val groupIdList: ArrayList<Int>,
        private val currentDateTime: String,
        private val activity: MMGroupActivity
    ) : ApiResultObserver<APIObjectResultKT<*>>() {
        public override fun handleSuccess(result: APIObjectResultKT<*>) {
            val g = result.data as MDMarketingActivity
            if (!groupIdList.contains(g.id)) {
                groupIdList.add(g.id)
                val setting = MMFavor.getInstance().setting
                setting.groupActivity = MDGroupActivityTime(currentDateTime, groupIdList)
                activity.showMarketingDialog(result.data as MDMarketingActivity)
            } else {
                val a = activity.groupActivity!!
                // The stored date is read from the activity's copy of the record, not from the
                // newly saved setting.
                if (a.time != currentDateTime) {
                    groupIdList.clear()
                    groupIdList.add((result.data as MDMarketingActivity).id)
                    val setting = MMFavor.getInstance().setting
                    setting.groupActivity = MDGroupActivityTime(currentDateTime, groupIdList)
                    activity.showMarketingDialog(result.data as MDMarketingActivity)
                }
            }
        }
    }

    /**
     * The dialog cannot be dismissed by back or outside taps; only the cancel text closes it. A
     * view event is tracked as soon as it opens.
     */
    @SuppressLint("CheckResult")
    private fun showMarketingDialog(activity: MDMarketingActivity) {
        val builder = AlertDialog.Builder(activityContext)
        val view = layoutInflater.inflate(R.layout.dialog_group_activity, null)
        val imageView = view.findViewById<RoundedImageView>(R.id.imageView_group_activity)!!
        val cancelTextView = view.findViewById<TextView>(R.id.textView_cancel)!!

        // The image URL is the endpoint's base URL for group activities joined with the picture
        // path.
        Picasso.get()
            .load(MMAPI.groupActivityUrl + activity.picture)
            .into(imageView)

        builder.setView(view)
        builder.setCancelable(false)
        val dialog = builder.show()
        val window = dialog.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        MMAPI.getEndpoint()
            .setActivityTracking(MDOActivityTrackIng(activity.id, "group", 1, null))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ActivityViewObserver())

        imageView.setOnClickListener { onMarketingClick(activity, this, it) }
        cancelTextView.setOnClickListener { onDialogCancel(dialog, it) }
    }

    /**
     * Prefers `appUrl` and falls back to `webUrl`; if both are null it returns without tracking
     * the click. Otherwise it tracks the click, tries in-app routing first, and opens the in-app
     * web view when that declines.
     */
    private fun onMarketingClick(activity: MDMarketingActivity, groupActivity: MMGroupActivity, view: View) {
        val intent = Intent(Intent.ACTION_VIEW)
        val url = activity.let { if (it.appUrl != null) it.appUrl else it.webUrl } ?: return

        MMAPI.getEndpoint()
            .setActivityTracking(MDOActivityTrackIng(activity.id, "group", null, 1))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ActivityClickObserver())

        try {
            val uri = Uri.parse(url)
            if (!UrlOpener.tryOpenInApp(uri, activityContext)) {
                MMBoomWebviewActivity.openUrlInMode(activityContext, url)
            }
        } catch (ex: Exception) {
            intent.setPackage(null)
            activityContext.startActivity(intent)
        }
    }

    private fun onDialogCancel(dialog: AlertDialog, view: View) {
        dialog.dismiss()
    }

    /**
     * Gives every item except adapter position 0, the header, the same four offsets. It requires
     * the staggered grid's layout params on each child.
     */
    class SpacingItemDecoration(
        private val left: Int,
        private val top: Int,
        private val right: Int,
        private val bottom: Int
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val layoutParams = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
            val spanIndex = layoutParams.spanIndex
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.set(0, 0, 0, 0)
            } else {
                if (spanIndex == 0) {
                    outRect.set(left, top, right, bottom)
                } else {
                    outRect.set(left, top, right, bottom)
                }
            }
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            // no-op
        }
    }

    companion object {
        /**
         * The request code matched in `onActivityResult` to recognise the settings screen's
         * result.
         */
        private const val REQ_SETTING = 736

        @JvmStatic
        fun startActivity(groupId: Int, group: MDGroup?, context: Context) {
            val intent = Intent(context, MMGroupActivity::class.java).apply {
                putExtra(EXTRA_GROUP_ID, groupId)
                putExtra(EXTRA_GROUP_DATA, group)
            }
            context.startActivity(intent)
        }

        /**
         * Lets a caller start or schedule the activity itself with the same two extras.
         */
        fun createIntent(groupId: Int, group: MDGroup?, context: Context): Intent {
            return Intent(context, MMGroupActivity::class.java).apply {
                putExtra(EXTRA_GROUP_ID, groupId)
                putExtra(EXTRA_GROUP_DATA, group)
            }
        }

        private const val EXTRA_GROUP_ID = "EXTRA_GROUP_ID"
        private const val EXTRA_GROUP_DATA = "EXTRA_GROUP_DATA"
    }

    // Observer wrapper for group detail result
    private class ObserverWrapperFunction {
        companion object {
            /**
             * Called by `lift` in `loadGroup`, so endpoint results pass through an
             * `ApiResultObserver` before they reach the stream.
             */
            fun wrap(observer: Observer<in APIObjectResultKT<*>>): Observer<Any> {
                return WrappedGroupObserver(observer)
            }
        }

        /**
         * Routes results through ApiResultObserver so its error handling runs, then forwards the
         * subscription, each result, completion and error to the downstream observer.
         */
        private class WrappedGroupObserver(
            private val observer: Observer<in APIObjectResultKT<*>>
        ) : ApiResultObserver<APIObjectResultKT<*>>() {
            /**
             * Hands itself to the downstream observer as its disposable once the base class has
             * started.
             */
            override fun onStart() {
                super.onStart()
                observer.onSubscribe(this)
            }

            /**
             * Only successful results reach the downstream stream; failures arrive through
             * `onError`.
             */
            public override fun handleSuccess(result: APIObjectResultKT<*>) {
                observer.onNext(result)
            }

            public override fun showErrorMessage(error: BaseApiResult) {
                super.showErrorMessage(error)
            }

            public override fun onComplete() {
                super.onComplete()
                observer.onComplete()
            }

            public override fun onError(error: Throwable) {
                super.onError(error)
                observer.onError(error)
            }
        }
    }

    private object GroupExtractorFunction {
        /**
         * Takes the fourth destructured component. A non-group payload throws `ClassCastException`
         * inside `map`, which reaches `reloadData`'s error handler and clears the spinner.
         */
        fun getGroup(result: APIObjectResultKT<*>): MDGroup {
            val (_, _, _, data) = result
            return data as MDGroup
        }
    }

    /**
     * The result of view tracking is ignored; any error handling comes from the base class.
     */
    private class ActivityViewObserver : ApiResultObserver<APIObjectResultKT<*>>() {
        override fun handleSuccess(result: APIObjectResultKT<*>) {
            // no-op
        }
    }

    /**
     * The result of click tracking is ignored in the same way as view tracking.
     */
    private class ActivityClickObserver : ApiResultObserver<APIObjectResultKT<*>>() {
        override fun handleSuccess(result: APIObjectResultKT<*>) {
            // no-op
        }
    }
}
