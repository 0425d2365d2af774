/*
 * Sort orders for API requests, each with an Int value and a matching JSON name for Gson.
 */
package app.network

import com.google.gson.annotations.SerializedName

enum class SortType(val value: Int) {
    @SerializedName("1")
    SORT_TYPE_NEWEST(1),

    // SORT_TYPE_HOTTEST 與 SORT_TYPE_HOTTEST_OLD 使用相同的值
    @SerializedName("2")
    SORT_TYPE_HOTTEST(2),

    /**
     * Serializing either constant writes "2", so the two cannot be told apart after a JSON round
     * trip.
     */
    @SerializedName("2")
    SORT_TYPE_HOTTEST_OLD(2),

    @SerializedName("3")
    SORT_TYPE_DISCOVERY(3),

    @SerializedName("4")
    SORT_TYPE_FOLLOW(4),

    @SerializedName("5")
    SORT_TYPE_DISCOVERY_V2(5)
}
