/*
 * Models one image or video attachment read from JSON and builds its display URLs. getMediaUrl and
 * getCoverUrl first pick a URL: an absolute server URL if present, otherwise the base URL joined
 * with the stored path. Images then pass through getResizedUrl, which isResizedWebpAvailable
 * gates. Videos pass through getHlsUrl. The result depends on type and status.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zaldenex.boom.api.MMAPI
import config.AppConfigHolder
import java.io.Serializable
import logging.Logger

/**
 * Width and height default to 100 and status to DEFAULT; tumb is marked transient, so Java
 * serialization skips it.
 */
@Keep
data class MDMedia @JvmOverloads constructor(
    @SerializedName("type")
    var type: Int = MEDIA_TYPE_IMAGE,
    @SerializedName("name")
    var name: String? = "",
    @SerializedName("thumb")
    @Expose(serialize = false, deserialize = false)
    @Transient
    var tumb: String? = "",
    @SerializedName("width")
    var width: Int = 100,
    @SerializedName("height")
    var height: Int = 100,
    @SerializedName("status")
    var status: String = MEDIA_STATUS_DEFAULT,

    @Expose(serialize = false, deserialize = false)
    var uriStringForUpload: String? = null,

    @SerializedName("cover")
    var cover: String? = null,

    /**
     * 解鎖物品
     * 非物品為 NULL
     */
    @SerializedName("unlock_item")
    var unlockItem: MDMediaUnlockItem? = null,

    @SerializedName("media_url")
    @Expose(serialize = false, deserialize = true)
    private var _mediaUrl: String? = null,
    @Expose(serialize = false, deserialize = true)
    @SerializedName("cover_url")
    private var _coverUrl: String? = null,

    @SerializedName("id")
    var id: Int? = null,

    @Expose(serialize = true, deserialize = false)
    @SerializedName("adult_detect")
    var adultDetect: MDMediaAdultDetect? = null
) : Serializable {

    /**
     * Rewrites a finished video's upload path to its HLS form, so ".../upload/video/a.mp4" becomes
     * ".../hls/video/a.m3u8"; any other status or path shape comes back unchanged.
     */
    private fun getHlsUrl(
        url: String
    ): String {
        // Callers must pass only video media; any other type throws.
        if (type != MEDIA_TYPE_VIDEO)
            throw Exception("又不是影片幹嘛叫我")
        return if (status == MEDIA_STATUS_COMPLETED && url.contains(".mp4") && url.contains("/video/") && url.contains("/upload/"))
            url.replace(".mp4", ".m3u8")
                .replace("/upload/", "/hls/")
        else
            url
    }

    /**
     * Strips any size suffix back to .jpg, then appends the size variant. With viewSize 800,
     * "a_500x500.webp" becomes "a.jpg" and then "a_1000x1000.webp"; a viewSize of 600 or below
     * gives the 500 variant.
     */
    private fun getResizedUrl(
        url: String,
        viewSize: Int = 500
    ): String {
        return if (isResizedWebpAvailable(url))
            url
            .replace("_500x500.webp$".toRegex(), ".jpg")
            .replace("_1000x1000.webp$".toRegex(), ".jpg")
            .replace(
                ".jpg$".toRegex(),
                if (viewSize > 600) "_1000x1000.webp" else "_500x500.webp"
            )
        else
            url
    }

    /**
     * Resizing applies only when the URL contains one of the three MMAPI base URLs and the app
     * config enables small user images.
     */
    private fun isResizedWebpAvailable(
        url: String
    ): Boolean {
        val isAdminImage = url.contains(MMAPI.postImageUrl) ||
                url.contains(MMAPI.videoUploadUrl) ||
                url.contains(MMAPI.mediaBaseUrl)
        val isResizedMediaImageEnable =
            AppConfigHolder.instance.config.app.appUserSmallImageEnable
        return isAdminImage && isResizedMediaImageEnable
    }

    /**
     * Copies only id, type, name and cover; status, size and server URLs keep their current
     * values.
     */
    fun fill(media: MDMedia) {
        id = media.id
        type = media.type
        name = media.name
        cover = media.cover
    }

    /**
     * Gives "m3u8" for a completed video, "mp4" for any other video status, and an empty string
     * for non-video types.
     */
    val videoSourceType: String
        get() = if (type == MEDIA_TYPE_VIDEO) {
            if (status == MEDIA_STATUS_COMPLETED) {
                "m3u8"
            } else "mp4"
        } else ""

    @JvmOverloads
    fun getCoverUrl(
        baseUrl: String,
        viewSize: Int = 500
    ): String {
        Logger.log("$baseUrl $viewSize")
        // A cover_url containing "//" counts as absolute and is used as is; otherwise cover is
        // appended to baseUrl.
        val unresizedUrl = if (_coverUrl?.contains("//") == true)
            _coverUrl!!
        else
            baseUrl + cover
        return getResizedUrl(unresizedUrl, viewSize)
    }

    @JvmOverloads
    fun getMediaUrl(
        baseUrl: String,
        viewSize: Int = 500
    ): String {
        // Precedence is media_url, then a name already holding a full URL, then baseUrl joined
        // with name.
        val unresizedUrl = if (_mediaUrl?.contains("//") == true) {
            _mediaUrl!!
        } else if (name?.contains("//") == true) {
            name!!
        } else
            baseUrl + name
        // YouTube, Vimeo and URL image types return the chosen URL without rewriting.
        return when(type) {
            MEDIA_TYPE_IMAGE -> getResizedUrl(unresizedUrl, viewSize)
            MEDIA_TYPE_VIDEO -> getHlsUrl(unresizedUrl)
            else -> unresizedUrl
        }
    }

    companion object {
        const val MEDIA_TYPE_IMAGE = 0
        const val MEDIA_TYPE_YOUTUBE = 1
        const val MEDIA_TYPE_VIMEO = 2
        const val MEDIA_TYPE_VIDEO = 3
        const val MEDIA_TYPE_URL_IMAGE = 10
        const val MEDIA_STATUS_DEFAULT = "DEFAULT"
        const val MEDIA_STATUS_CONVERTING = "CONVERTING"
        const val MEDIA_STATUS_COMPLETED = "COMPLETED"
        const val MEDIA_STATUS_FAILED = "FAILED"

         /**
          * Sets only type and the local URI, so status starts as DEFAULT and size as 100 by 100.
          */
         fun createMediaForUpload(
             type: Int,
             uriStringForUpload: String
         ) = MDMedia(
             type = type,
             uriStringForUpload = uriStringForUpload
         )
    }
}
