/*
 * Shows one parent comment of a post with its replies and lets the user post new replies under it.
 * Launchers put a post in the static pendingPost and the ids in intent extras. onCreate reads
 * them, builds the header view and the adapters, then calls refreshContent. refreshContent first
 * resolves the post and then the parent comment, from memory or the API. Only after both does
 * fetchCommentList load the reply list and scroll to an optional target comment. The post,
 * comment, postId and targetCommentId fields are shared across these steps, and each step relies
 * on the earlier ones having filled them.
 */
package com.zaldenex.boom

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.network.ApiResultObserver
import app.network.BaseActivity
import app.network.RxErrorHandler

import butterknife.BindView
import butterknife.ButterKnife

import com.bc3ts.baoliao.R
import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.api.MMFavor
import com.zaldenex.boom.custom_view.MMCommentView
import com.zaldenex.boom.custom_view.MMInputView
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.MDComment
import com.zaldenex.boom.model.MDPost
import com.zaldenex.boom.model.MDTagUserIndex

import recycler.BbBoxAdapterWrapper
import recycler.RecyclerUtil

import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import animator.CustomItemAnimator

import logging.Logger2

/**
 * The view fields are bound by ButterKnife.bind in onCreate, so touching any of them before that
 * call throws UninitializedPropertyAccessException.
 */
class MMCommentContentActivity : BaseActivity() {
    @BindView(R.id.toolbar)
    lateinit var mToolbar: Toolbar

    @BindView(R.id.textView_tag_name)
    lateinit var mTextViewTagName: TextView

    @BindView(R.id.recyclerView)
    lateinit var mRecyclerView: RecyclerView

    @BindView(R.id.swipeRefreshLayout)
    lateinit var mSwipeRefreshLayout: SwipeRefreshLayout

    @BindView(R.id.relativeLayout)
    lateinit var mRelativeLayout: RelativeLayout


    @BindView(R.id.layout_comment)
    lateinit var mViewCommentTool: View

    @BindView(R.id.mm_input_view)
    lateinit var mmInputView: MMInputView

    /**
     * Null means the post is known only by hashPostId, which makes createLoadCompletable use the
     * hash endpoint. Once the post loads, setPostId replaces this with the post's own id.
     */
    private var postId: Int? = null
    private var hashPostId: String? = null
    /**
     * Defaults to 0 when the extra is absent, and is passed unchanged to getCommentContent and to
     * CommentInputHelper.
     */
    private var parentCommentId: Int = 0
    /**
     * 0 means there is no comment to jump to. It is reset to 0 after a successful scroll, so later
     * refreshes do not jump again.
     */
    private var targetCommentId: Int = 0
    private var showOriginalPostButton = false

    private val placeholder = ""
    private var post: MDPost? = null
    private var comment: MDComment? = null
    private lateinit var layoutManager: GridLayoutManager
    private lateinit var commentAdapter: CommentRecyclerAdapter
    private lateinit var wrapperAdapter: BbBoxAdapterWrapper
    private lateinit var commentView: MMCommentView
    private var commentSender: CommentInputHelper? = null

