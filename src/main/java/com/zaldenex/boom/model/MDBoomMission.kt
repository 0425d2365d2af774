/*
 * Holds one mission record from JSON: its progress counts, reward items, experience, end time, and
 * Chinese status and type strings that can be checked against the companion constants.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import java.util.ArrayList
import com.google.gson.annotations.SerializedName

/**
 * remain reads the server's "done" key and count reads "goals", so remain is the amount done, not
 * the amount left.
 */
@Keep
data class MDBoomMission(
    @field:SerializedName("id")
    var id: Int = 0,
    @field:SerializedName("name")
    var name: String = "",
    @field:SerializedName("button_name")
    var buttonName: String = "",
    @field:SerializedName("icon_url")
    var icon: String = "",
    @field:SerializedName("app_url")
    var appUrl: String? = "",
    @field:SerializedName("done")
    var remain: Int = 0,
    @field:SerializedName("goals")
    var count: Int = 0,
    @field:SerializedName("item_id")
    var itemId: Int = 0,
    @field:SerializedName("item_count")
    var itemCount: Int = 0,
    @field:SerializedName("mission_item")
    var missionItem: ArrayList<MDItem>,
    @field:SerializedName("experience")
    var exp: Int = 0,
    @field:SerializedName("status")
    var status: String = "",
    @field:SerializedName("end_time")
    var endTime: Long = 0,
    @field:SerializedName("type")
    var type: String = ""
) : Serializable {
    /**
     * Statuses cover unfinished, done but unclaimed, and done and claimed; types cover daily and
     * special diamond missions.
     */
    companion object {
        val STATUS_MISSION_DONE = "已完成未領取"
        val STATUS_MISSION_COMPLETE = "已完成已領取"
        val STATUS_MISSION_GO = "未完成"
        val TYPE_COIN = "每日任務"
        val TYPE_DIAMOND = "鑽石特別任務"
        val ITEM_DIAMOND = 1
        val ITEM_COIN = 3
    }
}
