/*
 * Shows a translucent overlay on a media item that carries either a "+N" count of further media or
 * a tappable unlock-cost button, and starts the paid unlock flow from that button.
 * refreshUnlockState stores the media and post, places the button with updateButtonLayout
 * according to mViewType, fills the coloured cost text and decides whether the button shows.
 * setRemainMediaCount and setUnlockCostVisible both end in updateBackground, so the dark
 * background appears only while one of the two texts is visible. Every onDraw runs
 * applyResponsiveStyle, which switches between a small and a normal text style by comparing the
 * view's width with the screen width. A click goes to the companion's onUnlockClick, which opens a
 * confirmation dialog and sends the unlock request.
 */
package com.zaldenex.boom.custom_view

import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Canvas
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.binding.MediaUnlockBinding
import app.group.view.MediaUnlockAllHandler
import app.group.view.MediaUnlockHandler
import app.image.ToastUtils
import logging.Logger
import app.network.handleErrors
import app.network.withProgress
import com.bc3ts.baoliao.R
import com.zaldenex.boom.MMProductListActivity
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.MDMedia
import com.zaldenex.boom.model.MDMediaUnlockItem
import com.zaldenex.boom.model.MDPost
import com.zaldenex.boom.model.output.MDOMediaUnlock
import com.zaldenex.boom.model.output.MDOPostUnlock
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The view inflates its own layout in init, so the binding fields can be used right after
 * construction.
 */
