/*
 * Gson-mapped model holding the "daily_bonus" and "missions" JSON arrays as mutable lists that
 * start out empty.
 */
package com.zaldenex.boom.model

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

data class MDBoomMissionList(

    @SerializedName("daily_bonus")
    var dailyBonus: ArrayList<MDDailyBonus> = ArrayList(),

    @SerializedName("missions")
    var mission: ArrayList<MDBoomMission> = ArrayList()

)
