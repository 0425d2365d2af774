/*
 * Declares three Retrofit GET endpoints under v3 paths: a search, a paged playlist item listing
 * and a video lookup by id. Each returns an RxJava Observable that emits a
 * MyYouTubeApiService.Model.Result wrapping a different model type. Every parameter becomes a
 * query string entry, and Retrofit leaves out a query entry whose value is null, so optional ones
 * such as pageToken can be passed as null.
 */
package com.zaldenex.boom;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

interface IMyYouTubeApi {
    /**
     * Search by free text q, filtered by type and relevanceLanguage; pageToken selects a later
     * page and maxResults caps the page size.
     */
    @GET("v3/search")
    Observable<MyYouTubeApiService.Model.Result<MyYouTubeApiService.Model.MediaItem>> search(@Query("q") String search,
                                                                                             @Query("part") YoutubeQueryOption.Part part,
                                                                                             @Query("type") String type,
                                                                                             @Query("pageToken") String pageToken,
                                                                                             @Query("maxResults") Integer maxResults,
                                                                                             @Query("relevanceLanguage") String language);

    /**
     * Lists the items of the playlist named by playlistId, one page at a time through pageToken
     * and maxResults.
     */
    @GET("v3/playlistItems")
    Observable<MyYouTubeApiService.Model.Result<MyYouTubeApiService.Model.SongList>> getPlaylistItems(@Query("part") YoutubeQueryOption.Part part,
                                                                                                          @Query("playlistId") String playlistId,
                                                                                                          @Query("pageToken") String pageToken,
                                                                                                          @Query("maxResults") Integer maxResults);

    /**
     * Looks up video details by id; the result is typed as SongContentDetails.
     */
    @GET("v3/videos")
    Observable<MyYouTubeApiService.Model.Result<MyYouTubeApiService.Model.SongContentDetails>> getVideoContent(@Query("part") YoutubeQueryOption.Part part,
                                                                                                                    @Query("id") String videoId)
            ;

}