class MMMediaUnlockView constructor(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    lateinit var binding: MediaUnlockBinding
    var mMedia: MDMedia? = null
    var mPost: MDPost? = null
    var onMediaUnlockListener: (() -> Unit)? = null
    var onMediaUnlockAllListener: ((Any?) -> Unit)? = null

    /**
     * The style is picked from the measured width. On a 1080 px wide screen the threshold is about
     * 385.7 px, so a view 300 px wide gets the small style. With a density of 3 its count padding
     * is (3 * 3 + 0.5).toInt() = 9 px. The + 0.5f rounds dp to the nearest pixel.
     */
    fun applyResponsiveStyle() {
        val threshold = mScreenWidth / 2.8
        val currentWidth = measuredWidth

        if (currentWidth < threshold) {

            // CURRENT_SIZE records the style already applied, so a redraw in the same size class
            // changes no view properties. It starts at 1, so a first draw in the normal class
            // keeps the styles from the layout file.
            if (CURRENT_SIZE == 0) return
            CURRENT_SIZE = 0

                binding.remainCountText.textSize = 24f
                val s0 = resources.displayMetrics.density
                binding.remainCountText.setPadding(
                        (3f * s0 + 0.5f).toInt(),
                        (3f * s0 + 0.5f).toInt(),
                        (3f * s0 + 0.5f).toInt(),
                        (3f * s0 + 0.5f).toInt()
                )
                // With a density of 3, the small button gets 21 px of horizontal and 15 px of
                // vertical padding, and no gap between icon and text.
                binding.unlockCostText.compoundDrawablePadding = (0f * s0 + 0.5f).toInt()
                binding.unlockCostText.setPadding(
                        (7 * s0 + 0.5f).toInt(),
                        (5 * s0 + 0.5f).toInt(),
                        (7 * s0 + 0.5f).toInt(),
                        (5 * s0 + 0.5f).toInt()
                )
                binding.unlockCostText.textSize = 12f

                binding.unlockCostText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_diamond_reward_18, 0, 0, 0)
        }
        else {
            if (CURRENT_SIZE == 1) return
            CURRENT_SIZE = 1

                binding.remainCountText.textSize = 24f
                val s0 = resources.displayMetrics.density
                binding.remainCountText.setPadding(
                        (5f * s0 + 0.5f).toInt(),
                        (5f * s0 + 0.5f).toInt(),
                        (5f * s0 + 0.5f).toInt(),
                        (5f * s0 + 0.5f).toInt()
                )
                binding.unlockCostText.compoundDrawablePadding = (5f * s0 + 0.5f).toInt()
                binding.unlockCostText.setPadding(
                        (20 * s0 + 0.5f).toInt(),
                        (10 * s0 + 0.5f).toInt(),
                        (20 * s0 + 0.5f).toInt(),
                        (10 * s0 + 0.5f).toInt()
                )
                binding.unlockCostText.textSize = 14f

            binding.unlockCostText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_button_diamond, 0, 0, 0)
        }
    }

    // 根據類型設置按鈕的位置
    fun updateButtonLayout() {
        // Any value other than 1 or 2 leaves the button's layout rules as they are. Rules added
        // here stay on the shared LayoutParams until a later call removes them.
        when (mViewType) {
            1 -> { // 貼文
                val s = binding.unlockCostText.layoutParams
                s as RelativeLayout.LayoutParams
                // Type 1 pins the button to the bottom edge and drops the centring rule that type
                // 2 adds.
                s.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                s.removeRule(RelativeLayout.CENTER_IN_PARENT)
                binding.unlockCostText.layoutParams = s
            }
            2 -> { // 單張圖片
                val s = binding.unlockCostText.layoutParams
                s as RelativeLayout.LayoutParams
                s.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                s.addRule(RelativeLayout.CENTER_IN_PARENT)
                s.addRule(RelativeLayout.CENTER_HORIZONTAL)
                binding.unlockCostText.layoutParams = s
            }
        }
    }

    /**
     * The style is checked before each draw, so a size change takes effect on the next redraw.
     */
    override fun onDraw(canvas: Canvas) {
        applyResponsiveStyle()
        super.onDraw(canvas)
    }

    /**
     * This value selects the branch in updateButtonLayout and in the post-unlock case of
     * refreshUnlockState.
     */
    var mViewType = 2

    var CURRENT_SIZE = 1 // 0: small, 1: normal
    /**
     * The width is read once, in pixels, from the system display metrics when the view is created.
     */
    var mScreenWidth = Resources.getSystem().displayMetrics.widthPixels

    /**
     * refreshUnlockState copies this from the post, and unlockPost sends it as the post to unlock.
     */
    var mIntPostId: Int = 0


    /**
     * These handlers take the view as a parameter instead of using this, and they are reached only
     * through the click listener set up in init.
     */
    companion object {

        /**
         * The dialog and which arguments are unused. On success the response is applied by
         * MediaUnlockAllHandler, which passes the media to onMediaUnlockAllListener.
         */
        private fun unlockPost(unlockView: MMMediaUnlockView, mediaUnlockItem: MDMediaUnlockItem, dialog: DialogInterface, which: Int) {
            MMAPI.apiEndpointInstance.postUnlock(MDOPostUnlock(unlockView.mIntPostId, mediaUnlockItem))
                    .observeOn(AndroidSchedulers.mainThread())
                    .handleErrors()
                    .withProgress(unlockView.context)
                    .subscribe(MediaUnlockAllHandler(unlockView))
        }

        /**
         * The neutral dialog button opens the product list for topping up and sends no request.
         */
        private fun openTopUpFromPostDialog(unlockView: MMMediaUnlockView, dialog: DialogInterface, which: Int) {
            MMProductListActivity.start(unlockView.context)
        }

        private fun onCancelUnlockAll(dialog: DialogInterface, dialogId: Int) {
            dialog.cancel()
        }

        /**
         * This needs mMedia and its id to be non-null when the positive button is pressed, because
         * the id is read with !!.
         */
        private fun unlockMedia(unlockView: MMMediaUnlockView, mediaUnlockItem: MDMediaUnlockItem, dialog: DialogInterface, which: Int) {
            MMAPI.apiEndpointInstance.mediaUnlock(MDOMediaUnlock(unlockView.mMedia!!.id!!, mediaUnlockItem))
                    .observeOn(AndroidSchedulers.mainThread())
                    .handleErrors()
                    .withProgress(unlockView.context)
                    .subscribe(MediaUnlockHandler(unlockView))
        }

        private fun openTopUpFromMediaDialog(unlockView: MMMediaUnlockView, dialog: DialogInterface, which: Int) {
            MMProductListActivity.start(unlockView.context)
        }

        private fun onCancelDialog(dialog: DialogInterface, dialogId: Int) {
            dialog.cancel()
        }

        /**
         * The branch follows the post's unlockType, not mViewType. So an image view inside an
         * unlock-type-1 post still offers to unlock the whole post.
         */
        private fun onUnlockClick(unlockView: MMMediaUnlockView, v: View) {
            Logger.debug("binding.textViewUnlockCount.setOnClickListener ")
            // The owner never gets a dialog, only a toast.
            if (unlockView.isOwnPost()) {
                ToastUtils.showMessage("別人要花費鑽石才能看到")
            } else {

                val post = unlockView.mPost
                when (post?.unlockType) {

                    1 -> {

                        if (post != null) {

                            // If the post has no unlockItem, the click does nothing.
                            post.unlockItem?.let { mediaUnlockItem ->
                                AlertDialog.Builder(unlockView.context)
                                        .setTitle("提示")
                                        .setMessage("確定使用 ${mediaUnlockItem.count}鑽石 直接解鎖全部照片嗎？")
                                        .setPositiveButton("花費鑽石") { d, w ->
                                            unlockPost(unlockView, mediaUnlockItem, d, w)
                                        }
                                        .setNeutralButton("前往儲值") { d, w ->
                                            openTopUpFromPostDialog(unlockView, d, w)
                                        }
                                        .setNegativeButton("取消") { d, w ->
                                            onCancelUnlockAll(d, w)
                                        }
                                        .show()
                            }
                        }
                    }

                    2 -> {

                        // The media's own unlockItem sets the price here. Without it, no dialog
                        // opens.
                        unlockView.mMedia?.unlockItem?.let { mediaUnlockItem ->
                            AlertDialog.Builder(unlockView.context)
                                    .setTitle("提示")
                                    .setMessage("要花費${mediaUnlockItem.count}鑽石解鎖嗎？")
                                    .setPositiveButton("花費鑽石") { d, w ->
                                        unlockMedia(unlockView, mediaUnlockItem, d, w)
                                    }
                                    .setNeutralButton("前往儲值") { d, w ->
                                        openTopUpFromMediaDialog(unlockView, d, w)
                                    }
                                    .setNegativeButton("取消") { d, w ->
                                        onCancelDialog(d, w)
                                    }
                                    .show()
                        }

                    }

                    else -> {
                        // A null post, or any unlockType other than 1 or 2, ends in a toast.
                        ToastUtils.showMessage("暫時無法解鎖")
                    }

                }

            }
        }
    }

    init {
        gravity = Gravity.CENTER
        setBackgroundResource(R.color.black30)
        // The layout is inflated straight into this view.
        binding = MediaUnlockBinding.inflate(LayoutInflater.from(context), this)
        // In the layout editor no click listener is set, so the preview does not reach the dialog
        // or API code.
        if (!isInEditMode) {
            binding.unlockCostText.isClickable = true
            binding.unlockCostText.setOnClickListener { v -> onUnlockClick(this, v) }

        }
    }

    /**
     * Changing the type re-runs the full state update with the media and post already stored.
     */
    fun setMediaUnlockViewType(pType: Int) {
        this.mViewType = pType
        // 同時刷新狀態
        refreshUnlockState(mMedia, mPost)
    }

    /**
     * Zero hides the count. Any other value shows it, for example 5 becomes "+5", and hides the
     * cost button.
     */
    fun setRemainMediaCount(count: Int) {
        binding.remainCountText.visibility = VISIBLE
        if (count == 0) {
            binding.remainCountText.visibility = GONE
        } else {
            binding.remainCountText.visibility = VISIBLE
            setUnlockCostVisible(false)
            binding.remainCountText.text = "+$count"
        }

        updateBackground()
    }

    /**
     * The remaining count wins: asking to show the button while the count is visible still hides
     * the button.
     */
    fun setUnlockCostVisible(visible: Boolean) {
        if(visible) {
            if(binding.remainCountText.visibility == VISIBLE) {
                binding.unlockCostText.visibility = GONE
            } else {
                binding.unlockCostText.visibility = VISIBLE
            }
        } else
            binding.unlockCostText.visibility = GONE

        updateBackground()
    }

    /**
     * Both arguments are stored before the null check, so a call with a null media or post clears
     * the earlier state and hides the button.
     */
    fun refreshUnlockState(pMedia: MDMedia?, pPost: MDPost?) {

        mMedia = pMedia
        mPost = pPost

        if (mMedia == null || mPost == null) {
            setUnlockCostVisible(false)
            return
        }

        updateButtonLayout()

        mPost = pPost
        // The post id is kept for a later post unlock request.
        mIntPostId = mPost!!.id
        when (mPost!!.unlockType) {

            1 -> { // 1) 貼文內容限制解鎖

                when (mViewType) {
                    1 -> { // 貼文

                        // For a count of 30 the full text is "30 解鎖全部", and only the first 2
                        // characters, the length of "30", are coloured.
                        val unlockCountText = "${mPost?.unlockItem?.count}" // "30"
                        val unlockCountFullText = "${mPost?.unlockItem?.count}" + " 解鎖全部" // ex."30 解鎖全部"
                        val spannableText: Spannable = SpannableString(unlockCountFullText)
                        val backgroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.mm_blue_abe2fe))
                        spannableText.setSpan(backgroundColorSpan, 0, unlockCountText.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        binding.unlockCostText.text = spannableText
                        // The calls below run right after this one and set the final visibility.
                        setUnlockCostVisible(true)

                        if (isOwnPost())
                            setUnlockCostVisible(true) // 自己看不需要花鑽石
                        else {
                            // For viewers other than the owner, the button shows only when the
                            // media's name is null or empty. A non-empty name hides it.
                            if (mMedia?.name.isNullOrEmpty())
                                setUnlockCostVisible(true) // name 為 空，需要解鎖
                            else
                                setUnlockCostVisible(false)
                        }
                    }

                    2 -> { // 單張圖片
                        setUnlockCostVisible(false)
                    }
                }
            }

            2 -> { // 2) 單張圖片限制解鎖
                // Without a media-level unlockItem there is no price to show, so the button is
                // hidden.
                if (mMedia?.unlockItem != null) {
                    val unlockCountText = "${mMedia!!.unlockItem!!.count}"
                    val unlockCountFullText = "${mMedia!!.unlockItem!!.count}" + " 解鎖"
                    val spannableText: Spannable = SpannableString(unlockCountFullText)
                    val backgroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.mm_blue_abe2fe))
                    spannableText.setSpan(backgroundColorSpan, 0, unlockCountText.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    binding.unlockCostText.text = spannableText

                    // The visibility rules match the post-unlock case: always shown to the owner,
                    // otherwise shown only when the media name is empty.
                    if (isOwnPost())
                        setUnlockCostVisible(true)
                    else {
                        if (mMedia?.name.isNullOrEmpty())
                            setUnlockCostVisible(true)
                        else
                            setUnlockCostVisible(false)
                    }
                } else {
                    setUnlockCostVisible(false)
                }
            }

            3 -> { // 3) 完全開放
                setUnlockCostVisible(false)
            }

            else -> {
                setUnlockCostVisible(false)
            }
        }
    }

    /**
     * A null post, or a null isMe, counts as not owned.
     */
    fun isOwnPost(): Boolean {
        if (mPost?.isMe == true)
            return true
        else
            return false
    }

    /**
     * Resource id 0 removes the background, so the media below shows through when nothing is
     * displayed.
     */
    fun updateBackground() {
        if (binding.unlockCostText.visibility == VISIBLE || binding.remainCountText.visibility == VISIBLE) {
            setBackgroundResource(R.color.black30)
        } else
            setBackgroundResource(0)
    }

    /**
     * Measuring and resizing are left entirely to RelativeLayout.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

}
