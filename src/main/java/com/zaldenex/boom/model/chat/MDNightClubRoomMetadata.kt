/*
 * Holds one night-club room record that is stored in the Firebase Realtime Database and also
 * serialized with Gson. On a database write, createdAt is excluded and serverTimestamp sends the
 * server-time placeholder under "createdAt"; on a read, the stored number lands in createdAt
 * instead. Firebase neither reads nor writes leftUser, rightUser or roomPreviewUsers, so after a
 * database read they keep their defaults. The time helpers compare startTime and endTime, as epoch
 * milliseconds, against the device clock at the moment of the call.
 */
package com.zaldenex.boom.model.chat

import androidx.annotation.Keep
import com.google.firebase.database.Exclude
import com.google.firebase.database.PropertyName
import com.google.firebase.database.ServerValue
import com.zaldenex.boom.model.MDUser
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Calendar

@Keep
data class MDNightClubRoomMetadata(

    @get:Exclude
    @set:PropertyName("createdAt")
    var createdAt: Long? = 0L,

    // Written to the database under "createdAt"; the stored value is read back into createdAt.
    @get:PropertyName("createdAt")
    @set:Exclude
    var serverTimestamp: Map<String, String>? = ServerValue.TIMESTAMP,

    @field:SerializedName("moderatorUID")
    val moderatorUID: String = "",

    @field:SerializedName("createdByUserId")
    val createdByUserId: String = "Firebase",

    @field:SerializedName("id")
    val id: String = "",

    @get:PropertyName("isOpened")
    @set:PropertyName("isOpened")
    @field:SerializedName("isOpened")
    var isOpened: Boolean = false,

    @field:SerializedName("name")
    val name: String = "",

    @field:SerializedName("type")
    val type: String = "",

    @field:SerializedName("roomUserLimit")
    val roomUserLimit: Int = 0,
    @field:SerializedName("roomUsersCount")
    val roomUsersCount: Int = 0,

    @field:SerializedName("leftUserID")
    val leftUserID: String? = null,

    @get:Exclude
    @set:Exclude
    @field:SerializedName("leftUser")
    var leftUser: MDUser? = null,

    @field:SerializedName("rightUserID")
    val rightUserID: String? = null,

    @get:Exclude
    @set:Exclude
    @field:SerializedName("rightUser")
    var rightUser: MDUser? = null,

    @field:SerializedName("startTime")
    val startTime: Long = 0L,

    @field:SerializedName("endTime")
    val endTime: Long = 0L,

    @field:SerializedName("coverURL")
    val coverURL: String? = null,

    @field:SerializedName("score")
    val score: MDLivePkScore = MDLivePkScore(),

    @field:SerializedName("layoutType")
    val layoutType: Int = LAYOUT_TYPE_DEFAULT,

    @get:Exclude
    @set:Exclude
    var roomPreviewUsers: ArrayList<MDPublicRoomUser> = arrayListOf(),
) : Serializable {

    // True for any start earlier than now plus 24 hours, so rooms that already started, and the
    // default startTime of 0, also count.
    fun isInNext24(): Boolean {
        val now = Calendar.getInstance()
        now.add(Calendar.HOUR, 24)
        val roomStartTime = Calendar.getInstance()
        roomStartTime.apply { timeInMillis = startTime }
        return roomStartTime.before(now)
    }

    // Both bounds are strict: at exactly startTime or endTime this is false, and with both at
    // their default 0 it is always false.
    fun isOnAir(): Boolean {
        val now = Calendar.getInstance()
        val roomStartTime = Calendar.getInstance()
        roomStartTime.apply { timeInMillis = startTime }
        val roomEndTime = Calendar.getInstance()
        roomEndTime.apply { timeInMillis = endTime }
        return now.after(roomStartTime) && now.before(roomEndTime)
    }

    // Matches day-of-year and year in the device's default time zone, so the same instant can be
    // today on one device and not on another.
    fun isToday(): Boolean {
        val now = Calendar.getInstance()
        val roomStartTime = Calendar.getInstance()
        roomStartTime.apply { timeInMillis = startTime }
        return now.get(Calendar.DAY_OF_YEAR) == roomStartTime.get(Calendar.DAY_OF_YEAR) &&
                now.get(Calendar.YEAR) == roomStartTime.get(Calendar.YEAR)
    }

    // True only when all three are empty, as in a default-constructed record; createdByUserId is
    // not checked because it defaults to "Firebase".
    fun isEmpty(): Boolean {
        return type.isEmpty() && moderatorUID.isEmpty() && id.isEmpty()
    }

    // Values for layoutType, which defaults to LAYOUT_TYPE_DEFAULT.
    companion object {

        const val LAYOUT_TYPE_DEFAULT = 0
        const val LAYOUT_TYPE_HIDE_GIFT_AND_SCORE = 1
    }
}
