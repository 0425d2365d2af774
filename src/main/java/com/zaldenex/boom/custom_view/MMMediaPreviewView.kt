/*
 * A LinearLayout that shows a thumbnail for one media item beneath an unlock overlay view.
 * bindMedia stores its arguments and refreshes the overlay first. It then branches on media type:
 * type 0 is shown as an image and type 3 gets a play icon and its cover. Each branch paints a
 * placeholder color and posts a Glide load sized to this view's width. Other type values leave the
 * image views as they were. The overlay's unlock callbacks are forwarded to this view's listeners.
 */
package com.zaldenex.boom.custom_view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.MDMedia
import com.zaldenex.boom.model.MDPost
import app.binding.MediaPreviewBinding
import app.image.ActivityUtil
import app.image.BitmapUtils

class MMMediaPreviewView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    lateinit var binding: MediaPreviewBinding

    /**
     * lateinit, so reading it before the first bindMedia throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mMedia: MDMedia
    var mMediaRemainCount = 0
    var mPost: MDPost? = null
    /**
     * Passed to the overlay only when non-null. A null keeps whatever view type the overlay
     * already had.
     */
    var mUnlockViewType: Int? = null

    lateinit var preview: ImageView
    lateinit var previewHolder: ImageView
    lateinit var play: ImageView

    var onMediaUnlockListener: (() -> Unit)? = null
    var onMediaUnlockAllListener: ((ArrayList<Any>?) -> Unit)? = null

    init {
        binding = MediaPreviewBinding.inflate(LayoutInflater.from(this.context), this, true)

        play = binding.imagePlay
        previewHolder = binding.imageHolder
        preview = binding.imagePreview

        // In layout edit mode the overlay's callbacks are not wired.
        if (!isInEditMode) {
            binding.mediaUnlockView.onMediaUnlockAllListener = { mediaList ->
                @Suppress("UNCHECKED_CAST")
                onMediaUnlockAllListener?.invoke(mediaList as ArrayList<Any>?)
            }
            binding.mediaUnlockView.onMediaUnlockListener = {
                onMediaUnlockListener?.invoke()
            }
        }
    }

    fun bindMedia(media: MDMedia, mediaRemainCount: Int = 0, post: MDPost? = null, unlockViewType: Int? = null) {
        mMedia = media
        mMediaRemainCount = mediaRemainCount
        mPost = post
        mUnlockViewType = unlockViewType
        val type = media.type
        val name = media.name

        // The overlay is refreshed before the type branch, so it updates even for types that load
        // no image.
        binding.mediaUnlockView.refreshUnlockState(media, post)
        binding.mediaUnlockView.setRemainMediaCount(mediaRemainCount)
        if (unlockViewType != null) {
            binding.mediaUnlockView.setMediaUnlockViewType(unlockViewType)
        }

        when (type) {
            0 -> {
                play.visibility = GONE
                preview.visibility = VISIBLE
                previewHolder.setBackgroundColor(
                    BitmapUtils.colorFromString(media.name ?: media.cover ?: "0")
                )
                // Clears any image left from an earlier bind so the placeholder color shows until
                // the new load finishes.
                previewHolder.setImageDrawable(null)
                previewHolder.visibility = VISIBLE

                // post runs the load after the current UI message. By then a laid-out view has the
                // width that sizes the requested URL.
                post {
                    loadPreview(this, media)
                }
            }
            3 -> {
                // Unlike type 0, this branch does not change preview's visibility.
                play.visibility = VISIBLE
                previewHolder.setBackgroundColor(
                    BitmapUtils.colorFromString(media.cover ?: "0")
                )
                previewHolder.setImageDrawable(null)
                previewHolder.visibility = VISIBLE

                post {
                    loadCover(this, media)
                }
            }
        }
    }

    /**
     * A shortcut that uses the defaults: a remain count of 0, no post, and no change to the
     * overlay's view type.
     */
    fun setMediaa(media: MDMedia) {
        bindMedia(media)
    }

    private companion object {
        fun loadPreview(v: MMMediaPreviewView, media: MDMedia) {
            try {
                val activity = ActivityUtil.getActivity(v.preview.context)
                // Stops when the host activity is already destroyed, because Glide refuses loads
                // for destroyed activities. A null activity lets the load go ahead.
                if (activity != null && activity.isDestroyed) {
                    return
                }
                Glide.with(v.preview)
                    .load(
                        if (TextUtils.isEmpty(media.name))
                            media.getCoverUrl(MMAPI.postImageUrl, v.width)
                        else
                            media.getMediaUrl(MMAPI.postImageUrl, v.width)
                    )
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(v.preview)
            } catch (ex: Exception) {
                // Any failure is recorded in Crashlytics and not rethrown, so binding goes on
                // without an image.
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
        }

        fun loadCover(v: MMMediaPreviewView, media: MDMedia) {
            try {
                // Covers for type 3 are built from videoUploadUrl, while loadPreview uses
                // postImageUrl.
                Glide.with(v.preview)
                    .load(media.getCoverUrl(MMAPI.videoUploadUrl, v.width))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(v.preview)
            } catch (ex: Exception) {
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
        }
    }
}
