/*
 * Models a sticker set that Gson reads from JSON and Room stores in the StickerSet table keyed by
 * id, and builds URIs for its artwork. getIconUri and getImageUri join MMAPI.stickerUrl, the set
 * id and a file name. getIconUri first checks isHistorySet and, for that set, returns an
 * android.resource URI to a drawable built from MMApplication.appContext resources.
 */
package com.zaldenex.boom.model

import android.net.Uri
import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import com.google.gson.annotations.SerializedName
import com.zaldenex.boom.MMApplication
import com.zaldenex.boom.R
import com.zaldenex.boom.api.MMAPI
import java.io.Serializable

/**
 * Every column has a default, so Kotlin gives the class a no-argument constructor that Gson and
 * Room can use.
 */
@Keep
@Entity(tableName = "StickerSet", primaryKeys = arrayOf("id"))
data class MDStickerSet(
        @SerializedName("id")
        @ColumnInfo()
        var id: Int = 0,

        @SerializedName("name")
        @ColumnInfo()
        var name: String = "",

        @SerializedName("image")
        @ColumnInfo()
        var image: String = "",

        @SerializedName("icon")
        @ColumnInfo()
        var icon: String = "",

        @SerializedName("info")
        @ColumnInfo()
        var info: String = "",

        @SerializedName("status")
        @ColumnInfo()
        var status: Int = NOT_BOUGHT
        ) : Serializable {
        /**
         * status holds one of these, and a new set starts as NOT_BOUGHT.
         */
        companion object {
                const val NOT_BOUGHT    = 0
                const val BOUGHT        = 1
        }

        fun getIconUri(): Uri {
                // The history set has no remote icon; point at a bundled drawable instead
                if (isHistorySet()) {
                        val resources = MMApplication.appContext.resources
                        return Uri.Builder()
                                .scheme(android.content.ContentResolver.SCHEME_ANDROID_RESOURCE)
                                .authority(resources.getResourcePackageName(R.drawable.history_preview))
                                .appendPath(resources.getResourceTypeName(R.drawable.history_preview))
                                .appendPath(resources.getResourceEntryName(R.drawable.history_preview))
                                .build()
                }
                // The remote icon path is the sticker bucket, then the set id, then the icon file
                // name, e.g. id 12 with "a.png" gives stickerUrl + "12/a.png".
                return Uri.parse(MMAPI.stickerUrl + id + "/" + icon)
        }

        /**
         * Unlike getIconUri, this has no history-set case, so a history set yields stickerUrl +
         * "0/" + image.
         */
        fun getImageUri(): String {
                return MMAPI.stickerUrl + id + "/" + image
        }

        /**
         * Both default values must match, so an instance built from JSON lacking id and name also
         * counts as history.
         */
        fun isHistorySet(): Boolean {
                return id == 0 && name.isEmpty()
        }

}
