/*
 * Describes one sticker that serves three mappings. Gson reads it from JSON, Room stores it in the
 * Sticker table keyed by id, and Firebase maps stickerSetId under set_id. Each row references an
 * MDStickerSet by its id.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import com.google.firebase.database.Exclude
import com.google.firebase.database.PropertyName
import com.zaldenex.boom.api.MMAPI
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Deleting an MDStickerSet row also removes its Sticker rows, through the cascading foreign key on
 * stickerSetId.
 */
@Keep
@Entity(tableName = "Sticker",
        primaryKeys = arrayOf("id"),
        foreignKeys = arrayOf(
                ForeignKey(entity = MDStickerSet::class,
                        parentColumns = arrayOf("id"),
                        childColumns = arrayOf("stickerSetId"),
                        onDelete = ForeignKey.CASCADE)
        ))
data class MDSticker(
        @SerializedName("id") @ColumnInfo var id: Int = 0,
        @SerializedName("set_id")
        @get:PropertyName("set_id")
        @set:PropertyName("set_id")
        var stickerSetId: Int = 0,
        @SerializedName("image") @ColumnInfo var image: String = "",
        @SerializedName("sound") @ColumnInfo var sound: String = "") : Serializable {

    // Excluded from Firebase mapping because it is derived from stickerSetId and image on each
    // read.
    @get:Exclude
    val imageUri: String
        // For set 4 and image "a.png" this gives stickerUrl + "4/a.png".
        get() = "${MMAPI.stickerUrl}$stickerSetId/$image"


}
