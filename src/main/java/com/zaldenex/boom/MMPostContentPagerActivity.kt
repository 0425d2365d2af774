/*
 * Shows post content in one of two modes: a swipeable pager over a loader's post list with native
 * ads mixed in, or a single fragment built from a post id, a hash id or a post object. A caller
 * that wants the pager stores a loader in the companion's static slot before starting the
 * activity, and onCreate takes that loader and clears the slot. The pager callback records the raw
 * page position and the direction of the last move, and goToNextPage steps one page further that
 * way, closing the activity once it runs past either end. The age-check dialog callbacks and
 * removePost also move on or close, and onSaveInstanceState drops state that is too large.
 */
package com.zaldenex.boom

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.binding.PostContentPagerBinding
import com.bc3ts.baoliao.R
import com.zaldenex.boom.ads.MMAdmobAdManager
import com.zaldenex.boom.model.MDPost
import config.AppConfigHolder
import app.image.DateUtils
import app.image.ToastUtils
import logging.Logger2
import app.network.BaseActivity

class MMPostContentPagerActivity : BaseActivity(), EditProfileDialog.ProfileDialogCallbacks {
    // Mutable fields
    var direction = 1
    /**
     * Raw pager position, counting ad pages. It stays -1 until the first page is selected, and the
     * page callback uses that value to spot the first selection.
     */
    var currentPosition = -1
    /**
     * Limit for saved state in kilobytes, so 300 * 1024 = 307200 bytes.
     */
    private val maxStateKilobytes = 300

    private var postId: Int? = null
    private var hashPostId: String? = null
    private var targetCommentId = 0
    private var post: MDPost? = null

    lateinit var binding: PostContentPagerBinding
    var postLoader: PostLoader? = null
    private var pagerAdapter: PostPagerAdapter? = null
    private var singlePostMode = false

    companion object {
        /**
         * Static handoff slot read by onCreate, which clears it. A loader stored here stays
         * referenced until the next onCreate runs.
         */
        var pendingLoader: PostLoader? = null
        var pendingPost: MDPost? = null

        fun storePendingLoader(loader: PostLoader?) {
            pendingLoader = loader
        }

        fun storePendingPost(post: MDPost?) {
            pendingPost = post
        }

        fun createHashIntent(ctx: Context, hashId: String, useCache: Boolean): Intent =
            Intent(ctx, MMPostContentPagerActivity::class.java).apply {
                putExtra("EXTRA_HASH_POST_ID", hashId)
                putExtra("EXTRA_USE_CACHE", useCache)
            }

        /**
         * The post is only attached when non-null, and onCreate reads it back with
         * getSerializableExtra.
         */
        fun createIntent(ctx: Context?, postId: Int, post: MDPost?): Intent =
            Intent(ctx, MMPostContentPagerActivity::class.java).apply {
                putExtra("EXTRA_POST_ID", postId)
                post?.let { putExtra("EXTRA_POST", it) }
            }

        fun createTargetIntent(ctx: Context, hashId: String, commentId: Int, useCache: Boolean): Intent =
            Intent(ctx, MMPostContentPagerActivity::class.java).apply {
                putExtra("EXTRA_HASH_POST_ID", hashId)
                putExtra("EXTRA_TARGET_COMMENT_ID", commentId)
                putExtra("EXTRA_USE_CACHE", useCache)
            }

        /**
         * The loader must be stored before startActivity so that onCreate can find it in
         * pendingLoader.
         */
        fun start(postId: Int, ctx: Context, loader: PostLoader) {
            storePendingLoader(loader)
            val intent = createIntent(ctx, postId, null)
            ctx.startActivity(intent)
        }

        @JvmStatic
        fun startWithPost(postId: Int, post: MDPost, ctx: Context) {
            storePendingPost(post)
            val intent = createIntent(ctx, postId, post)
            ctx.startActivity(intent)
        }

        @JvmStatic
        fun startWithHashId(hashId: String, ctx: Context, useCache: Boolean) {
            val intent = createHashIntent(ctx, hashId, useCache)
            ctx.startActivity(intent)
        }

        fun startWithTarget(hashId: String, ctx: Context, commentId: Int, useCache: Boolean) {
            val intent = createTargetIntent(ctx, hashId, commentId, useCache)
            ctx.startActivity(intent)
        }
    }