    /**
     * Read once when the activity is constructed, so a setting changed while this screen is open
     * takes effect only on the next launch.
     */
    private val reverseOrder: Boolean = MMFavor.getInstance().setting.getReverseCommentOrder()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comment_content)
        ButterKnife.bind(this)

        setSupportActionBar(mToolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        mToolbar.setNavigationOnClickListener { onBackPressed() }

        // Takes the in-memory post handed over by startWithPostId or startWithHash and clears it,
        // so a later launch cannot pick up a stale one.
        post = pendingPost
        pendingPost = null

        mTextViewTagName.visibility = View.GONE

        if (intent.hasExtra(extraPostIdKey)) {
            postId = this.intent.getIntExtra(extraPostIdKey, 0)
        }

        if (intent.hasExtra(extraHashPostIdKey)) {
            hashPostId = this.intent.getStringExtra(extraHashPostIdKey)
        }

        // A serialized post is used only when no pending post was handed over.
        if (intent.hasExtra(extraPostKey) && post == null) {
            post = this.intent.getSerializableExtra(extraPostKey) as MDPost?
        }


        parentCommentId = this.intent.getIntExtra(extraParentCommentIdKey, 0)
        targetCommentId = this.intent.getIntExtra(extraTargetCommentIdKey, 0)
        showOriginalPostButton = this.intent.getBooleanExtra(extraShowOriginalPostButtonKey, false)

        // The header view shows the parent comment. In reversed order its top "show child" view
        // stays visible so older replies can be requested.
        commentView = MMCommentView(this)
        commentView!!.commentButtonVisible = false
        commentView!!.childVisible = false
        commentView!!.customShowChildComentView = true

        if (reverseOrder) {
            commentView.mViewShowChildComment.visibility = View.VISIBLE
            commentView.mViewShowChildCommentBottom.visibility = View.GONE
        } else {
            commentView.mViewShowChildComment.visibility = View.GONE
            commentView.mViewShowChildCommentBottom.visibility = View.GONE
        }

        commentView.mViewShowChildComment.setOnClickListener {
            // The emitted comments are discarded here; only errors are acted on, and they are just
            // logged. The subscription ends at DESTROY.
            commentAdapter!!.loadMore()!!
                    .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe({ mdComments -> }) { error -> Logger2.logError(error, "") }
        }
        // Tapping the header pre-fills a mention for the parent comment, which
        // createLoadCompletable stores in comment.
        commentView.setOnClickListener { view ->
            showReplyTarget(comment!!)
        }


        val numColumns = 1
        val orientation = GridLayoutManager.VERTICAL
        val reverseLayout = false
        // A one-column vertical grid, so the rows lay out as a plain list.
        layoutManager = GridLayoutManager(activityContext, numColumns, orientation, reverseLayout)
        commentAdapter = CommentRecyclerAdapter(activityContext, 1)
        // The wrapper adds header rows ahead of the adapter's items, which is why the scroll
        // positions below add headerCount or a header offset.
        wrapperAdapter = BbBoxAdapterWrapper(commentAdapter)
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.adapter = wrapperAdapter
        mRecyclerView.itemAnimator = CustomItemAnimator()

        // The load-more view is shown only when the order is reversed and more items remain. For
        // example, reverseOrder = true with noMore = false gives VISIBLE; every other combination
        // gives GONE.
        commentAdapter.setNoMoreListener { noMore ->
            commentView!!.mViewShowChildComment.visibility = if (noMore || !reverseOrder) View.GONE else View.VISIBLE
        }

        mSwipeRefreshLayout.setOnRefreshListener { this.refreshContent() }
        mSwipeRefreshLayout.isEnabled = true

        commentAdapter.setOnCommentClickListener { comment -> showReplyTarget(comment) }

        commentAdapter.setReversed(reverseOrder)

        // This clears and hides only the label; a mention already inserted into the edit text
        // stays there.
        mTextViewTagName.setOnClickListener {
            mTextViewTagName.text = ""
            mTextViewTagName.visibility = View.GONE
        }

        mmInputView.setOnStickerSelectedListener { mdSticker -> mmInputView.showSticker(mdSticker, mdSticker.imageUri) }
        mmInputView.setOnInputSendListener(object : MMInputView.OnInputSendListener {
            override fun onSend(text: String, stickerID: Int, imageUri: String) {
                val tagUser = java.util.ArrayList<MDTagUserIndex>()
                // These entries are the mentions inserted by showReplyTarget, whose customData
                // holds the mentioned user's id.
                val userArray = mmInputView.spEditText!!.spDatas
                for (entry in userArray) {
                    // Each tag records an index one below end along with the user id from
                    // customData, so for end = 5 the stored value is 4.
                    tagUser.add(MDTagUserIndex(entry.start, entry.end - 1, entry.customData
                            .toString()))
                }
                // commentSender is created in the post-loading step, so sending relies on the post
                // having loaded first.
                commentSender!!.sendComment(stickerID, imageUri, text, tagUser, mmInputView.isAnonymousChecked)
            }
        }
        )

        mmInputView.setOnPhotoButtonClickListener {
            pickImage()
        }

        refreshContent()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The post arrives asynchronously, so the item appears only after invalidateOptionsMenu
        // re-runs this method. Tapping it opens the post pager and closes this screen.
        if (showOriginalPostButton && post != null) {
            menu.clear()
            val menuItem = menu.add("原文")
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            menuItem.setOnMenuItemClickListener {
                if (post != null) {
                    MMPostContentPagerActivity.startWithPost(post!!.id, post!!, activityContext)
                    finish()
                }
                true
            }
        }

        return true
    }

    override fun onResume() {
        super.onResume()
        mmInputView.updateStickerState()
        // An id of 0 is treated as no post loaded. Otherwise the post is pushed to the adapter
        // again on every resume and the list is redrawn.
        if (post != null && post!!.id != 0) {
            commentAdapter.setPost(post!!)
            commentAdapter.notifyDataSetChanged()
        }
    }

    override fun onImageImported(uri: Uri) {

    }

    override fun onImageCaptured(uri: Uri) {

    }

    fun imageComment(view: View?) {
        pickImage()
    }

    override fun onBackPressed() {
        // The activity closes only when the input view reports that it did not consume the back
        // press.
        if (!mmInputView.handleBackPressed()) {
            super.onBackPressed()
        }
    }

    fun setPostId(postId: Int?) {
        this.postId = postId
    }

    private fun initCommentSender(post: MDPost) {
        // postCache calls setPostId just before this method, so postId is non-null on that path.
        if (this.postId == null) {
            throw IllegalStateException("沒有postId")
        }
        // The sender is built once, so later refreshes keep the first sender and the post it was
        // given.
        if (commentSender == null) {
            commentSender = CommentInputHelper(post, parentCommentId, this, object : CommentInputHelper.CommentListener {
                override fun onComment(comment: MDComment) {
                    commentAdapter.addItemReversed(comment)
                    mmInputView.resetInput()
                    // In reversed order the new comment is shown at the last wrapper position.
                    // Otherwise its adapter index is offset by the header rows; for example, one
                    // header and index 0 scroll to position 1.
                    if (reverseOrder) {
                        mRecyclerView!!.scrollToPosition(wrapperAdapter.itemCount - 1)
                    } else {
                        val commentIndex = commentAdapter.items.indexOf(comment)
                        mRecyclerView!!.scrollToPosition(wrapperAdapter.headerCount + commentIndex)
                    }
                }
            })
        }
    }

    /**
     * 透過 API 取得留言內容
     */
    private fun loadTargetComment() {
        // With no target there is nothing to fetch.
        if (targetCommentId === 0) return
        MMAPI.getEndpointInstance().getCommentContent(targetCommentId)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiResultObserver<APIObjectResultKT<MDComment>>() {
                    override fun handleSuccess(data: APIObjectResultKT<MDComment>) {
                        val comment = data.data
                        commentAdapter.addItemReversed(comment)
                        // Passes false so that if the fetched comment still cannot be found, no
                        // further fetch is started and no loop occurs.
                        scrollToTargetComment(false)
                    }
                })
    }

    private fun updateToolVisibility() {
        // post is set by createLoadCompletable before fetchCommentList runs, which is the only
        // caller. The composer shows only if the post is not muted for the user and is actionable.
        val post = this.post!!
        mViewCommentTool.visibility = if (!post.isMuteMe() && post.isActionable) View.VISIBLE else View.GONE
    }

    private fun refreshContent() {
        // The error branch turns the spinner off here. On success, the swipe layout is handed to
        // the adapter's load in fetchCommentList.
        mSwipeRefreshLayout.isRefreshing = true
        val loadCompletable = createLoadCompletable(false)
                .observeOn(AndroidSchedulers.mainThread())
        loadCompletable.subscribe(
                { this.fetchCommentList() }
        ) { error ->
            mSwipeRefreshLayout.isRefreshing = false
            Logger2.logError(error, "")

        }
    }

    /**
     * 取得文章的留言列表。
     */
    private fun fetchCommentList() {
        updateToolVisibility()
        // Attaches the parent-comment header view to the list before the replies load.
        RecyclerUtil.bindCommentRecycler(mRecyclerView, commentView)
        // After the list arrives, the target comment is looked for, and it is fetched by id if it
        // is missing.
        commentAdapter.loadDataWithRefresh(mSwipeRefreshLayout)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe({ mdComments ->
                    scrollToTargetComment(true)
                }) { error -> Logger2.logError(error, "") }
    }

    /**
     * 先取 post 跟 comment 放入 adapter
     */
    private fun createLoadCompletable(forceRefresh: Boolean): Completable {

        // Emits the held post if there is one, otherwise completes empty so that switchIfEmpty
        // falls through to the network request.
        val postObservable = Observable.create<MDPost> { subscriber ->
            if (post != null) {
                subscriber.onNext(post!!)
            }
            subscriber.onComplete()
        }

        // A null postId selects the hash lookup, which requires the hash extra to have been
        // supplied.
        val postObs = if (postId == null) {
            // refreshContent and finish are passed as the reload and exit callbacks for a failed
            // request.
            RxErrorHandler.observeWithReload(
                    MMAPI.getEndpointInstance().getPostContent(hashPostId!!),
                    mRelativeLayout,
                    this::refreshContent, this::finish)
        } else {
            RxErrorHandler.observeWithReload(MMAPI.getEndpointInstance().getPostContent(postId!!),
                    mRelativeLayout,
                    this::refreshContent, this::finish)
        }.map { data: APIObjectResultKT<MDPost> ->
            data.data
        }

        val postCache = postObservable.switchIfEmpty(postObs)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { post ->
                    setPostId(post.id)
                    this.post = post
                    initCommentSender(post)
                    mmInputView.insertGroup(post.group)
                    commentAdapter!!.setPost(post)
                    mmInputView.setAnonymousCheckBoxVisibility(post.commentCanUseAnonymous)
                    if (post.isDefaultCommentAnonymous) {
                        mmInputView.setAnonymousChecked(true)
                    }
                    // Rebuilds the options menu now that the post is known, so the original-post
                    // item can appear.
                    invalidateOptionsMenu()
                }

        //指定的父留言
        val commentObservable = Observable.create<MDComment> { emitter ->
            if (comment != null) {
                // Same pattern as the post: a parent comment already held from an earlier load is
                // reused instead of being fetched again.
                emitter.onNext(comment!!)
            }
            emitter.onComplete()
        }

        // Fetches the parent comment by parentCommentId, using the same reload and exit callbacks
        // as the post request.
        val commentObserverable = RxErrorHandler.observeWithReload(MMAPI.getEndpointInstance().getCommentContent(parentCommentId),
                mRelativeLayout,
                this::refreshContent, this::finish).map { data: APIObjectResultKT<MDComment> ->
            data.data
        }

        val commentCache: Observable<MDComment> = commentObservable.switchIfEmpty(commentObserverable)
                .doOnError { Logger2.logError(it, "") }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { mdComment ->
                    comment = mdComment
                    // post is non-null here because andThen starts this stream only after
                    // postCache has completed.
                    commentView.bindComment(mdComment, post!!)
                    Logger2.logDebug("這是哪裡的" + mdComment)
                    commentAdapter.setParentComment(comment!!)
                }

        // The post stream runs to completion first, and only then is the comment stream
        // subscribed. The emitted comment is dropped, leaving a Completable.
        return Completable
                .fromObservable(postCache).andThen(commentCache).ignoreElements()
    }

    private fun scrollToTargetComment(shouldLoad: Boolean) {
        if (targetCommentId === 0) return

        // Scrolls to the found index plus the header offset; for example, index 3 with one header
        // goes to position 4. It then pre-fills a reply and clears the target.
        val pair = commentAdapter.findCommentById(targetCommentId)
        if (pair != null) {
            layoutManager!!.scrollToPosition(pair.first + RecyclerUtil.getHeaderOffset(mRecyclerView!!))
            showReplyTarget(pair.second)
            targetCommentId = 0
        } else if (shouldLoad) {
            loadTargetComment()
        }

    }

    private fun showReplyTarget(comment: MDComment) {
        // skip user if it's me
        if (comment.user.id == FirebaseAuth.getInstance().uid) {
            return
        }

        // skip replied user
        val entries = mmInputView.spEditText!!.spDatas
        // A user already mentioned in the input is not added a second time.
        for (divider in entries) {
            val userId = divider.customData
            if (userId == comment.user.id) {
                return
            }
        }

        mTextViewTagName.text = "@" + comment.user.name
        val purple = ForegroundColorSpan(resources.getColor(R.color.mm_purple_9055a2))
        // Inserts the mention with the user id as its data, which onSend later reads back as
        // customData.
        mmInputView.spEditText!!.insertSpecialStr(
                "@" + comment.user.name,
                true,
                comment.user.id,
                purple,
                "")
    }

    /**
     * pendingPost passes a post object to the next launch in memory, alongside the string keys
     * used for the intent extras.
     */
    companion object {
        private const val extraPostKey = "EXTRA_POST"
        private const val extraPostIdKey = "EXTRA_POST_ID"
        private const val extraHashPostIdKey = "EXTRA_HASH_POST_ID"
        private const val extraParentCommentIdKey = "EXTRA_COMMENT_PARRENT_ID"
        private const val extraTargetCommentIdKey = "EXTRA_TARGET_COMMENT_ID"
        private const val extraShowOriginalPostButtonKey = "EXTRA_SHOW_ORIGINAL_POST_BUTTON"


        private var pendingPost: MDPost? = null

        /**
         * JvmOverloads gives Java callers a variant without targetCommentId. When that argument is
         * null the extra is omitted and the activity reads 0.
         */
        @JvmOverloads
        fun buildIntentWithPostId(context: Context?, postId: Int, parrentCommentId: Int, targetCommentId: Int? = null): Intent {
            val intent = Intent(context, MMCommentContentActivity::class.java)
            intent.putExtra(extraPostIdKey, postId)
            intent.putExtra(extraParentCommentIdKey, parrentCommentId)
            if (targetCommentId != null) {
                intent.putExtra(extraTargetCommentIdKey, targetCommentId)
            }
            return intent
        }

        /**
         * The showOriginalPostButton default applies only to Kotlin callers, since this function
         * has no JvmOverloads.
         */
        fun buildIntentWithHash(context: Context?, hashPostId: String?, parrentCommentId: Int, targetCommentId: Int?, showOriginalPostButton: Boolean = false): Intent {
            val intent = Intent(context, MMCommentContentActivity::class.java)
            intent.putExtra(extraHashPostIdKey, hashPostId)
            intent.putExtra(extraParentCommentIdKey, parrentCommentId)
            if (targetCommentId != null) {
                intent.putExtra(extraTargetCommentIdKey, targetCommentId)
            }
            intent.putExtra(extraShowOriginalPostButtonKey, showOriginalPostButton)
            return intent
        }

        /**
         * 進入頁面
         */
        fun startWithPostId(context: Context, postId: Int, parrentCommentId: Int, post: MDPost?, targetCommentId: Int?) {
            // The pending post must be set before startActivity so that onCreate finds it. Passing
            // null clears any stale one.
            setPendingPost(post)
            context.startActivity(buildIntentWithPostId(context, postId, parrentCommentId, targetCommentId))
        }

        /**
         * 用hash id 進來的才有原文按鈕
         */
        fun startWithHash(context: Context, hashPostId: String?, parrentCommentId: Int, post: MDPost?, targetCommentId: Int?, showOriginalPostButton: Boolean) {
            setPendingPost(post)
            context.startActivity(buildIntentWithHash(context, hashPostId, parrentCommentId, targetCommentId, showOriginalPostButton))
        }

        fun setPendingPost(post: MDPost?) {
            pendingPost = post
        }
    }
}
