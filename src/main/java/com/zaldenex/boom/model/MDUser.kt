/*
 * Holds one user profile as read from JSON by Gson, including counts, verification tier, exp
 * progress, item, social and config sub-objects. The nested types fill the item and social slots.
 * Derived properties and helper methods turn raw fields into UI values: color and icon resources,
 * a short diamond string, an exp ratio, and an id with the anonymous prefix removed. fill() copies
 * another instance's fields into this one. equals() compares users by id alone.
 */
package com.zaldenex.boom.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import com.bc3ts.baoliao.R
import java.io.Serializable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class MDUser(
    @SerializedName(value = "id", alternate = ["firebase_uid"])
    var id: String = "",

    @SerializedName(value = "name")
    var name: String = "",

    @SerializedName(value = "info")
    var info: String = "",

    @SerializedName(value = "level")
    var level: Int = 0,

    @SerializedName(value = "money")
    var money: Int = 0,

    @SerializedName(value = "diamond")
    var diamond: Int? = 0,

    @SerializedName(value = "relationship")
    var relationship: MDRelationship = MDRelationship(),

    @SerializedName(value = "badge")
    var badge: ArrayList<MDBadge> = ArrayList(),

    @SerializedName(value = "follow_count")
    var followCount: Int = 0,

    @SerializedName(value = "fans_count")
    var fansCount: Int = 0,

    @SerializedName(value = "tag_id")
    var tagId: String = "",

    @SerializedName(value = "birthday")
    var birthday: Long? = 0L,

    @SerializedName(value = "gender")
    var gender: Int? = 0,

    @SerializedName("updated_time")
    var updatedTime: Long = 0,

    @SerializedName(value = "boom_verified")
    var boomVerified: Int = 0,

    @SerializedName("key")
    var key: String = "",

    @SerializedName(value = "medal_media")
    var medalMedia: ArrayList<MDAchievementMedalItemMedia>? = null,

    @SerializedName("description")
    var description: String = "",

    @SerializedName("notification_config")
    var notificationConfig: MDNotificationConfig = MDNotificationConfig(),

    @SerializedName("exp")
    var exp: Int = 0,

    @SerializedName("next_level_exp")
    var nextLevelExp: Int = 0,

    @SerializedName("using_item")
    var usingItem: MDUsingItem? = null,

    @SerializedName("social")
    var social: MDSocial? = null,

    @SerializedName(value = "subscription", alternate = ["subscription_config"])
    var subscriptionConfig: MDSubscriptionConfig? = null,

    @SerializedName("config")
    var config: MDUserConfig? = null,

    @SerializedName("ban_status")
    var banStatus: String? = null,

    @SerializedName("fans17Image")
    var fans17Image: String? = null,

    @SerializedName("isFans17")
    var isFans17: Boolean = false

) : Serializable {

    @Keep
    data class MDUsingItem(
        @SerializedName("head_frame")
        val headFrame: MDUserItem? = null,
        @SerializedName("medal")
        val medal: MDUserItem? = null,
    ) : Serializable

    // Under a Gson instance that honours Expose, the two url fields are read from JSON but never
    // written back. The id fields go both ways.
    @Keep
    data class MDSocial(
        @SerializedName("instagram_id")
        var instagram_id: String? = null,
        @Expose(serialize = false, deserialize = true)
        @SerializedName("instagram_url")
        val instagram_url: String? = null,
        @SerializedName("twitter_id")
        var twitter_id: String? = null,
        @Expose(serialize = false, deserialize = true)
        @SerializedName("twitter_url")
        val twitter_url: String? = null
    ) : Serializable

    // Has a backing field, but the getter never reads it; it works out the color from boomVerified
    // on every read.
    var boomVerifiedColorResource: Int = 0
        @ColorRes
        get() {
            // Values 1, 2 and 3 each have their own color, and -1 has a dark one. Any other value,
            // including the default 0, gets the same color as tier 1.
            return when (boomVerified) {
                1 -> R.color.mm_yellow_fcb700
                2 -> R.color.mm_blue_67bde9
                3 -> R.color.mm_purple_9d75cf
                -1 -> R.color.black_333232
                else -> R.color.mm_yellow_fcb700
            }
        }
        set(value) {
            field = value
        }

    var boomVerifiedIcon: Int = 0
        @DrawableRes
        get() {
            // Unlike the color, any value other than 1, 2, 3 or -1, including 0, gets a
            // transparent resource, so no badge appears.
            return when (boomVerified) {
                1 -> R.drawable.icon_verified_1_small_mini
                2 -> R.drawable.icon_verified_2_small_mini
                3 -> R.drawable.icon_verified_3_small_mini
                -1 -> R.drawable.icon_verified_neg1_small_mini
                else -> android.R.color.transparent
            }
        }
        set(value) {
            field = value
        }

    override fun equals(other: Any?): Boolean {
        // Two users with the same id are equal even if every other field differs. For any other
        // type, Any.equals compares identity, so the result is false.
        return when (other) {
            is MDUser -> {
                this.id == other.id
            }
            else -> {
                super.equals(other)
            }
        }
    }

    private fun formatNumber(number: Int): String {
        // Cuts rather than rounds to one decimal. For example, 123456 becomes 12.3456, times 10 is
        // 123.456, floored to 123, then divided by 10 gives "12.3萬". 150000000 gives "1.5億".
        // Values below 10000, including negatives, are shown as plain digits.
        return when {
            number in 10000..99999999 -> {
                "%.1f萬".format(Math.floor((number.toDouble() / 10000.0) * 10) / 10)
            }
            number >= 100000000 -> {
                "%.1f億".format(Math.floor((number.toDouble() / 100000000.0) * 10) / 10)
            }
            else -> {
                number.toString()
            }
        }
    }

    // Assigns references, so this user then shares the list and sub-objects of the given user.
    // banStatus, fans17Image and isFans17 are not copied and keep their current values.
    fun fill(user: MDUser) {
        this.id = user.id
        this.name = user.name
        this.info = user.info
        this.level = user.level
        this.money = user.money
        this.diamond = user.diamond
        this.relationship = user.relationship
        this.badge = user.badge
        this.followCount = user.followCount
        this.fansCount = user.fansCount
        this.tagId = user.tagId
        this.birthday = user.birthday
        this.gender = user.gender
        this.updatedTime = user.updatedTime
        this.boomVerified = user.boomVerified
        this.key = user.key
        this.medalMedia = user.medalMedia
        this.description = user.description
        this.notificationConfig = user.notificationConfig
        this.exp = user.exp
        this.nextLevelExp = user.nextLevelExp
        this.usingItem = user.usingItem
        this.social = user.social
        this.subscriptionConfig = user.subscriptionConfig
        this.config = user.config
    }

    fun getDiamondCount(): String {
        // A null diamond count shows as "0". Otherwise the count goes through the 萬/億 shortening.
        diamond?.let { return formatNumber(it) }
        return "0"
    }

    fun getExpPercent(): Float {
        // Float division, so exp 30 with nextLevelExp 120 gives 0.25. When both are 0 the result
        // is NaN, which the next line turns into 0.
        val percent = exp.toFloat() / nextLevelExp
        return if (percent.isNaN()) 0f else percent
    }

    fun getAnonymousId(): String {
        // Removes every occurrence of the prefix, not only the leading one. For example,
        // "anonymous_abc" becomes "abc".
        return this.id.replace("anonymous_", "")
    }

    override fun hashCode(): Int {
        // Folds every field into the hash, including the three that fill() skips, with the usual
        // multiply-by-31 chain. Booleans add 1 or 0, and nulls add 0.
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + info.hashCode()
        result = 31 * result + level
        result = 31 * result + money
        result = 31 * result + (diamond?.hashCode() ?: 0)
        result = 31 * result + relationship.hashCode()
        result = 31 * result + badge.hashCode()
        result = 31 * result + followCount
        result = 31 * result + fansCount
        result = 31 * result + tagId.hashCode()
        result = 31 * result + (birthday?.hashCode() ?: 0)
        result = 31 * result + (gender?.hashCode() ?: 0)
        result = 31 * result + updatedTime.hashCode()
        result = 31 * result + boomVerified
        result = 31 * result + key.hashCode()
        result = 31 * result + (medalMedia?.hashCode() ?: 0)
        result = 31 * result + description.hashCode()
        result = 31 * result + notificationConfig.hashCode()
        result = 31 * result + exp
        result = 31 * result + nextLevelExp
        result = 31 * result + (usingItem?.hashCode() ?: 0)
        result = 31 * result + (social?.hashCode() ?: 0)
        result = 31 * result + (subscriptionConfig?.hashCode() ?: 0)
        result = 31 * result + (config?.hashCode() ?: 0)
        result = 31 * result + (banStatus?.hashCode() ?: 0)
        result = 31 * result + (fans17Image?.hashCode() ?: 0)
        result = 31 * result + (if (isFans17) 1 else 0)
        return result
    }

    fun isAnonymous(): Boolean {
        return this.id.startsWith("anonymous_")
    }
}
