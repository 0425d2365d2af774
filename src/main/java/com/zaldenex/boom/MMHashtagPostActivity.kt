/*
 * Shows the posts for one hashtag, optionally narrowed to one group, inside a collapsing app bar
 * with a follow button. onCreate reads the hashtag name and group from the launching intent,
 * builds a tabbed pager for the posts, and calls loadHashtag. loadHashtag first runs loadGroup,
 * which shows the group label and its filter popup. It then fetches the hashtag so the count,
 * header image and follow button can be filled in. A follow click posts to the API, and
 * HashtagRefreshObserver calls loadHashtag again so the button shows the new state.
 */
package com.zaldenex.boom

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.ButterKnife
import com.bc3ts.baoliao.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.zaldenex.boom.api.ApiClient
import com.zaldenex.boom.api.BaseRewardActivity
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.BaseApiResult
import com.zaldenex.boom.model.MDGroup
import com.zaldenex.boom.model.MDHashtag
import com.zaldenex.boom.model.output.MDOHashtagFollow
import widget.AppBarStateChangeListener
import app.network.ApiResultObserver
import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class MMHashtagPostActivity : BaseRewardActivity() {

    /**
     * Built once in onCreate; the group popup changes its filter through getPagerAdapter.
     */
    private var pagerAdapter: HashtagPagerAdapter? = null

    /**
     * Either passed in by intent or filled in by loadGroup; once it is set, loadGroup reuses it
     * and skips the network.
     */
    private var group: MDGroup? = null

    private var hashtagName: String? = null

    @JvmField
    @BindView(R.id.appBarLayout)
    var mAppBarLayout: AppBarLayout? = null

    @JvmField
    @BindView(R.id.textView_count)
    var mCount: TextView? = null

    @JvmField
    @BindView(R.id.imageView_title)
    var mImageTitle: ImageView? = null

    @JvmField
    @BindView(R.id.tabLayout)
    var mTabLayout: TabLayout? = null

    @JvmField
    @BindView(R.id.textView_follow)
    var mTextViewFollow: TextView? = null

    @JvmField
    @BindView(R.id.textView_groupName)
    var mTextViewGroupName: TextView? = null

    @JvmField
    @BindView(R.id.textView_hashtagName)
    var mTextViewHashtagName: TextView? = null

    @JvmField
    @BindView(R.id.toolbar)
    var mToolbar: Toolbar? = null

    @JvmField
    @BindView(R.id.textView_toolbarTitle)
    var mToolbarTitle: TextView? = null

    @JvmField
    @BindView(R.id.viewPager)
    var mViewPager: ViewPager? = null

    /**
     * Used directly as an index into three-element resource arrays in loadHashtag, so the expected
     * values are 0, 1 and 2.
     */
    private var followStatus: Int = 0

    /**
     * Null means no group; onCreate maps the intent default of -1 to null.
     */
    private var groupId: Int? = null

    private var hashtag: MDHashtag? = null

    /**
     * Stays 0 until a hashtag result arrives; onFollowClicked sends whatever value it holds.
     */
    private var hashtagId: Int = 0

    fun getPagerAdapter(): HashtagPagerAdapter? {
        return pagerAdapter
    }

    override fun getStatusBarHeight(): Int {
        // Looks up the platform's own status bar dimension by name and returns 0 if that resource
        // is not found.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else 0
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    /**
     * Sends a follow request for the current hashtagId. The button text and icon are not changed
     * here; they are redrawn from the server's followStatus once the refresh observer calls
     * loadHashtag.
     */
    private fun onFollowClicked(view: View) {
        MMAPI.endpoint
            .FollowPostHashtag(MDOHashtagFollow(hashtagId))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(HashtagRefreshObserver(this))
    }

    fun loadGroup() {
        val groupId = this.groupId
        // A null groupId counts as 0, so both "no group" and ids of 0 or less hide the group
        // label.
        if ((groupId ?: 0) > 0) {
            // A known group, from the intent or an earlier load, is wrapped in Single.just so that
            // repeated loadHashtag calls do not fetch it again.
            val single: Single<MDGroup> = if (this.group == null) {
                MMAPI.endpoint
                    .getGroup(this.groupId!!, ApiClient.CachePolicy.CacheDataElseLoad)
                    .map { result -> result.data }.firstOrError()
            } else {
                Single.just<MDGroup>(this.group!!)
            }
            single.observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent<MDGroup>(ActivityEvent.DESTROY))
                .subscribe(object : io.reactivex.functions.Consumer<MDGroup> {
                    // Stores the group so later calls reuse it, then makes the label a tappable
                    // switch between this group and all groups.
                    override fun accept(group: MDGroup) {
                        this@MMHashtagPostActivity.group = group
                        mTextViewGroupName?.visibility = View.VISIBLE
                        mTextViewGroupName?.text = group.name
                        mTextViewGroupName?.setOnClickListener { view -> this.showGroupMenu(this@MMHashtagPostActivity, view, group) }
                    }

                    // Builds a two-item popup whose items are compared by identity in the click
                    // listener. "All" clears the pager filter with null; the group item sets the
                    // filter to group.id. The label text follows the choice.
                    fun showGroupMenu(activity: MMHashtagPostActivity, view: View, group: MDGroup) {
                        val groupMenu = PopupMenu(activity, view, Gravity.BOTTOM)
                        // Reads the group back from the activity, which accept has just set, so
                        // this always matches the group passed in.
                        val groupMenuItem = groupMenu.menu.add(activity.getGroup2()!!.name)
                        val globoalMenuItem = groupMenu.menu.add(R.string.all)
                        groupMenu.setOnMenuItemClickListener { item ->
                            if (item == globoalMenuItem) {
                                activity.getPagerAdapter()?.setFilterCount(null)
                                activity.mTextViewGroupName?.text = activity.getString(R.string.all)
                            } else if (item == groupMenuItem) {
                                activity.getPagerAdapter()?.setFilterCount(group.id)
                                activity.mTextViewGroupName?.text = group.name
                            }
                            true
                        }
                        groupMenu.show()
                    }
                }, object : Consumer<Throwable> {
                    // Load errors are swallowed; the label simply stays as it was.
                    @Throws(Exception::class)
                    override fun accept(throwable: Throwable) {}
                })
        } else {
            this.mTextViewGroupName?.visibility = View.GONE
        }
    }

    fun loadHashtag() {
        // Refreshes the group label before the hashtag request, so both are redone on every follow
        // refresh.
        loadGroup()
        MMAPI.endpoint
            .getPostHashTagMedia(this.hashtagName!!)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiResultObserver<APIObjectResultKT<MDHashtag>>() {
                fun onHashtagResult(result: APIObjectResultKT<MDHashtag>) {
                    this@MMHashtagPostActivity.hashtag = result.data
                    if (this@MMHashtagPostActivity.hashtag != null) {
                        // The post count is shown with a fixed text suffix added.
                        this@MMHashtagPostActivity.mCount!!.text = this@MMHashtagPostActivity.hashtag!!.count.toString() + "篇文章"
                        this@MMHashtagPostActivity.hashtagId = this@MMHashtagPostActivity.hashtag!!.id
                        this@MMHashtagPostActivity.followStatus = this@MMHashtagPostActivity.hashtag!!.followStatus
                        // All three arrays are indexed by followStatus. For status 1, the icon is
                        // 0 (no icon), and the background and text are the "followed" ones;
                        // statuses 0 and 2 both show the follow icon, the follow background and
                        // the follow text.
                        this@MMHashtagPostActivity.mTextViewFollow!!.setCompoundDrawablesWithIntrinsicBounds(
                            intArrayOf(R.drawable.follow_white, 0, R.drawable.follow_white)[this@MMHashtagPostActivity.followStatus],
                            0,
                            0,
                            0
                        )
                        this@MMHashtagPostActivity.mTextViewFollow!!.background = ContextCompat.getDrawable(
                            activityContext,
                            intArrayOf(R.drawable.mm_shape_button_fallow, R.drawable.mm_shape_button_fallowed, R.drawable.mm_shape_button_fallow)[this@MMHashtagPostActivity.followStatus]
                        )
                        this@MMHashtagPostActivity.mTextViewFollow!!.setText(intArrayOf(R.string.follow, R.string.followed, R.string.follow)[this@MMHashtagPostActivity.followStatus])
                        // Only the first media item decides the header image. Type 0 loads its
                        // image URL from the post image base; type 3 loads a video cover from the
                        // video upload base; any other type leaves the header unchanged.
                        if (this@MMHashtagPostActivity.hashtag!!.media != null) {
                            val media = this@MMHashtagPostActivity.hashtag!!.media!!.firstOrNull()
                            if (media != null) {
                                when (media.type) {
                                    0 -> GlideHelper.getRequestManager(this@MMHashtagPostActivity.mImageTitle!!)
                                        .load(this@MMHashtagPostActivity.hashtag!!.media!![0].getMediaUrl(MMAPI.postImageUrl))
                                        .autoClone()
                                        .into(this@MMHashtagPostActivity.mImageTitle!!)
                                    3 -> GlideHelper.getRequestManager(this@MMHashtagPostActivity.mImageTitle!!)
                                        .load(media.getCoverUrl(MMAPI.videoUploadUrl))
                                        .autoClone()
                                        .into(this@MMHashtagPostActivity.mImageTitle!!)
                                    else -> {
                                    }
                                }
                            }
                        }
                        // The follow button is shown only after a non-null hashtag has filled in
                        // hashtagId and followStatus.
                        this@MMHashtagPostActivity.mTextViewFollow?.visibility = View.VISIBLE
                        return
                    }
                    // A result with no data hides the follow button, so it cannot be pressed
                    // without a hashtag id.
                    this@MMHashtagPostActivity.mTextViewFollow?.visibility = View.GONE
                }

                override fun handleSuccess(result: APIObjectResultKT<MDHashtag>) {
                    onHashtagResult(result)
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mmhashtag_post)
        ButterKnife.bind(this)
        setSupportActionBar(mToolbar)
        getSupportActionBar()!!.setDisplayHomeAsUpEnabled(true)
        mToolbar!!.setNavigationOnClickListener { v -> onBackClicked(v) }
        // The back arrow is tinted black at startup and stays black in both app bar states; only
        // the toolbar title colour changes.
        mToolbar!!.navigationIcon!!.setColorFilter(resources.getColor(R.color.black), PorterDuff.Mode.SRC_ATOP)
        mAppBarLayout!!.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarStateChangeListener.State) {
                val totalScrollRange = appBarLayout.totalScrollRange
                // States other than EXPANDED and COLLAPSED leave the colours as they were.
                if (state === AppBarStateChangeListener.State.EXPANDED) {
                    //展开状态
                    mToolbar!!.navigationIcon!!.setColorFilter(resources.getColor(R.color.black), PorterDuff.Mode.SRC_ATOP)
                    mToolbarTitle!!.setTextColor(resources.getColor(R.color.white))
                } else if (state === AppBarStateChangeListener.State.COLLAPSED) {
                    mToolbar!!.navigationIcon!!.setColorFilter(resources.getColor(R.color.black), PorterDuff.Mode.SRC_ATOP)
                    //折叠状态
                    mToolbarTitle!!.setTextColor(resources.getColor(R.color.black))
                }
            }
        })
        this.hashtagName = intent.getStringExtra("EXTRA_HASHTAG_NAME")
        // Without a hashtag name nothing can be loaded, so the activity closes before any view is
        // filled in.
        if (this.hashtagName == null) {
            finish()
            return
        }
        // getIntExtra needs a non-null default; -1 marks "no group id was passed".
        this.groupId = intent.getIntExtra("EXTRA_GROUP_ID", -1)
        if (this.groupId == -1) {
            this.groupId = null
        }
        // A group object passed by createGroupIntent replaces any id extra. Keeping the object in
        // group lets loadGroup skip the fetch.
        val defaultGroup = intent.getSerializableExtra("EXTRA_GROUP") as MDGroup?
        if (defaultGroup != null) {
            this.groupId = defaultGroup.id
        }
        this.group = defaultGroup
        getSupportActionBar()!!.setTitle("")
        mToolbarTitle!!.text = "#" + this.hashtagName
        this.mTextViewHashtagName!!.text = "#" + this.hashtagName
        // The pager gets the starting groupId as its initial filter; the group popup can change it
        // later through setFilterCount.
        this.pagerAdapter = HashtagPagerAdapter(
            getSupportFragmentManager(),
            activityContext,
            this.hashtagName!!,
            this.groupId
        )
        this.mViewPager!!.adapter = this.pagerAdapter
        // Keeps one page on each side of the current tab in memory.
        this.mViewPager!!.offscreenPageLimit = 1
        this.mTabLayout!!.setupWithViewPager(this.mViewPager)
        loadHashtag()
        // The click listener is set after loadHashtag has started, but onFollowClicked still reads
        // hashtagId only when the click happens.
        this.mTextViewFollow!!.setOnClickListener { v -> onFollowClicked(v) }
    }

    override fun setMarginStatusBar(view: View?) {
        if (view != null && view.layoutParams is ViewGroup.MarginLayoutParams) {
            // The status bar height is looked up a second time on the next line, so the value
            // stored here is not used.
            val statusBarHeight = getStatusBarHeight()
            "設定paddingTop: $statusBarHeight"
            (view.layoutParams as ViewGroup.MarginLayoutParams).topMargin = getStatusBarHeight()
            view.requestLayout()
        }
    }

    /**
     * Read by the group popup to label its group item.
     */
    fun getGroup2(): MDGroup? {
        return group
    }

    fun getFollowStatus(): Int {
        return followStatus
    }

    fun getHashtag(): MDHashtag? {
        return hashtag
    }


    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
    }

    fun setGroup(group: MDGroup?) {
        this.group = group
    }

    fun setHashtag(hashtag: MDHashtag?) {
        this.hashtag = hashtag
    }

    fun setFollowStatus(followStatus: Int) {
        this.followStatus = followStatus
    }

    fun setHashtagId(hashtagId: Int) {
        this.hashtagId = hashtagId
    }

    companion object {

        /**
         * Launches with only a group id, so loadGroup will fetch the group. A null groupId makes
         * onCreate fall back to -1 and then to null.
         */
        fun createIntent(
            groupId: Int?,
            hashtagName: String?,
            context: Context?
        ): Intent {
            val intent = Intent(context, MMHashtagPostActivity::class.java)
            intent.putExtra("EXTRA_GROUP_ID", groupId)
            intent.putExtra("EXTRA_HASHTAG_NAME", hashtagName)
            return intent
        }

        fun start(
            groupId: Int?,
            hashtagName: String?,
            context: Context
        ) {
            val intent = createIntent(groupId, hashtagName, context)
            context.startActivity(intent)
        }

        /**
         * Passes the whole group as a serializable extra; onCreate takes its id from it and never
         * needs to fetch it.
         */
        fun createGroupIntent(
            hashtagName: String?,
            context: Context?,
            group: MDGroup?
        ): Intent {
            val intent = Intent(context, MMHashtagPostActivity::class.java)
            intent.putExtra("EXTRA_GROUP", group)
            intent.putExtra("EXTRA_HASHTAG_NAME", hashtagName)
            return intent
        }

        fun startWithGroup(
            hashtagName: String?,
            context: Context,
            group: MDGroup?
        ) {
            val intent = createGroupIntent(hashtagName, context, group)
            context.startActivity(intent)
        }
    }
}
