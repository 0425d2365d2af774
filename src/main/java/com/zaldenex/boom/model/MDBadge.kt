package com.zaldenex.boom.model

import androidx.annotation.Keep
import com.bc3ts.baoliao.R
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class MDBadge(
    @field:SerializedName("id")
    var id: Int = 0,
    @field:SerializedName("name")
    var name: String = "",
    @field:SerializedName("type")
    var type: Int = 0,
    @field:SerializedName("priority")
    var priority: Int = 0
) : Serializable {
    // The stored value is kept, but the getter always derives the icon from the badge id
    var boomBadgeIcon: Int = 0
        get() = when (id) {
            // Only ids 1 and 2 get a drawable; any other id yields a transparent color resource.
            1 -> R.drawable.ic_badge_admin_padding
            2 -> R.drawable.ic_badge_moderator_padding
            else -> android.R.color.transparent
        }
}
