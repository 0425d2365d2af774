/*
 * Shows a post's first media item as one preview with a single corner mark, plus a blur overlay
 * and hint text for safe-search posts. bindMedias stores the post and media list that the computed
 * flags read, then sets the preview, the blur and the mark. onMeasure runs updateLayout, which
 * switches between a small and a big layout only when the width class changes, moving the mark and
 * setting the hint text. CURRENT_SIZE is shared state: updateLayout writes it and bindMedias reads
 * it to decide whether the multi-photo icon shows. Clicks on the mark act only when the
 * safe-search flag holds, toggling the blur.
 */
package com.zaldenex.boom.custom_view.mediaview

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.zaldenex.boom.R
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.api.MMFavor
import com.zaldenex.boom.model.MDMedia
import com.zaldenex.boom.model.MDPost
import config.AppConfigHolder
import app.binding.MediaOnePageBinding
import app.image.SafeSearchBlurDialog
import com.zaldenex.boom.custom_view.mediaview.MMBaseMediaView

class MMOnePageMediaView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : MMBaseMediaView(context, attrs, defStyleAttr), View.OnClickListener {
    val SIZE_SMALL = 0
    val SIZE_BIG = 1
    /**
     * Starting at -1, which matches neither size, means the first updateLayout never returns
     * early, whichever branch applies.
     */
    var CURRENT_SIZE = -1
    var mPost: MDPost? = null
    /**
     * Read once when the view is created and used as the base for the small/big width threshold.
     */
    var mScreenWidth = Resources.getSystem().displayMetrics.widthPixels
    lateinit var mMedias: ArrayList<MDMedia>

    lateinit var binding: MediaOnePageBinding

    init {
        binding = MediaOnePageBinding.inflate(LayoutInflater.from(context), this, true)
        if (isInEditMode) {
        }
    }

    /**
     * These flags are computed on every read from mPost and mMedias, so they follow the latest
     * bindMedias call.
     */
    val 顯示多圖標記: Boolean
        get() = mMedias.size > 1

    /**
     * False when the post is null or its unlockType is null or 0.
     */
    val 顯示解鎖標記: Boolean
        get() = mPost?.unlockType != null && mPost?.unlockType != 0

    /**
     * All four conditions must hold: the post's safeSearch is true, its group privacy equals 1,
     * the remote config switch is on and the user's blur setting is on; a null post gives false.
     */
    val 顯示安全搜尋標記: Boolean
        get() = mPost?.safeSearch == true && mPost?.group?.privacy == 1 && AppConfigHolder.instance.config.post.postAndroidSafeSearchAlertIsEnable && MMFavor.getInstance().setting.enableSafeSearchBlur

    val 顯示影片標記: Boolean
        get() = mMedias.any { it.type == 3 }

    override fun setMediaIndicatorVisible(visible: Boolean) {

    }

    override fun setMediaCountVisible(visible: Boolean) {

    }

    @SuppressLint("SetTextI18n")
    override fun bindMedias(medias: ArrayList<MDMedia>, mediaOwnerId: String, post: MDPost?) {
        this.mPost = post
        this.mMedias = medias

        // A post with visibility 0 shows its author's avatar (an empty id if the user is null),
        // blurred, with no mark and no hint text. It returns before the empty-list check, so it
        // works with no media at all.
        if (post != null && post.visibility == 0) {
            binding.mediaPreview.bindMedia(MDMedia(0, MMAPI.getAvatarUrl(
                    (post.user?.id
                            ?: ""), 0)), 0, post)
            binding.markingImage.setImageResource(0)
            binding.markingImage.setOnClickListener(null)
            binding.markingImage.isClickable = false
            binding.blurView.setBlurred(true)
            binding.blurView.visibility = View.VISIBLE
            binding.blurInfoText.visibility = View.GONE
            return
        }

        // With an empty list nothing further is bound.
        if (medias.size == 0) return

        binding.mediaPreview.bindMedia(medias[0], 0, post)
        binding.mediaPreview.play.visibility = View.GONE
        binding.blurView.setBlurred(顯示安全搜尋標記)
        binding.blurView.visibility = if (顯示安全搜尋標記) View.VISIBLE else View.GONE
        binding.blurInfoText.visibility = if (顯示安全搜尋標記) View.VISIBLE else View.GONE

        // Priority is unlock, then safe search, then video, then multiple photos, then none; only
        // the safe-search mark is clickable, with this view as listener.
        if (顯示解鎖標記) {
            binding.markingImage.setImageResource(R.drawable.icon_one_page_mark_unlock)
            binding.markingImage.setOnClickListener(null)
            binding.markingImage.isClickable = false
        } else if (顯示安全搜尋標記) {
            binding.markingImage.setImageResource(R.drawable.icon_one_page_mark_safe_search)
            binding.markingImage.setOnClickListener(this)
            binding.markingImage.isClickable = true
        } else if (顯示影片標記) {
            binding.markingImage.setImageResource(R.drawable.icon_one_page_mark_play)
            binding.markingImage.setOnClickListener(null)
            binding.markingImage.isClickable = false
        } else if (顯示多圖標記) {
            // The photos icon shows only once the view is in big size; on a bind before any
            // measure CURRENT_SIZE is -1, so no icon is set and updateLayout's big branch adds it
            // later.
            binding.markingImage.setImageResource(if (CURRENT_SIZE == SIZE_BIG) R.drawable.icon_one_page_mark_photos else 0)
            binding.markingImage.setOnClickListener(null)
            binding.markingImage.isClickable = false
        } else {
            binding.markingImage.setImageResource(0)
            binding.markingImage.setOnClickListener(null)
            binding.markingImage.isClickable = false
        }
    }

