/*
 * Lists eight group statuses: Gson reads them from numeric string keys, while getByValue converts
 * raw integers, so a new status needs an entry in both places.
 */
package com.zaldenex.boom.model

import com.google.gson.annotations.SerializedName

/**
 * Each constant carries its number twice, in the SerializedName key and in value; both must change together.
 */
enum class MDEGroupStatus(var value:Int) {
    @SerializedName("0")
    EMPTY_0(0),
    @SerializedName("1")
    申請中_1(1),
    @SerializedName("2")
    一般成員_2(2),
    @SerializedName("3")
    板主_3(3),
    @SerializedName("4")
    管理員_4(4),
    @SerializedName("5")
    封鎖_5(5),
    @SerializedName("6")
    邀請中_6(6),
    @SerializedName("7")
    邀請申請中_7(7);

    companion object {
        /**
         * Unknown values such as 8 or -1 return EMPTY_0, so callers cannot tell them apart from a
         * real 0.
         */
        fun getByValue(value:Int): MDEGroupStatus {
            return when (value) {
                0 -> EMPTY_0
                1 -> 申請中_1
                2 -> 一般成員_2
                3 -> 板主_3
                4 -> 管理員_4
                5 -> 封鎖_5
                6 -> 邀請中_6
                7 -> 邀請申請中_7
                else -> EMPTY_0
            }
        }
    }
}