    /**
     * The first visible content fragment that reports it handled the back press stops here.
     * Otherwise the default back behaviour runs.
     */
    override fun onBackPressed() {
        val fragList = supportFragmentManager.fragments
        for (fragment in fragList) {
            if (fragment is MMPostContentFragment && fragment.isVisible) {
                if (fragment.onBackPressed()) {
                    return
                }
            }
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        binding = PostContentPagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { view ->
            this.onNavigationClick(view)
        }

        // Take over the loader handed in through the companion
        postLoader = pendingLoader
        // Clearing the slot stops a later launch that has no loader from picking up this one.
        pendingLoader = null

        if (intent.hasExtra("EXTRA_POST_ID")) {
            postId = intent.getIntExtra("EXTRA_POST_ID", 0)
        }
        if (intent.hasExtra("EXTRA_HASH_POST_ID")) {
            hashPostId = intent.getStringExtra("EXTRA_HASH_POST_ID")
        }
        if (intent.hasExtra("EXTRA_TARGET_COMMENT_ID")) {
            targetCommentId = intent.getIntExtra("EXTRA_TARGET_COMMENT_ID", 0)
        }
        if (intent.hasExtra("EXTRA_POST")) {
            post = intent.getSerializableExtra("EXTRA_POST") as MDPost?
        }
        // With a loader the activity uses pager mode. Without one it uses single-post mode if
        // either id is present, and otherwise it closes.
        if (postLoader == null) {
            singlePostMode = !(hashPostId == null && postId == null)
            if (!singlePostMode) {
                finish()
                return
            }
        }

        if (!singlePostMode) {
            // Set view pager adapter
            val loader2 = postLoader
            val postList = loader2!!.posts
            // Index in the loader's post list of the post matching postId. It stays -1 when postId
            // is null or not found.
            var position = -1
            for ((i, value) in postList.withIndex()) {
                if (value.id == postId) {
                    position = i
                    break
                }
            }
            pagerAdapter = PostPagerAdapter(this, postLoader!!)
            // Wraps the post adapter with ad pages. The repeat interval comes from the loader's
            // group and falls back to the app config when the group or its value is null.
            val adAdapter = MMAdmobAdManager
                .getInstance()
                .createAdAdapter(
                    7,
                    this,
                    pagerAdapter!!,
                    postLoader?.group?.betweenPostContentAdRepeatInterval
                        ?: AppConfigHolder.instance.config.ad.adHomeBetweenPostContentAdRepeatInterval,
                    getString(R.string.admanager_native_between_post_content_id),
                    postLoader?.categoryId
                )

            binding.viewPager.setAdapter(adAdapter)
            binding.viewPager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                // The first selection, while currentPosition is still -1, does not touch the
                // loader's pendingScrollPosition. Later selections store the raw position
                // converted back to a post-list position.
                override fun onPageSelected(raw: Int) {
                    if (currentPosition != -1) {
                        postLoader?.pendingScrollPosition =
                            adAdapter.getOriginalPosition(raw)
                    }

                    if (raw != currentPosition) {
                        // Example: moving from 3 to 4 gives 1 and moving from 4 to 2 gives -1. The
                        // first selection, from -1 to any page of 0 or more, gives 1.
                        direction = if (raw > currentPosition) 1 else -1
                        currentPosition = raw
                    }
                }
            })
            binding.viewPager.setCurrentItem(position, false)
        } else {
            // Intents from createIntent carry no cache flag, so they get false.
            val useCache = intent.getBooleanExtra("EXTRA_USE_CACHE", false)
            val fragmentContainerView =
                findViewById<View>(R.id.fragment_container_view)
            fragmentContainerView.visibility = View.VISIBLE
            val supportFragmentManager = supportFragmentManager
            val transaction = supportFragmentManager.beginTransaction()
            transaction.setReorderingAllowed(false)
            val fragment = MMPostContentFragment.newInstanceFromIds(
                postId, hashPostId, targetCommentId, post, useCache
            )

            transaction.replace(R.id.fragment_container_view, fragment)
            transaction.commit()
        }
    }

    override fun onSaveInstanceState(savedState: Bundle) {
        super.onSaveInstanceState(savedState)
        // A bundle larger than 307200 bytes is cleared entirely, so nothing from this save is
        // restored.
        if (getStateSize(savedState) > maxStateKilobytes * 1024) {
            savedState.clear()
        }
    }

    /**
     * Measures the bundle by writing it into a pooled Parcel and reading the byte size. The
     * finally block recycles the parcel even when writing throws.
     */
    fun getStateSize(savedState: Bundle): Long {
        val parcel = Parcel.obtain()
        return try {
            parcel.writeBundle(savedState)
            parcel.dataSize().toLong()
        } finally {
            parcel.recycle()
        }
    }

    fun goToNextPage() {
        Logger2.log("CCCnext:mLastPosition $currentPosition")
        // Example: position 5 with direction -1 gives 4, and position -1 with direction 1 gives 0.
        val nextPosition = currentPosition + direction
        // Compares the raw next index, which includes ads, against the pager's page count.
        // Leaving the range in either direction closes the activity.
        if (nextPosition >= 0 && nextPosition < (binding.viewPager.adapter?.itemCount ?: 0)) {
            binding.viewPager.setCurrentItem(nextPosition)
            Logger2.log("CCCnext:setCurrentItem $nextPosition")
        } else {
            finish()
        }
    }

    /**
     * Removes the post from the loader's list and refreshes the inner adapter. In single-post mode
     * there is no loader or adapter, so the call only closes the activity.
     */
    fun removePost(post: MDPost) {
        postLoader?.posts?.remove(post)
        pagerAdapter?.notifyDataSetChanged()
        if (pagerAdapter?.itemCount == 0 || singlePostMode) {
            finish()
        }
    }

    /**
     * Runs when the age dialog is cancelled. In single-post mode the pager has no adapter, so its
     * item count reads as 0 and goToNextPage closes the activity.
     */
    private fun onDialogCancelled(dialog: DialogInterface) {
        ToastUtils.showMessageDelayed("🔞此貼文須年滿十八歲才可以瀏覽🔞")
        goToNextPage()
    }

    override fun cancelListener(): DialogInterface.OnCancelListener {
        return DialogInterface.OnCancelListener { dialog ->
            this.onDialogCancelled(dialog)
        }
    }

    private fun onNavigationClick(view: View) {
        finish()
    }

    /**
     * Only the timestamp is checked and the Int argument is ignored. A failed adult check does the
     * same as cancelling the dialog: it shows the toast and moves to the next page.
     */
    override fun savedListener(): ((Long, Int) -> Unit)? {
        return { timestamp, _ ->
            if (!DateUtils.isAdult(timestamp)) {
                ToastUtils.showMessageDelayed("🔞此貼文須年滿十八歲才可以瀏覽🔞")
                goToNextPage()
            }
        }
    }

    /**
     * Image callbacks from the profile dialog interface are not used here.
     */
    override fun onImageImported(uri: Uri) {}
    override fun onImageCaptured(uri: Uri) {}
}