    // Narrow views get a centred mark and no hint text; wide views align the mark to the end
    fun updateLayout() {
        // For example, a 1080 px screen gives a threshold of about 385.7 px: a 300 px view counts
        // as small, a 400 px view as big.
        if (measuredWidth < mScreenWidth / 2.8) {
            // Returning when the size is unchanged keeps the rules and icon from being redone on
            // every measure pass.
            if (CURRENT_SIZE == SIZE_SMALL) {
                return
            }

            CURRENT_SIZE = SIZE_SMALL
            val layoutParams = binding.markingImage.layoutParams as RelativeLayout.LayoutParams?
            layoutParams?.removeRule(RelativeLayout.ALIGN_PARENT_END)
            layoutParams?.addRule(RelativeLayout.CENTER_IN_PARENT)

            // Clears the photos icon only when it would be the chosen mark, so higher-priority
            // marks stay.
            if (!顯示解鎖標記 && !顯示安全搜尋標記 && !顯示影片標記 && 顯示多圖標記) {
                binding.markingImage.setImageResource(0)
            }

            binding.blurInfoText.text = ""
        } else {
            if (CURRENT_SIZE == SIZE_BIG) {
                return
            }

            CURRENT_SIZE = SIZE_BIG
            val layoutParams = binding.markingImage.layoutParams as RelativeLayout.LayoutParams?
            layoutParams?.removeRule(RelativeLayout.CENTER_IN_PARENT)
            layoutParams?.addRule(RelativeLayout.ALIGN_PARENT_END)
            // The isInitialized check comes first because onMeasure can run before bindMedias, and
            // the flag getters read mMedias; a post with visibility 0 also gets no icon.
            if (this::mMedias.isInitialized && mPost?.visibility != 0 && !顯示解鎖標記 && !顯示安全搜尋標記 && !顯示影片標記 && 顯示多圖標記) {
                binding.markingImage.setImageResource(R.drawable.icon_one_page_mark_photos)
            }
            binding.blurInfoText.text = "可能有敏感內容，可進貼文選擇是否正常顯示。"
        }
    }

    override fun onClick(v: View?) {
        if (v == binding.markingImage) {
            if (顯示解鎖標記) {

            } else if (顯示安全搜尋標記) {
                // A visible blur means the content is hidden: tapping reveals it, switches to the
                // off icon and runs the safe-search dialog check, while a second tap restores the
                // blur and hint.
                if (binding.blurView.visibility == View.VISIBLE) {
                    binding.markingImage.setImageResource(R.drawable.icon_one_page_mark_safe_search_off)
                    binding.blurView.setBlurred(false)
                    binding.blurView.visibility = View.GONE
                    SafeSearchBlurDialog.checkSafeSearchBlur(context)
                } else {
                    binding.markingImage.setImageResource(R.drawable.icon_one_page_mark_safe_search)
                    binding.blurView.setBlurred(true)
                    binding.blurView.visibility = View.VISIBLE
                    binding.blurInfoText.visibility = View.VISIBLE
                }
            } else if (顯示影片標記) {

            } else if (顯示多圖標記) {

            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (isInEditMode) {
            return
        }
        // Runs after super.onMeasure so measuredWidth holds the new value; skipped in the layout
        // editor.
        updateLayout()
    }

    /**
     * The listener goes on the whole view, not on the mark.
     */
    override fun setOnItemClickListener(onClickListener: OnClickListener) {
        setOnClickListener(onClickListener)
    }
}
