/*
 * Shows a paged list of MDPost rows in a RecyclerView and mixes two kinds of ads into them. The
 * private constructor can only be called from the companion factories, which pick a PostLoader
 * type, a row layout type and sometimes an ad interval. The lazily built PostLoader holds the
 * query, group, sort and filter state. It also supplies the item list and the load and page
 * observables that the LoadMoreAdapter base uses. bindItem fills each row and decides by position
 * whether it shows a Facebook native ad, an MDAecdl envelope or neither, caching both per
 * position. Row clicks and PostView callbacks go through companion helpers that remove posts, open
 * screens or open ad links.
 */
package com.zaldenex.boom

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.util.SparseArray
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.ButterKnife

import com.bc3ts.baoliao.R
import com.facebook.ads.NativeAd
import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.api.MMFavor
import com.zaldenex.boom.custom_view.MMFacebookNativeAdPostView
import com.zaldenex.boom.custom_view.MMPostView
import com.zaldenex.boom.model.MDAecdl
import com.zaldenex.boom.model.MDGroup
import com.zaldenex.boom.model.MDPost
import com.squareup.picasso.Picasso

import app.image.ToastUtils
import util.DimenUtil
import app.ads.AecdlManager
import app.ads.NativeAdLoader
import app.network.SortType
import app.list.LoadMoreAdapter
import io.reactivex.Observable
import logging.Logger2

/**
 * groupId and keyword are plain constructor parameters. groupId seeds the property below, and
 * keyword is read only once, when the lazy viewModel builds its PostLoader.
 */
