/*
 * Shows a bottom sheet where the current user picks one of their exchangeable items from a
 * three-column grid and gives it to `user`. `onCreate` builds the views, links the adapter's
 * selection to the give button and starts the first load. `onAttachedToWindow` then adjusts the
 * sheet once its container exists. Tapping the button posts the gift. On success the dialog
 * dismisses itself, shows a toast and records an analytics event.
 */
package com.zaldenex.boom

import app.analytics.AnalyticsTracker
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.SelectUserDialogBinding2
import app.image.ToastUtils
import app.network.withProgress
import com.bc3ts.baoliao.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.MDUser
import com.zaldenex.boom.model.MDUserItem
import com.zaldenex.boom.model.output.MDOUserItemGive
import recycler.BbBoxAdapterWrapper
import util.DimenUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.Logger2

class GiveMoneyDialog(context: Context, val user: MDUser, private var callback: ((Any?) -> Unit)? = null) : BottomSheetDialog(context, R.style.BottomSheetEdit) {
    lateinit var binding: SelectUserDialogBinding2

    lateinit var mView: View

    private lateinit var headerView: View

    private lateinit var mmAdapter: UserItemAdapter

    lateinit var mHeaderAndFooterRecyclerViewAdapter: BbBoxAdapterWrapper

    private fun onGiveClick(view: View) {
        // Nothing happens without a selection. Results are observed on the main thread because
        // `dismiss` and the toast touch the UI. On failure the error is only logged and the dialog
        // stays open, so the user can tap again.
        mmAdapter.selectedItem?.also { item ->
            MMAPI.apiEndpointInstance
                .postUserItemGive(MDOUserItemGive(item.id, user.id))
                .observeOn(AndroidSchedulers.mainThread())
                .withProgress(context)
                .subscribe({
                    dismiss()
                    ToastUtils.showMessage("已贈送「${item.name}」給 ${user.name}")
                    // The last argument is a count of 1, because a single selected item is given
                    // per request.
                    AnalyticsTracker.getInstance().logGift(user.id, item.id, 1)
                }, {
                    Logger2.log(it, "")
                })
        }
    }

    fun loadHistory() {
        // The success callback is empty, so only load failures get handling here, and they are
        // just logged.
        mmAdapter.loadDataDefault(binding.swipeRefreshLayout)
            .subscribe({
            }, {
                Logger2.log(it, "")
            })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // `design_bottom_sheet` is the Material sheet container. It is looked up here rather than
        // in `onCreate` because the window is attached by now, and the peek height makes the sheet
        // open partly at 300dp.
        BottomSheetBehavior
            .from(findViewById<View>(R.id.design_bottom_sheet)!!)
            .peekHeight = DimenUtil.dp(300)
        (mView.parent as View).setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SelectUserDialogBinding2.inflate(layoutInflater)
        mView = binding.root
        setContentView(mView)
        // Three columns, scrolling vertically.
        val layoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
        mmAdapter = UserItemAdapter(context)
        // This is set before `loadHistory` runs at the end of `onCreate`, so the first load
        // already sees it.
        mmAdapter.exchangeableOnly = true
        mHeaderAndFooterRecyclerViewAdapter = BbBoxAdapterWrapper(mmAdapter)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = mHeaderAndFooterRecyclerViewAdapter
        headerView = layoutInflater.inflate(R.layout.view_group_invite_header, null)
        mmAdapter.onSelectionChanged = { item: MDUserItem? ->
            binding.button.isEnabled = item != null
        }
        // The button starts disabled and is enabled only by `onSelectionChanged` reporting a
        // non-null item.
        binding.button.isEnabled = false
        binding.button.setOnClickListener(::onGiveClick)
        binding.swipeRefreshLayout.isEnabled = false
        binding.swipeRefreshLayout.isNestedScrollingEnabled = false
        // The swipe layout is disabled, and this callback always reports that the child can scroll
        // up, so a drag never starts a pull-to-refresh. The layout is still passed to
        // `loadDataDefault`.
        binding.swipeRefreshLayout.setOnChildScrollUpCallback { parent, child ->
            return@setOnChildScrollUpCallback true
        }

        // Move the bottom bar into the sheet container so it stays pinned at the bottom
        findViewById<FrameLayout>(R.id.container)!!.also {
            val bottomBar = binding.viewBottomBar
            (bottomBar.parent as ViewGroup?)?.removeView(bottomBar)
            it.addView(bottomBar)
            (bottomBar.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.BOTTOM
        }
        // The load starts last, after the adapter, filter and button wiring are in place.
        loadHistory()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }
}
