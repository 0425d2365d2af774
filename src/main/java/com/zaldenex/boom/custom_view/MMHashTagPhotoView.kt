/*
 * Shows a hashtag's picture. A background color from the hashtag name appears first, then the
 * hashtag's first media is loaded through Glide. load fetches the media from MMAPI and hands the
 * first item to bindMedia on the main thread. Both paths begin with bindWithoutMedia, which resets
 * the view.
 */
package com.zaldenex.boom.custom_view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.MDMedia
import app.image.BitmapUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.Logger2

/**
 * #標籤的代表圖：有媒體時顯示它的預覽（影片顯示封面），沒有時顯示由標籤名稱決定的底色
 */
class MMHashTagPhotoView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    /** 清單種類 searchType 與 centerCrop 只決定裁切方式，圖本身都一樣 */
    fun bindMedia(media: MDMedia, searchType: Int?, hashtagName: String, centerCrop: Boolean) {
        bindWithoutMedia(searchType, hashtagName, centerCrop)
        // Type 3, or a media with an empty name, loads a cover URL: from videoUploadUrl for type 3
        // and from postImageUrl otherwise. Every other media loads its own URL from postImageUrl.
        val url = if (media.type == 3 || TextUtils.isEmpty(media.name))
            media.getCoverUrl(if (media.type == 3) MMAPI.videoUploadUrl else MMAPI.postImageUrl)
        else
            media.getMediaUrl(MMAPI.postImageUrl)
        Glide.with(this).load(url).into(this)
    }

    fun bindWithoutMedia(searchType: Int?, hashtagName: String, centerCrop: Boolean) {
        // Clearing cancels any earlier Glide request on this view, so an old image cannot land
        // over the new binding.
        Glide.with(this).clear(this)
        scaleType = if (centerCrop) ScaleType.CENTER_CROP else ScaleType.FIT_CENTER
        setImageDrawable(null)
        setBackgroundColor(BitmapUtils.colorFromString(hashtagName))
    }

    /** 先顯示底色，再向伺服器取得該標籤的詳細資料，以它的第一個媒體為代表圖；此 view 已換綁其他標籤時不套用 */
    fun load(groupId: Int?, hashtagName: String, centerCrop: Boolean) {
        // The view's tag records which hashtag it shows now. A reply for an older hashtag fails
        // the check in subscribe and is dropped.
        tag = hashtagName
        bindWithoutMedia(groupId, hashtagName, centerCrop)
        MMAPI.endpoint.getPostHashTagMedia(hashtagName)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                val media = result.data.media.firstOrNull()
                // An empty media list keeps the color, and errors are only logged.
                if (media != null && tag == hashtagName) bindMedia(media, groupId, hashtagName, centerCrop)
            }, { Logger2.logError(it, "") })
    }
}
