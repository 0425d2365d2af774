/*
 * Wraps a Retrofit-generated YouTube Data API client behind IMyYouTubeApi, giving playlist items,
 * video content details and search as RxJava Observables, and defines the Gson-mapped classes
 * their JSON responses are read into. Each override passes its arguments unchanged to the
 * generated client in the companion's mService. The init block assigns that client when an
 * instance is constructed, so no call may reach mService before then. getInstance hands out one
 * lazily built instance, and searchWithLocale derives the relevance language from the device
 * locale before forwarding.
 */
package com.zaldenex.boom

import androidx.annotation.Keep
import io.reactivex.Observable
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import com.google.gson.annotations.SerializedName

class MyYouTubeApiService : IMyYouTubeApi {

    @Keep
    class Model {

        @Keep
        class PageInfo {
            var totalResults: Int = 0
            var resultsPerPage: Int = 0
        }

        @Keep
        open class Snippet {
            var publish: Date? = null
            var description: String? = null
                private set
            var title: String? = null
            var thumbnails: Thumbnail? = null
            var channelId: String? = null
            var channelTitle: String? = null
            var liveBroadcastContent: LiveBroadcastContent? = null

            @Keep
            enum class LiveBroadcastContent {
                /**
                 * The SerializedName values map the lowercase JSON strings onto these constants.
                 */
                @SerializedName("live") LIVE,
                @SerializedName("none") NONE
            }


            @Keep
            class Thumbnail {

                @Keep
                class ThumbnailType {
                    var url: String? = null
                    var height: Int? = null
                    var width: Int? = null
                }


                /**
                 * Gson fills these by reflection, so a size absent from the response stays
                 * uninitialized and reading it throws UninitializedPropertyAccessException.
                 */
                lateinit var default: ThumbnailType
                lateinit var medium: ThumbnailType
                lateinit var high: ThumbnailType
                lateinit var standard: ThumbnailType
                lateinit var maxres: ThumbnailType

            }
        }

        @Keep
        class SongSnippet : Snippet() {
            @Keep
            class ResourceId {
                lateinit var videoId: String
            }

            lateinit var resourceId: ResourceId
        }

        @Keep
        class ContentDetail {
            lateinit var duration: String
        }

        @Keep
        class MediaItem {
            lateinit var kind: String
            lateinit var etag: String

            @Keep
            class ResultId {
                @Keep
                enum class Kind {
                    /**
                     * The JSON kind string is matched exactly against these SerializedName values.
                     */
                    @Keep @SerializedName("youtube#playlist") PLAYLIST,
                    @Keep @SerializedName("youtube#video") VIDEO,
                    @Keep @SerializedName("youtube#channel") CHANNEL
                }

                lateinit var kind: Kind
                lateinit var videoId: String
                lateinit var playlistId: String
            }

            lateinit var id: ResultId

            var snippet: Snippet? = null
        }

        @Keep
        class SongList {
            lateinit var kind: String
            lateinit var etag: String
            lateinit var id: String
            lateinit var snippet: SongSnippet
        }

        @Keep
        class SongContentDetails {
            lateinit var kind: String
            lateinit var etag: String
            lateinit var id: String
            lateinit var contentDetails: ContentDetail
        }

        @Keep
        class ItemOfPlaylist {
            lateinit var kind: String
            lateinit var etag: String
            lateinit var id: String
            var snippet: Snippet? = null
        }

        // General
        @Keep
        class Result<T> {
            lateinit var kind: String
            lateinit var etag: String
            lateinit var pageInfo: PageInfo
            lateinit var items: ArrayList<T>
            var nextPageToken: String? = null
            var prevPageToken: String? = null

            /**
             * A non-null nextPageToken can be passed back as the page token to fetch the following
             * page; prevPageToken works the same way backwards.
             */
            fun hasNextPage(): Boolean = nextPageToken != null
            fun hasPrevPage(): Boolean = prevPageToken != null
        }
    }



    override fun getPlaylistItems(part: YoutubeQueryOption.Part,
                                  playlistId: String,
                                  pageToken: String?,
                                  maxResult: Int?): Observable<Model.Result<Model.SongList>> {
        return mService.getPlaylistItems(part, playlistId, pageToken, maxResult)
    }

    override fun getVideoContent(part: YoutubeQueryOption.Part, id: String): Observable<Model.Result<Model.SongContentDetails>> {
        return mService.getVideoContent(part, id)
    }

    override fun search(queryString: String?,
                        part: YoutubeQueryOption.Part,
                        type: String?,
                        nextPageToken: String?,
                        maxResult: Int?,
                        relevanceLanguage: String): Observable<Model.Result<Model.MediaItem>> {
        return mService.search(queryString, part, type, nextPageToken, maxResult, relevanceLanguage)
    }

    /**
     * Same as search, but relevanceLanguage is taken from the default Locale instead of the
     * caller.
     */
    fun searchWithLocale(queryString: String?,
                         part: YoutubeQueryOption.Part,
                         type: String?,
                         nextPageToken: String?,
                         maxResult: Int?): Observable<Model.Result<Model.MediaItem>> {

        // Chinese needs the script subtag to pick traditional or simplified results
        val loc = Locale.getDefault()
        // The bare language code serves every case except the Chinese regions handled below.
        var language = loc.language
        // For example zh_TW and zh_HK give "zh-Hant", zh_CN gives "zh-Hans", zh_SG stays "zh", and
        // en_US gives "en".
        if (language == "zh") {
            when (loc.country) {
                "TW", "HK" -> language += "-Hant"
                "CN" -> language += "-Hans"
            }
        }

        return mService.search(queryString, part, type, nextPageToken, maxResult, language)
    }




    companion object {

        /**
         * Held in the companion, so every instance shares this one client, and each construction
         * replaces it.
         */
        private lateinit var mService: IMyYouTubeApi

        /**
         * The first getInstance call triggers this lazy value, which initializes SingletonHolder
         * and constructs the instance, so init runs then; lazy is synchronized by default.
         */
        private val service by lazy { SingletonHolder.service }

        fun getInstance(): MyYouTubeApiService = service

        object SingletonHolder {
            val service = MyYouTubeApiService()
        }
    }

    init {
        // Retrofit needs the base URL to end in a slash so relative endpoint paths resolve under
        // it. Application interceptors run in the order added, so the logger sees each request
        // after RequestInterceptor has processed it. The BODY level logs full request and response
        // bodies.
        mService = Retrofit.Builder()
            .baseUrl("https://www.googleapis.com/youtube/")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(OkHttpClient.Builder()
                .addInterceptor(RequestInterceptor())
                .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
                .build())
            .build()
            .create(IMyYouTubeApi::class.java)
    }

}
