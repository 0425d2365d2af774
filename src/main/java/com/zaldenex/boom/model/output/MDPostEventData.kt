/*
 * Serializable post event whose equality and hash depend on postId alone.
 */
package com.zaldenex.boom.model.output

import androidx.annotation.Keep

import java.io.Serializable

import com.google.gson.annotations.SerializedName

@Keep
data class MDPostEventData(
        @SerializedName("post_id") val postId: Int,
        @SerializedName("event_timestamp") val eventTimestamp: Long,
        @SerializedName("user_relationship_status") val userRelationshipStatus: Int
) : Serializable {
        /**
         * Events for post 7 with different timestamps compare equal, so a HashSet keeps only one.
         */
        override fun equals(other: Any?): Boolean {
                return other is MDPostEventData && other.postId == postId
        }

        override fun hashCode(): Int {
                return postId
        }
}