class MMPostRecycleViewAdapter private constructor(

  val context: Context,
  val userId: String?,
  groupId: Int?,
  val postId: Int?,
  var viewType: Int,
  val postType: Int,

  keyword: String?

) : LoadMoreAdapter(), LifecycleObserver {

  /**
   * The initializer does not run this setter, so the starting value reaches the loader only
   * through the PostLoader constructor. Later assignments go through the setter.
   */
  var groupId: Int? = groupId
    set(value) {
      field = value
      // Reading viewModel here builds the lazy PostLoader if it does not exist yet, which also
      // sets initialized before the check below.
      viewModel.categoryId = value

      if (initialized) {
        viewModel.categoryId = value
      }
    }

  /**
   * Rows at non-zero multiples of this value show a Facebook native ad. 0 turns these ads off.
   */
  private var adCountInterval = 0

  private var recyclerView: RecyclerView? = null

  private val pageSize = 20

  /**
   * Built on first access, normally by the init block at the end of the class. By then the
   * initialized field's false initializer has already run, so the true set here is not
   * overwritten.
   */
  val viewModel: PostLoader by lazy {
    initialized = true
    PostLoader(context, userId, this.groupId, postId, postType, keyword)
  }

  // Native ads cached by list position.
  private val adArray = SparseArray<NativeAd>()

  // Envelope ads cached by list position.
  private val envelopeAdArray = SparseArray<MDAecdl>()

  /**
   * Envelope requests fire at non-zero positions that are multiples of this value. 0 disables
   * them.
   */
  private var envelopeInterval  = 0
  interface OnEnvelopeListener {
    fun onEnvelopeRequested()
  }
  /**
   * Called from bindItem when a row reaches a new envelope position.
   */
  private var setEnvelopeListener: OnEnvelopeListener? = null

  /**
   * Highest position that has triggered an envelope request. It keeps a row from firing again when
   * the user scrolls back to it.
   */
  private var lastEnvelopeIndex = 0

  private var initialized = false

  /**
   * Gates the MDAecdl envelope ad shown inside rows that don't get a Facebook ad.
   */
  var envelopeEnabled = false

  /**
   * When true, row 0 gets a larger activity title with extra padding.
   */
  var firstItemEnlarged = false

  private val layoutInflater = LayoutInflater.from(context)

  /**
   * These flags are copied onto each row's MMPostView on every bind, so a change shows only on
   * rows bound afterwards.
   */
  var showGroupName = true
  var showLevel = false

  var showTopVisible = false

  /**
   * Same effect as assigning sortType.
   */
  fun setSort(sortType: SortType) {
    this.sortType = sortType
  }

  /**
   * Has no backing field: reads and writes go straight to the PostLoader.
   */
  var sortType: SortType
    get() = viewModel.sortType
    set(value) {
      viewModel.sortType = value
    }

  /**
   * Stores the keyword as the loader's query and reloads through the base class. Emitted posts are
   * ignored here because the base adapter handles them; errors are only logged.
   */
  fun refreshByKeyword(keyword: String, swipeRefreshLayout: SwipeRefreshLayout) {
    setKeyword(keyword)
    loadDataWithRefresh(swipeRefreshLayout)
      .subscribe({ posts ->
        ignoreResult(posts) }, { throwable ->
        logError(throwable) })
  }


  fun setKeyword(keyword: String?) {

    viewModel.query = keyword
  }

  fun setGroup(group: MDGroup?) {

    viewModel.group = group
  }

  /**
   * These setters only store values that bindItem reads on later binds; rows already on screen are
   * not rebound.
   */
  fun setEnvelopeInterval(interval: Int) {

    envelopeInterval = interval;
  }

  fun setAdCountIntervalValue(interval: Int) {

    adCountInterval = interval;
  }

  fun setSetEnvelopeListener(mOnEnvelopeListener: OnEnvelopeListener) {

    this.setEnvelopeListener =mOnEnvelopeListener;
  }

  fun setCountListenerValue(mOnCountListener: OnCountListener) {

    this.countListener =mOnCountListener;
  }


  /**
   * Runs on every resume of an owner this adapter observes. The recycler view is found for the
   * four screen types listed, and the loader's pending scroll is applied to it. Any other owner,
   * or a null view, does nothing.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  fun autoScrollToTarget(owner: LifecycleOwner) {

    when (owner) {
      is MMTab1HomeFragment -> {

        // If can't find view, do nothing.
        val recyclerView = owner.mRecyclerView ?: return

        viewModel.scrollToPending(recyclerView)
      }
      is MMUserPostListFragment -> {

        // If can't find view, do nothing.
        val recyclerView = owner.mRecyclerView ?: return

        viewModel.scrollToPending(recyclerView)
      }
      is MMGroupActivity -> {

        // If can't find view, do nothing.
        val recyclerView = owner.recyclerView ?: return

        viewModel.scrollToPending(recyclerView)
      }
      is MMUserInGroupActivity -> {

        // If can't find view, do nothing.
        val recyclerView = owner.recyclerView ?: return

        viewModel.scrollToPending(recyclerView)
      }
    }
  }

  /**
   * Returns the envelope cached for this position, fetching one from AecdlManager only on the
   * first request. For example, position 7 rebound three times costs one getBigAecdl call and at
   * most one impression report.
   */
  fun getEnvelope(position: Int): MDAecdl? {

    val indexOfKey = envelopeAdArray.indexOfKey(position)
    if(indexOfKey >= 0){

      return envelopeAdArray.get(position)
    }else{

      val adUtil = AecdlManager
      val envelope = adUtil.instance.getBigAecdl()

      // A null result is cached too, so a position that got no envelope never asks again.
      envelopeAdArray.put(position, envelope)
      if (envelope != null) {
        adUtil.instance.reportImpression(envelope)
      }

      return envelope
    }

  }

  /**
   * Same per-position cache as getEnvelope, but with no impression report. A null ad is also
   * cached for good.
   */
  fun getNativeAd(position: Int): NativeAd? {

    val indexOfKey = adArray.indexOfKey(position)
    if(indexOfKey >= 0){

      return adArray.get(position)
    }else{

      val ad = NativeAdLoader.instance.nextNativeAd()
      adArray.put(position, ad)
      return ad
    }
  }

  fun filterByType(type: String) {

    // The first label clears the filter (null), the second maps to 0, and any other string,
    // including unknown ones, maps to 1. The value is stored in the loader's maxAge before a full
    // reload.
    val postType = when (type) {
      "全部貼文" -> {

        null
      }
      "一般貼文" -> {

        0
      }
      else -> 1
    }


    viewModel.maxAge = postType

    loadDataWithRefresh(null)
      .subscribe({ posts ->

        ignoreFilterResult(posts)
      }, { throwable ->

        logFilterError(throwable) })
  }

  private var countListener: OnCountListener? = null

  // View types: 1 post, 2 search, 4 long post, 16 who referenced, 32 report, 128 hashtag, 256 recommend.
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostViewHolder {
    var vh: PostViewHolder

    // Types with no branch, such as 0, get the plain post layout, like type 1.
    when (viewType) {
      2 -> {
        val itemView = layoutInflater.inflate(R.layout.view_recycle_post_search, parent, false)
        vh = PostViewHolder(itemView)
      }
      1 -> {
        val itemView = layoutInflater.inflate(R.layout.view_recycle_post, parent, false)
        vh = PostViewHolder(itemView)
      }

      4 -> {
        val itemView = layoutInflater.inflate(R.layout.view_recycle_post_long, parent, false)
        vh = PostViewHolder(itemView)
      }

      32 -> {//檢舉貼文
        val itemView = layoutInflater.inflate(R.layout.view_recycle_report, parent, false)
        vh = PostViewHolder(itemView)
      }
      128 -> {
        val itemView = layoutInflater.inflate(R.layout.view_recycle_hashtag, parent, false)
        vh = PostViewHolder(itemView)
      }
      256 -> {

        val itemView = layoutInflater.inflate(R.layout.view_recycle_post_recommend, parent, false)
        // Only the recommend layout gets its background set here, to white.
        itemView.setBackgroundColor(
          ContextCompat.getColor(context, R.color.white)
        )
        vh = PostViewHolder(itemView)
      }

      16 -> { // 誰參考我?

        val itemView = layoutInflater.inflate(R.layout.view_recycle_post_who_reference, parent, false)
        vh = PostViewHolder(itemView)
      }
      else -> {
        val itemView = layoutInflater.inflate(R.layout.view_recycle_post, parent, false)
        vh = PostViewHolder(itemView)
      }
    }

    return vh
  }

  /**
   * Binds a post row, then on list types 1 and 4 handles envelope requests and the ad slot for
   * this position.
   */
  override fun bindItem(viewHolder: RecyclerView.ViewHolder, position: Int) {
    val holder = viewHolder as PostViewHolder

    val postContent = items[position] as MDPost

    // Skip when this holder already shows the same post.
    if (holder.boundPosition == postContent.hashCode()) return

    // Stores the post's hashCode, not its position. A later bind of a post with an equal hash on
    // this holder is skipped entirely, ads included.
    holder.boundPosition = postContent.hashCode()

    // Check if the post has expired yet.
    if (postContent.expiredTime != 0L
      && postContent.expiredTime < MMAPI.instance.currentServerTime) {

      // Removal is posted to run after the current bind pass, so items is not changed while the
      // RecyclerView is binding. An expiredTime of 0 means the post never expires.
      Handler().post {

        removePost(this, postContent)
      }
    }

    // Every inflated layout must contain mmPostView, or these !! calls throw.
    holder.postView!!.groupNameShow = showGroupName
    holder.postView!!.levelShow = showLevel
    holder.postView!!.topVisible = showTopVisible

    // The hide-from-home option appears only for the four listed sorts, and only when the loader
    // type is TYPE_DEFAULT.
    when (sortType) {
      SortType.SORT_TYPE_NEWEST,
      SortType.SORT_TYPE_DISCOVERY, SortType.SORT_TYPE_HOTTEST,
      SortType.SORT_TYPE_DISCOVERY_V2-> {

        holder.postView!!.hideFromHomeOptionShow = postType == PostLoader.TYPE_DEFAULT
      }
      else -> {
        holder.postView!!.hideFromHomeOptionShow = false
      }
    }

    holder.postView!!.setPostData(items[position] as MDPost)

    // Both branches set size and padding because holders are recycled. Without the else, a holder
    // that once showed row 0 would keep the large title elsewhere.
    if (firstItemEnlarged && position == 0) {
      holder.postView?.mTextViewActivityTitle?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
      holder.postView?.mTextViewActivityTitle?.setPadding(0, DimenUtil.dpToPx(1), 0, DimenUtil.dpToPx(1))
    } else {
      holder.postView?.mTextViewActivityTitle?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F)
      holder.postView?.mTextViewActivityTitle?.setPadding(0, 0, 0, 0)
    }

    // Checks the adapter-wide viewType, so ads and envelopes are off for every row in the other
    // layouts.
    if (viewType == 1
      || viewType == 4) {

      if (envelopeInterval != 0) {

        if(position != 0) {

          if (position % envelopeInterval == 0) {
            // With an interval of 10, scrolling down fires at 10, 20 and 30. Scrolling back to 20
            // fires nothing because 20 is not above lastEnvelopeIndex 30.
            if(position > lastEnvelopeIndex){

              if (position > lastEnvelopeIndex) {

                lastEnvelopeIndex = position;
              }

              setEnvelopeListener?.onEnvelopeRequested()
            }

          }


        }

      }


      // With an interval of 5, rows 5, 10, 15 and so on get the cached Facebook ad and the custom
      // ad view is hidden. Row 0 never gets one.
      if (adCountInterval != 0 && position != 0 && position % adCountInterval == 0) {

        holder.facebookAdView?.setNativeAd(getNativeAd(position))
        holder.adView?.setVisibility(View.GONE)
      }
      else{
        holder.facebookAdView?.setVisibility(View.GONE)

        // The envelope is shown only if envelopes are enabled and AecdlManager approves this
        // position; otherwise the custom ad view is hidden.
        if(envelopeEnabled && AecdlManager.instance.shouldShowAdAtPosition(position,1)) {

          val envelope = getEnvelope(position)
          if (envelope != null) {

            holder.adView?.setVisibility(View.VISIBLE)
            holder.adTitleView?.setText(envelope.title)
            holder.adBodyView?.setText(envelope.content)
            holder.adActionButton?.setText(envelope.action)
            holder.adIconView?.let {
              Picasso.get().load(envelope.icon).into(it)
            }
            holder.adMediaView?.let {
              Picasso.get().load(envelope.image).into(it)
            }

            // Remembered so that onAdClick knows which envelope's URL to open and report.
            holder.envelope = envelope
          }else{
            holder.adView?.setVisibility(View.GONE)
          }
        }else{
          holder.adView?.setVisibility(View.GONE)
        }
      }

    }
  }

  /**
   * Inner class, so its listeners can reach the adapter's items and callbacks.
   */
  inner class PostViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val postView = view.findViewById<MMPostView>(R.id.mmPostView)

    /**
     * May be null in layouts without a custom ad block. Its child views below are then null too,
     * and every use goes through ?.
     */
    val adView = view.findViewById<View>(R.id.view_customAd)

    var envelope: MDAecdl? = null

    val facebookAdView = view.findViewById<MMFacebookNativeAdPostView>(R.id.mmFacebookNativeAdPostView)

    // Hash code of the post this holder was last bound to.
    var boundPosition = -1

    val adTitleView = adView?.findViewById<TextView>(R.id.native_ad_title)
    val adBodyView = adView?.findViewById<TextView>(R.id.native_ad_body)
    val adIconView = adView?.findViewById<ImageView>(R.id.native_ad_icon)
    val adMediaView = adView?.findViewById<ImageView>(R.id.native_ad_media)
    val adActionButton = adView?.findViewById<Button>(R.id.native_ad_call_to_action)



    init {
      // Runs before the listeners are attached. The views above are looked up with findViewById.
      ButterKnife.bind(this, view)

      // One listener is shared by all five ad child views, so a tap on any part of the ad opens
      // the same link.
      val adClickListener = View.OnClickListener {
        onAdClick(this, this@MMPostRecycleViewAdapter, it)
      }

      adTitleView?.setOnClickListener(adClickListener)
      adBodyView?.setOnClickListener(adClickListener)
      adIconView?.setOnClickListener(adClickListener)
      adMediaView?.setOnClickListener(adClickListener)
      adActionButton?.setOnClickListener(adClickListener)

      postView!!.setOnPostDeleteListener { post ->

        removePostFromAdapter(this@MMPostRecycleViewAdapter, post)
      }

      // Removes every post from the hidden group at once, which can touch many positions, so the
      // whole list is redrawn rather than single rows.
      postView!!.onPostHideFromHome = { group ->

        Logger2.logGroup(group)

        this@MMPostRecycleViewAdapter.items.removeAll { (it as MDPost).group.id == group.id }

        this@MMPostRecycleViewAdapter.notifyDataSetChanged()
      }

      postView!!.setOnClickListener {
        onPostClick(this, this@MMPostRecycleViewAdapter, it)
      }
    }
  }

  interface OnCountListener {
    fun onCountChanged(count: Int)
  }

  /**
   * Keeps a reference to the attached list before the base class handles the attach.
   */
  override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {

    this.recyclerView = recyclerView

    super.onAttachedToRecyclerView(recyclerView)
  }
  /**
   * Each list the loader emits is switched to the main thread, and its size is passed to the count
   * listener before subscribers see it.
   */
  override fun createObservable(): Observable<ArrayList<MDPost>> {

    @Suppress("UNCHECKED_CAST")
    return (viewModel.onLoad() as Observable<ArrayList<MDPost>>)
      .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
      .doOnNext { posts ->

        notifyCountChanged(this, posts)
      }
  }

  /**
   * When the loader has no filtered page to give, an empty observable completes at once with no
   * items.
   */
  override fun createPageObservable(): Observable<ArrayList<MDPost>> {

    @Suppress("UNCHECKED_CAST")
    return (viewModel.loadFiltered() ?: Observable.empty<ArrayList<MDPost>>()) as Observable<ArrayList<MDPost>>
  }


  /**
   * Uses the post's hashCode, the same value bindItem compares, so equal posts share an id.
   */
  override fun getItemId(position: Int): Long {

    val postContent = items[position] as MDPost
    return postContent.hashCode().toLong()
  }

  /**
   * Every row has the same type, the one chosen at construction, so onCreateViewHolder builds one
   * layout per adapter.
   */
  override fun getItemViewType(position: Int): Int {
    return viewType
  }

  /**
   * Placed last so that every field above, including initialized, is set before the lazy
   * PostLoader is built here. The loader's posts list becomes the adapter's items.
   */
  init {
    @Suppress("UNCHECKED_CAST")
    setItems(viewModel.posts as ArrayList<Any>)
  }

  companion object {

    private fun notifyCountChanged(adapter: MMPostRecycleViewAdapter, posts: ArrayList<MDPost>) {

      adapter.countListener?.onCountChanged(posts.size)
    }

    /**
     * Looks the post up again when the posted runnable runs, since items may have changed by then.
     * A post that is already gone is skipped.
     */
    private fun removePost(adapter: MMPostRecycleViewAdapter, post: MDPost) {

      val index = adapter.items.indexOf(post)
      if (index < 0) return
      val items = adapter.items
      items.removeAt(index)
      adapter.notifyItemRemoved(index)
    }


    /**
     * Uses createForUserLiked's defaults: the signed-in Firebase user and view type 2.
     */
    fun createWithDefaultUser(context: Context): MMPostRecycleViewAdapter {

      return createForUserLiked(context)
    }

    /**
     * The Facebook ad interval comes from app config only when Facebook post-list ads are enabled;
     * otherwise 0 turns them off.
     */
    fun createWithAdSetting(context: Context, postViewType: Int): MMPostRecycleViewAdapter {
      val adapter = MMPostRecycleViewAdapter(context, null, null, null,
        postViewType,
        PostLoader.TYPE_RECOMMEND, null)

      adapter.adCountInterval = if(MMFavor.getInstance().setting
          .appConfig.ad.adAndroidPostListFacebookIsEnable){

        MMFavor.getInstance().setting.appConfig.ad.adAndroidPostListFacebookPostCountShowOneAd
      }else{
        0
      }

      return adapter
    }

    /**
     * View type 32 selects the report row layout.
     */
    fun createForGroup(context: Context, groupId: Int): MMPostRecycleViewAdapter {
      val viewType = 32

      return MMPostRecycleViewAdapter(context, null, groupId, null,
        viewType, PostLoader.TYPE_REPORT, null)
    }

    fun createForPost(context: Context, postId: Int, groupId: Int)
      : MMPostRecycleViewAdapter {

      return MMPostRecycleViewAdapter(context, null, groupId, postId,
        2,
        PostLoader.TYPE_HOTTEST_OLD, null)
    }

    fun createForGroupKeyword(context: Context, groupId: Int?, keyword: String): MMPostRecycleViewAdapter {

      return MMPostRecycleViewAdapter(context, null, groupId, null,
        2, PostLoader.TYPE_SEARCH, keyword)
    }

    fun createForUserList(context: Context, userId: String, viewType: Int): MMPostRecycleViewAdapter {

      return MMPostRecycleViewAdapter(context, userId, null,
        null, viewType, PostLoader.TYPE_LIST_V2,
        null)
    }

    fun createForHashTag(context: Context, hashTagText: String, groupId: Int?)
      : MMPostRecycleViewAdapter {

      return MMPostRecycleViewAdapter(context, null, groupId, null,
        2, PostLoader.TYPE_HASHTAG, hashTagText)
    }


    /**
     * Defaults to view type 1, the plain post layout.
     */
    fun createForSearch(context: Context, viewType: Int = 1): MMPostRecycleViewAdapter {

      return MMPostRecycleViewAdapter(context, null, null, null,
        viewType, PostLoader.TYPE_TEST,
        null)
    }

    fun createForUserPosts(context: Context, userId: String, viewType: Int): MMPostRecycleViewAdapter {
      return MMPostRecycleViewAdapter(context, userId, null, null,
        viewType, PostLoader.TYPE_NEARBY,
        null)
    }

    /**
     * The default userId uses !!, so calling without a userId while no Firebase user is signed in
     * throws.
     */
    fun createForUserLiked(
      context: Context,
      userId: String = FirebaseAuth.getInstance().uid!!,
      viewType: Int = 2
    )
      : MMPostRecycleViewAdapter {

      return MMPostRecycleViewAdapter(
        context, userId, null, null,
        viewType, PostLoader.TYPE_LIST, null)
    }

    fun createForSinglePost(context: Context, postId: Int): MMPostRecycleViewAdapter {

      return MMPostRecycleViewAdapter(context, null, null, postId,
        2, PostLoader.TYPE_REFERENCE,
        null)
    }

    fun createForUserInGroup(context: Context, userId: String, postViewType: Int): MMPostRecycleViewAdapter {

      return MMPostRecycleViewAdapter(
        context, userId, null, null, postViewType, PostLoader.TYPE_TEST_ALT,
        null)
    }

    fun createWithAdCount(context: Context, postViewType: Int): MMPostRecycleViewAdapter {

      val adapter = MMPostRecycleViewAdapter(context,
        null, null, null,
        postViewType, PostLoader.TYPE_DEFAULT, null)

      adapter.adCountInterval = if(MMFavor.getInstance().setting
          .appConfig.ad.adAndroidPostListFacebookIsEnable){

        MMFavor.getInstance().setting.appConfig.ad.adAndroidPostListFacebookPostCountShowOneAd
      }else{
        0
      }

      return adapter
    }

    fun createForUserGroup(context: Context, userId: String, groupId: Int): MMPostRecycleViewAdapter {

      return MMPostRecycleViewAdapter(context, userId, groupId,
        null, 2,
        PostLoader.TYPE_LIST, null)
    }

    fun createForGroupType(context: Context, groupId: Int, postViewType: Int,): MMPostRecycleViewAdapter {

      return MMPostRecycleViewAdapter(context, null, groupId,
        null, postViewType, PostLoader.TYPE_LIST, null)
    }

    /**
     * Unlike the two factories above, this takes the interval from the user permission setting
     * with no enable check. A value of 0 still turns ads off.
     */
    fun createWithUserCount(context: Context, userId: String, postViewType: Int): MMPostRecycleViewAdapter {

      val adapter = MMPostRecycleViewAdapter(context, userId, null,
        null, postViewType,
        PostLoader.TYPE_LIST_ALT, null)

      adapter.adCountInterval = MMFavor.getInstance().setting.userPermission.userPostCountShowOneAd

      return adapter
    }

    /** The posts the user collected (profile tab 收藏). */
    fun createDefault(context: Context, userId: String, viewType: Int): MMPostRecycleViewAdapter {
      return MMPostRecycleViewAdapter(context, userId, null, null, viewType, PostLoader.TYPE_COLLECTION, null)
    }

    /** The posts the signed-in user unlocked (profile tab 解鎖). */
    fun createEmbedded(context: Context, viewType: Int): MMPostRecycleViewAdapter {
      return MMPostRecycleViewAdapter(context, null, null, null, viewType, PostLoader.TYPE_UNLOCK, null)
    }


    /**
     * Emitted lists are dropped because the base adapter consumes the data itself; only errors are
     * logged.
     */
    private fun ignoreResult(posts: ArrayList<Any>) {
      // do nothing
    }

    private fun logError(throwable: Throwable) {
      Logger2.logError(throwable, "")
    }

    private fun ignoreFilterResult(posts: ArrayList<Any>) {
      // do nothing
    }

    private fun logFilterError(throwable: Throwable) {
      Logger2.logError(throwable, "")
    }

    private fun removePostFromAdapter(adapter: MMPostRecycleViewAdapter, post: MDPost?) {
      val index = adapter.items.indexOf(post)
      val items = adapter.items
      items.removeAt(index)
      adapter.notifyItemRemoved(index)
    }

    /**
     * Reads the post from the row's PostView, so a row with no post does nothing.
     */
    private fun onPostClick(holder: PostViewHolder, adapter: MMPostRecycleViewAdapter, view: View) {

      val post = holder.postView?.mdPost

      post?.let { p ->

        if (p.visibility == 0) {

          // A post with visibility 0 opens its group's screen instead of the post.
          MMGroupActivity.startActivity(p.group.id, p.group, adapter.context)
          return
        }

        // An expired post shows a toast and is removed after the click returns, rather than being
        // opened.
        if (p.expiredTime != 0L && p.expiredTime < MMAPI.instance.currentServerTime) {

          ToastUtils.showToast(adapter.context.getString(R.string.post_deleteted))

          Handler().post {

            removePostFromList(adapter, p)
          }
          return
        }

        // The post gets the live items list before the pager opens, together with this adapter's
        // loader.
        @Suppress("UNCHECKED_CAST")
        p.parentArray = adapter.items as ArrayList<MDPost>

        MMPostContentPagerActivity.start(p.id, adapter.context, adapter.viewModel)

      }
    }

    private fun removePostFromList(adapter: MMPostRecycleViewAdapter, post: MDPost) {

      val index = adapter.items.indexOf(post)
      if (index < 0) return
      val items = adapter.items
      items.removeAt(index)
      adapter.notifyItemRemoved(index)
    }

    /**
     * Does nothing unless bindItem has stored an envelope on this holder.
     */
    private fun onAdClick(holder: PostViewHolder, adapter: MMPostRecycleViewAdapter, view: View) {

      val envelop = holder.envelope
      envelop?.let { env ->

        try{

          val url = env.url
          val intent = Intent(Intent.ACTION_VIEW)
          intent.data = Uri.parse(url)
          // Tries Chrome first. If that launch throws, the package is cleared and the system picks
          // any app that can view the URL.
          intent.setPackage("com.android.chrome")
          try {
            adapter.context.startActivity(intent)
          } catch (ex: Exception) {
            intent.setPackage(null)
            adapter.context.startActivity(intent)
          } // Chrome browser presumably not installed so allow user to choose instead

          // The click is reported only after a launch succeeds. If both launches throw, the outer
          // catch logs the error and no click is reported.
          AecdlManager.instance.reportClick(env)


        }catch (e: Exception){

          Logger2.logError(e, "")
        }
      }
    }
  }

}
