/*
 * Shows a post and lets the user send a system broadcast about it. start puts the post into the
 * intent under "EXTRA_POST_DATA", and onCreate reads it back, closes at once if it is absent, and
 * fills the title and content fields with shortened text. Choosing the confirm menu item runs
 * submitBroadcast. It checks that both fields are non-empty, sends the title, content and post id
 * through MMAPI, and closes the screen on success. The post field is set only in onCreate and read
 * in submitBroadcast, so submitting relies on onCreate having stored a non-null post.
 */
package com.zaldenex.boom

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.bc3ts.baoliao.R
import com.zaldenex.boom.api.BaseRewardActivity
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.MDPost
import com.zaldenex.boom.model.output.MDOSystemBroadcast
import app.binding.PostBroadcastBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.Logger2
import text.StringUtils
import app.image.ToastUtils
import app.network.RxErrorHandler

class MMPostBroadcastActivity : BaseRewardActivity() {
    /**
     * Post to broadcast.
     */
    private var post: MDPost? = null
    /**
     * Assigned first thing in onCreate; as lateinit, reading it before then throws.
     */
    lateinit var binding: PostBroadcastBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PostBroadcastBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra gives null here, and the screen then finishes without showing anything.
        post = intent.getSerializableExtra("EXTRA_POST_DATA") as MDPost?
        if (post == null) {
            finish()
            return
        }
        Logger2.logVerbose(post.toString())
        binding.mmPostView.setPostData(post)

        var title: String = post?.title ?: ""
        // Only titles over 20 characters are shortened: truncate is asked for 17 and three dots
        // are added. The shortened text is what submitBroadcast later sends, unless the user edits
        // it.
        if (title.length > 20)
            title = StringUtils.truncate(title, 17) + "..."
        binding.broadcastTitle.setText(title)

        var content: String = post?.content ?: ""
        // Content over 50 characters is cut the same way, with truncate at 47 plus the three dots.
        if (content.length > 50)
            content = StringUtils.truncate(content, 47) + "..."
        binding.broadcastContent.setText(content)

        setSupportActionBar(binding.toolbar)
        val ab = supportActionBar
        // Relies on setSupportActionBar having just given an action bar; !! throws if it is null.
        ab!!.setDisplayHomeAsUpEnabled(true)

        binding.toolbar.setNavigationOnClickListener { v -> onNavigationClick(this, v) }
    }

    private fun onNavigationClick(activity: MMPostBroadcastActivity,
                                  view: View) {
        activity.finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_post_broadcast, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true for every item, so all items count as handled, though only menu_confirm
        // triggers anything.
        if (item.itemId == R.id.menu_confirm) submitBroadcast()
        return true
    }

    private fun submitBroadcast() {
        val title = binding.broadcastTitle.text.toString()
        if (title.isEmpty()) {
            ToastUtils.showMessage("請輸入標題")
            return
        }
        val content = binding.broadcastContent.text.toString()
        if (content.isEmpty()) {
            ToastUtils.showMessage("請輸入內容")
            return
        }
        // Title and content are read again from the fields rather than taken from the checked
        // locals. post!! relies on onCreate having kept a non-null post. Results are observed on
        // the main thread, so the toast and finish run on the UI thread.
        val source = MMAPI.apiEndpointInstance
                .addSystemBroadcast(MDOSystemBroadcast(binding.broadcastTitle.text.toString(),
                        binding.broadcastContent.text.toString(),
                        post!!.id))
                .observeOn(AndroidSchedulers.mainThread())
        // Only the success callback is supplied; the two null arguments pass no handler in those
        // slots.
        RxErrorHandler.subscribeMMDefaults(source,
                null,
                {
                    ToastUtils.showToast("通知已發送")
                    finish()
                },
                null,
                this)
    }

    companion object {
        fun start(mdPost: MDPost,
                  context: Context) {
            // The extra key must match the one onCreate reads, or the opened screen finishes
            // straight away.
            val intent = Intent(context, MMPostBroadcastActivity::class.java)
            intent.putExtra("EXTRA_POST_DATA", mdPost)
            context.startActivity(intent)
        }
    }
}
