/*
 * Holds the scores of the two sides of a live PK. Each side's share of the bar and its rounded
 * percent label are derived from those two scores on every read.
 */
package com.zaldenex.boom.model.chat

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class MDLivePkScore(
    @SerializedName("leftScore")
    var leftScore: Int = 0,
    @SerializedName("rightScore")
    var rightScore: Int = 0
) : Serializable {

    /**
     * Both scores zero gives 0.5, and both non-negative gives left/sum, e.g. 3 and 1 gives 0.75.
     * Both negative gives right/sum, e.g. -1 and -3 gives 0.75. With mixed signs the whole share
     * goes to the non-negative side.
     */
    var leftPercent: Double = 0.0
        get() {
            val local_self = leftScore
            val other = rightScore
            val scoreSum = local_self + other
            return if (local_self == 0 && other == 0) {
                0.5
            } else if (local_self >= 0 && other >= 0) {
                local_self.toDouble() / scoreSum
            } else if (local_self < 0 && other < 0) {
                // Both negative: the share is taken from the other side's score
                other.toDouble() / scoreSum
            } else if (local_self < 0 && other >= 0) {
                0.0
            } else {
                if (local_self >= 0 && other < 0) 1.0 else 0.0
            }
        }

    /**
     * This is always the complement of leftPercent, so the two shares add to 1.
     */
    var rightPercent: Double = 0.0
        get() = 1 - leftPercent

    var leftPercentString: String = "0%"
        get() {
            // For example, 0.75 becomes "75%". The two labels can add to 101, e.g. shares of 0.625
            // and 0.375 round to "63%" and "38%".
            val percent = Math.round(leftPercent * 100)
            return "$percent%"
        }

    var rightPercentString: String = "0%"
        get() {
            val percent = Math.round(rightPercent * 100)
            return "$percent%"
        }

}
