package com.zaldenex.boom

import adapter.getGlobalPosition
import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.PostCommentElementBinding
import com.zaldenex.boom.custom_view.MMPostView
import com.zaldenex.boom.model.APIArrayResultKT
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.MDPollOption
import com.zaldenex.boom.model.MDPost
import com.zaldenex.boom.model.MMMAPIError
import log.Logger2
import me.l_2
import app.image.DateUtils
import util.showMessage
import util.showToast

class MMPostContentFragment {

    // Leaves the post when the age check fails
    private fun ageRestrictionHandler(dialogProvider: () -> Dialog?): (Long, Int) -> Unit = { birthday, _ ->
        if (!DateUtils.isAdult(birthday)) {
            showToast("\ud83d\udd1e\u6b64\u8cbc\u6587\u9808\u5e74\u6eff\u5341\u516b\u6b72\u624d\u53ef\u4ee5\u700f\u89bd\ud83d\udd1e")
            // If there is no dialog, or its owner is not the pager activity, the toast is still
            // shown but the post stays open.
            val activity = dialogProvider()?.ownerActivity
            (activity as? MMPostContentPagerActivity)?.closeCurrentPost()
        }
    }

    private val errorLogger: (Throwable) -> Unit = { e -> Logger2.logError(e, "") }

    private val postErrorLogger: (Throwable) -> Unit = { e -> Logger2.logError(e, "") }

    private val commentsErrorLogger: (Throwable) -> Unit = { e -> Logger2.logError(e, "") }

    // On HTTP 400 the local vote is reverted and false is returned
    private fun pollVoteErrorHandler(option: MDPollOption): (MMMAPIError) -> Boolean = { error ->
        if (error.httpStatusCode == 400) {
            // Flips the flag back so the poll no longer shows a vote the server refused. Other
            // statuses return true and leave the flag as it is.
            option.userPolled = !option.userPolled
            refreshPollViews(post3)
            showMessage(error.message)
            false
        } else {
            true
        }
    }

    private val pollsLoadedHandler: (APIArrayResultKT) -> Unit = { result ->
        post3?.polls = result.array
        refreshPollViews(post3)
    }

    private val pollVoteErrorLogger: (Throwable) -> Unit = { e -> Logger2.logError(e, "") }

    /**
     * Failures passed here are dropped with no log or message.
     */
    private val ignoreError: (Throwable) -> Unit = { }

    private class MMPostContentExtraSpaceLinearLayoutManager(context: Context) :
        LinearLayoutManager(context, RecyclerView.VERTICAL, false) {

        public override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
            super.calculateExtraLayoutSpace(state, l_2.super_(extraLayoutSpace, 1000))
        }

        override fun requestChildRectangleOnScreen(
            parent: RecyclerView,
            child: View,
            rect: Rect,
            immediate: Boolean
        ): Boolean {
            // Returning false means no scroll is performed, so a focused or resized child never
            // pulls the list to itself.
            return false
        }

        override fun requestChildRectangleOnScreen(
            parent: RecyclerView,
            child: View,
            rect: Rect,
            immediate: Boolean,
            focusedChildVisible: Boolean
        ): Boolean {
            // This overload is kept in line with the one above so a focus change also causes no
            // scroll.
            return false
        }

        public override fun getExtraLayoutSpace(state: RecyclerView.State?): Int {
            // A fixed 2000 px of extra layout space makes items outside the viewport get laid out
            // ahead of scrolling.
            return 2000
        }
    }

    private fun postUpdateListener(binding: PostCommentElementBinding) = object : MMPostView.OnPostUpdateListener {
        override fun onPostUpdated(mdPost: MDPost) {
            // Only a value of 1 selects the button. Any other value clears it.
            binding.collectButton.isSelected = mdPost.collection == 1
            binding.likeButton.isSelected = mdPost.like == 1
        }
    }

    private val onCommentsLoadedListener: (ArrayList<MDPost>) -> Unit = { mdComments ->
        val size = mdComments.size
        if (adapterAd != null) {
            // With ads the comment index is mapped to its position in the concat adapter
            recyclerView?.scrollToPosition(
                concatAdapter.getGlobalPosition(adapterAd!!, adapterAd!!.getAdjustedPosition(size))
            )
        } else {
            // The comment count is used as the adapter position when no ad adapter shifts the
            // positions.
            recyclerView?.scrollToPosition(size)
        }
        mainAdapter?.notifyDataSetChanged()
    }

    private val pollsErrorLogger: (Throwable) -> Unit = { e -> Logger2.logError(e, "") }

    /**
     * Takes the fourth destructured component. A null there gives a null post.
     */
    private val extractPost: (APIObjectResultKT) -> MDPost? = { (_, _, _, post) -> post as MDPost? }
}
