/*
 * Shows a compact preview card for a referenced post, with its text and a thumbnail from the
 * post's first media. The binding is inflated lazily without attaching it, and init adds its root
 * at once, so the views exist before any setter runs. setData fills the text and starts the image
 * load. showUnavailableState puts a fixed notice in place of the content, and clearContent empties
 * the text and images for reuse.
 */
package com.zaldenex.boom.custom_view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.binding.PostReferenceBinding
import com.bc3ts.baoliao.R
import com.zaldenex.boom.GlideHelper
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.MDPost
import com.squareup.picasso.Picasso

class MMPostReferenceView(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    /**
     * The binding is built on first access, and that happens in init. LazyThreadSafetyMode.NONE
     * adds no locking, so it relies on access from the UI thread.
     */
    private val binding: PostReferenceBinding by lazy(LazyThreadSafetyMode.NONE) {
        PostReferenceBinding.inflate(LayoutInflater.from(this.context), this, false)
    }

    init {

        addBindingRoot()
    }

    fun setData(mdPost: MDPost) {
        val title = mdPost.title
        val content = mdPost.content
        // With no title, the content moves into the title slot with up to two lines, and the
        // separate content line is hidden.
        if (TextUtils.isEmpty(title)) {
            binding.postTitleText.maxLines = 2
            binding.postTitleText.text = content
            binding.postContentText.visibility = View.GONE

        } else {
            binding.postTitleText.maxLines = 1
            binding.postTitleText.text = title
            binding.postContentText.text = content
            binding.postContentText.visibility = View.VISIBLE
        }

        // The placeholder is set before loading, so a post with no media, or a load still in
        // progress, never shows an older picture.
        binding.postPictureView.setImageResource(R.drawable.image_holder_white)

        val postMedia = mdPost.media
        if (postMedia != null ) {
            val media = postMedia.firstOrNull()
            if (media != null) {
                // Only the first media item is used. Type 0 loads the image URL built from
                // postImageUrl, and type 3 loads the video cover built from videoUploadUrl.
                GlideHelper.getRequestManager(binding.postPictureView)
                        .load(when (media.type) {
                            0 -> media.getMediaUrl(MMAPI.postImageUrl)
                            3 -> media.getCoverUrl(MMAPI.videoUploadUrl)
                            else -> ""
                        })
                        .autoClone()
                        .into(binding.postPictureView)
            }
        }

    }

    fun showUnavailableState() {
        binding.postTitleText.maxLines = 1
        binding.postTitleText.text = "您目前無法看到此文章"
        binding.postContentText.text = "沒有權限，或是文章已刪除"
        binding.postContentText.visibility = View.VISIBLE
        binding.postTitleText.maxLines = 2

        // The placeholder goes on the holder view, and the main picture view is emptied.
        binding.postPictureHolderView.setImageResource(R.drawable.image_holder_white)
        binding.postPictureView.setImageResource(0)
    }

    fun clearContent() {
        binding.postTitleText.text = ""
        binding.postContentText.text = ""
        // Pending Picasso loads on both image views are cancelled first, so a late result cannot
        // fill a cleared card.
        Picasso.get().cancelRequest(binding.postPictureHolderView)
        Picasso.get().cancelRequest(binding.postPictureView)
        binding.postPictureHolderView.setImageResource(0)
        binding.postPictureView.setImageResource(0)
    }

    fun addBindingRoot() {
        addView(binding.getRoot())
    }
}
