/*
 * Defines the part values sent to YouTube Data API requests.
 */
package com.zaldenex.boom

/**
 * Query values of the YouTube Data API calls (IMyYouTubeApi).
 */
class YoutubeQueryOption {

    /** The `part` parameter: which parts of a resource the answer holds, sent under its API name. */
    enum class Part(private val apiName: String) {
        ID("id"),
        SNIPPET("snippet"),
        CONTENT_DETAILS("contentDetails");

        /**
         * String conversion gives the API name, e.g. contentDetails for CONTENT_DETAILS, not the
         * constant's name.
         */
        override fun toString(): String = apiName
    }
}
