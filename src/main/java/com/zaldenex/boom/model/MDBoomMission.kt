package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import java.util.ArrayList
import com.google.gson.annotations.SerializedName as c_2

/**
 * Property names differ from the keys: "done" fills remain and "goals" fills count.
 */
@Keep
data class MDBoomMission(
    @field:c_2("id")
    var id: Int = 0,
    @field:c_2("name")
    var name: String = "",
    @field:c_2("button_name")
    var buttonName: String = "",
    @field:c_2("icon_url")
    var icon: String = "",
    @field:c_2("app_url")
    var appUrl: String? = "",
    @field:c_2("done")
    var remain: Int = 0,
    @field:c_2("goals")
    var count: Int = 0,
    @field:c_2("item_id")
    var itemId: Int = 0,
    @field:c_2("item_count")
    var itemCount: Int = 0,
    @field:c_2("mission_item")
    var missionItem: ArrayList<MDItem>,
    @field:c_2("experience")
    var exp: Int = 0,
    @field:c_2("status")
    var status: String = "",
    @field:c_2("end_time")
    var endTime: Long = 0,
    @field:c_2("type")
    var type: String = ""
) : Serializable {
    /**
     * Status and type fields are compared against these exact strings, so they must match the
     * server text character for character.
     */
    companion object {
        val STATUS_MISSION_DONE = "已完成未領取"
        val STATUS_MISSION_COMPLETE = "已完成已領取"
        val STATUS_MISSION_GO = "未完成"
        val TYPE_COIN = "每日任務"
        val TYPE_DIAMOND = "鑽石特別任務"
        /**
         * Item ids as carried in itemId.
         */
        val ITEM_DIAMOND = 1
        val ITEM_COIN = 3
    }
}
