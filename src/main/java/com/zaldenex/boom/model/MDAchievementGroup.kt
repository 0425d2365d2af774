/*
 * Describes an achievement group, with its id, name, picture and achievement count, mapped from
 * JSON and serializable.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class MDAchievementGroup(
    @SerializedName("id")
    var groupId: Int = 0,
    @SerializedName("name")
    var groupName: String = "",
    @SerializedName("picture")
    var groupPicture: String = "",
    @SerializedName("count")
    val achievementCount: String = ""
) : Serializable {

    companion object {
        /**
         * Builds a catch-all entry with id -1 and the name 全部 ("all"). It starts from the defaults
         * and then sets the var fields, so picture and count stay empty.
         */
        fun zeroGroup(): MDAchievementGroup {
            val group = MDAchievementGroup()
            group.groupId = -1
            group.groupName = "全部"
            return group
        }
    }
}
