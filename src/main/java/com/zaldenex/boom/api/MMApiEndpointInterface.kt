/*
 * Describes, through Retrofit annotations, the HTTP calls the app makes. Each method maps to one
 * verb and path. Its parameters become query strings, headers, request tags or a converted request
 * body, and its return type sets how the JSON reply is parsed. Retrofit turns the interface into a
 * working client, so no method has a body, and a request is sent only when the returned Observable
 * is subscribed or the Call is executed. Most replies are wrapped in APIObjectResultKT for one
 * item or APIArrayResultKT for a list. List calls page either by offset and limits or by a time or
 * last-id cursor plus limits. Paths starting with a slash resolve from the base URL's host root,
 * paths without one resolve under its path, and absolute URLs bypass the base URL.
 */
package com.zaldenex.boom.api

import com.zaldenex.boom.model.APIArrayResultKT
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.MDAchievement
import com.zaldenex.boom.model.MDAchievementGroup
import com.zaldenex.boom.model.MDAchievementMedalItem
import com.zaldenex.boom.model.MDActivityStatus
import com.zaldenex.boom.model.MDAecdl
import com.zaldenex.boom.model.MDAnniversaryMission
import com.zaldenex.boom.model.MDAppConfig
import com.zaldenex.boom.model.MDAutoFollowConfig
import com.zaldenex.boom.model.MDBBBox
import com.zaldenex.boom.model.MDBankAccount
import com.zaldenex.boom.model.MDBoomMissionList
import com.zaldenex.boom.model.MDBucketObject
import com.zaldenex.boom.model.MDCheckWatched
import com.zaldenex.boom.model.MDComment
import com.zaldenex.boom.model.MDCreditCard
import com.zaldenex.boom.model.MDCustomToken
import com.zaldenex.boom.model.MDEGroupStatus
import com.zaldenex.boom.model.MDFans17PostList
import com.zaldenex.boom.model.MDFans17User
import com.zaldenex.boom.model.MDFirebaseUID
import com.zaldenex.boom.model.MDGame
import com.zaldenex.boom.model.MDGeneralStatus
import com.zaldenex.boom.model.MDGift
import com.zaldenex.boom.model.MDGroup
import com.zaldenex.boom.model.MDGroupCategory
import com.zaldenex.boom.model.MDGroupChangeLog
import com.zaldenex.boom.model.MDGroupCreateResult
import com.zaldenex.boom.model.MDGroupCreateRule
import com.zaldenex.boom.model.MDGroupPrivacy
import com.zaldenex.boom.model.MDGroupStatus
import com.zaldenex.boom.model.MDHashtag
import com.zaldenex.boom.model.MDId
import com.zaldenex.boom.model.MDIncomeHistory
import com.zaldenex.boom.model.MDInsInfo
import com.zaldenex.boom.model.MDInsRoomID
import com.zaldenex.boom.model.MDInviteCode
import com.zaldenex.boom.model.MDInvoiceHistory
import com.zaldenex.boom.model.MDInvoiceInformation
import com.zaldenex.boom.model.MDIsPhoneUsed
import com.zaldenex.boom.model.MDMarketingActivity
import com.zaldenex.boom.model.MDMedia
import com.zaldenex.boom.model.MDMoneyHistory
import com.zaldenex.boom.model.MDNightclubStatus
import com.zaldenex.boom.model.MDNotification
import com.zaldenex.boom.model.MDNotificationConfig
import com.zaldenex.boom.model.MDPoll
import com.zaldenex.boom.model.MDPosConfig
import com.zaldenex.boom.model.MDPost
import com.zaldenex.boom.model.MDPostReward
import com.zaldenex.boom.model.MDPostShare
import com.zaldenex.boom.model.MDProduct
import com.zaldenex.boom.model.MDRandomName
import com.zaldenex.boom.model.MDRelationship
import com.zaldenex.boom.model.MDReportConfig
import com.zaldenex.boom.model.MDReportDetail
import com.zaldenex.boom.model.MDReward
import com.zaldenex.boom.model.MDStickerList
import com.zaldenex.boom.model.MDStickerSet
import com.zaldenex.boom.model.MDSystemNews
import com.zaldenex.boom.model.MDTemporaryActivity
import com.zaldenex.boom.model.MDTimestamp
import com.zaldenex.boom.model.MDTrasureStatus
import com.zaldenex.boom.model.MDTreasureResult
import com.zaldenex.boom.model.MDUnreadCount
import com.zaldenex.boom.model.MDUser
import com.zaldenex.boom.model.MDUserConfig
import com.zaldenex.boom.model.MDUserDetail
import com.zaldenex.boom.model.MDUserItem
import com.zaldenex.boom.model.MDUserItemActionResult
import com.zaldenex.boom.model.MDUserPermission
import com.zaldenex.boom.model.MDUserPrize
import com.zaldenex.boom.model.MDViolation
import com.zaldenex.boom.model.MDWhosInviteCode
import com.zaldenex.boom.model.TabBar
import com.zaldenex.boom.model.output.MDOActivity
import com.zaldenex.boom.model.output.MDOActivityTrackIng
import com.zaldenex.boom.model.output.MDOAecdl
import com.zaldenex.boom.model.output.MDOAnniversaryMission
import com.zaldenex.boom.model.output.MDOApplyEdit
import com.zaldenex.boom.model.output.MDOApplyGroup
import com.zaldenex.boom.model.output.MDOApplyGroupSubscriptionWithDiamond
import com.zaldenex.boom.model.output.MDOApplyGroupWithDiamond
import com.zaldenex.boom.model.output.MDOAutoFollowConfig
import com.zaldenex.boom.model.output.MDOBankAccount
import com.zaldenex.boom.model.output.MDOBoomMissionId
import com.zaldenex.boom.model.output.MDOCommenEdit
import com.zaldenex.boom.model.output.MDOCommentAdd
import com.zaldenex.boom.model.output.MDOCommentId
import com.zaldenex.boom.model.output.MDOCreateGroup
import com.zaldenex.boom.model.output.MDODeviceInformation
import com.zaldenex.boom.model.output.MDOEditGroup
import com.zaldenex.boom.model.output.MDOEditRelationship
import com.zaldenex.boom.model.output.MDOEditSystemNews
import com.zaldenex.boom.model.output.MDOEditUserProfile
import com.zaldenex.boom.model.output.MDOEventTrackingAdd
import com.zaldenex.boom.model.output.MDOFollowGroup
import com.zaldenex.boom.model.output.MDOGiveGift
import com.zaldenex.boom.model.output.MDOGoogleIAB
import com.zaldenex.boom.model.output.MDOGroupFavoriteAdd
import com.zaldenex.boom.model.output.MDOGroupId
import com.zaldenex.boom.model.output.MDOHashtagFollow
import com.zaldenex.boom.model.output.MDOInviteEdit
import com.zaldenex.boom.model.output.MDOInviteUserToJoinGroup
import com.zaldenex.boom.model.output.MDOInvoiceAdd
import com.zaldenex.boom.model.output.MDOMedalReceive
import com.zaldenex.boom.model.output.MDOMediaUnlock
import com.zaldenex.boom.model.output.MDOMediaWatched
import com.zaldenex.boom.model.output.MDONotificationEdit
import com.zaldenex.boom.model.output.MDOPayGameGateMoney
import com.zaldenex.boom.model.output.MDOPayNightclubGateMoney
import com.zaldenex.boom.model.output.MDOPollId
import com.zaldenex.boom.model.output.MDOPostAdd
import com.zaldenex.boom.model.output.MDOPostBlockUser
import com.zaldenex.boom.model.output.MDOPostEdit
import com.zaldenex.boom.model.output.MDOPostId
import com.zaldenex.boom.model.output.MDOPostRewardAdd
import com.zaldenex.boom.model.output.MDOPostTop
import com.zaldenex.boom.model.output.MDOPostUnlock
import com.zaldenex.boom.model.output.MDOPurchaseSticker
import com.zaldenex.boom.model.output.MDOReportAbort
import com.zaldenex.boom.model.output.MDOReportAdd
import com.zaldenex.boom.model.output.MDOSetFcmToken
import com.zaldenex.boom.model.output.MDOSetGroupAllApplyingAuth
import com.zaldenex.boom.model.output.MDOSetGroupUserAuth
import com.zaldenex.boom.model.output.MDOSignInCategory
import com.zaldenex.boom.model.output.MDOSignUp
import com.zaldenex.boom.model.output.MDOSubscriptionAdd
import com.zaldenex.boom.model.output.MDOSubscriptionCancel
import com.zaldenex.boom.model.output.MDOSubscriptionConfigEdit
import com.zaldenex.boom.model.output.MDOSystemBroadcast
import com.zaldenex.boom.model.output.MDOTemporaryActivity
import com.zaldenex.boom.model.output.MDOTransferMoney
import com.zaldenex.boom.model.output.MDOUserBan
import com.zaldenex.boom.model.output.MDOUserBlock
import com.zaldenex.boom.model.output.MDOUserDetail
import com.zaldenex.boom.model.output.MDOUserId
import com.zaldenex.boom.model.output.MDOUserItemAction
import com.zaldenex.boom.model.output.MDOUserItemGive

import io.reactivex.Observable

import java.util.ArrayList

import okhttp3.MultipartBody

import app.network.SortType

import com.google.gson.JsonObject

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Tag

/**
 * Retrofit builds the implementation as a dynamic proxy, so every method needs exactly one HTTP
 * verb annotation and a return type an installed call adapter can produce. The Observable returns
 * need an RxJava call adapter on the Retrofit instance. Each subscription sends a new request, so
 * resubscribing or retrying repeats the call, including the PUT and POST calls that change server
 * state. Overloaded names work because Retrofit parses each method signature on its own. Kotlin
 * default parameter values apply only when the methods are called from Kotlin.
 */
interface MMApiEndpointInterface {

    /**
     * Takes no arguments and fetches the app configuration as one MDAppConfig inside the object
     * wrapper. Each subscription issues another GET to /config.
     */
    @GET("/config")
    fun getConfig(): Observable<APIObjectResultKT<MDAppConfig>>

    // 發送 Token 到後台
    @PUT("/auth/set_fcm_token")
    fun setFcmToken(@Body setFcmToken: MDOSetFcmToken): Observable<APIObjectResultKT<MDGeneralStatus>>

    // 發送裝置資訊到後台
    @PUT("/user/device_information")
    fun setUserDeviceInformation(@Body deviceInformation: MDODeviceInformation): Observable<APIObjectResultKT<MDGeneralStatus>>

    // 確認目前後台登入狀態
    @GET("/auth/check")
    fun checkAuth(): Observable<APIObjectResultKT<MDUserPermission>>

    /**
     * Uses the same endpoint as checkAuth, but the caller supplies the token header value for this
     * one request, so any token string can be checked against the permissions the server reports.
     * From Kotlin the String type rules out null. A null passed from Java is skipped by Retrofit,
     * and the header is then not sent.
     */
    @GET("/auth/check")
    fun checkAuthWithToken(@Header("token") token: String): Observable<APIObjectResultKT<MDUserPermission>>

    // 確認有無使用者機率警告
    @GET("/violation/list")
    fun getViolationList(@Query("offset") offset: Int, @Query("limits") limits: Int): Observable<APIArrayResultKT<MDViolation>>

    // 新增違規
    @POST("/violation/add")
    fun addViolation(@Body addReport: MDOReportAdd): Observable<APIObjectResultKT<MDGeneralStatus>>

    // 取得使用者的個人資訊
    @GET("/user/profile")
    fun getUserProfile(@Query("id") userId: String): Observable<APIObjectResultKT<MDUser>>

    // 取得用戶的群紐訂閱列表
    @GET("/subscription/list")
    fun getSubscriptionList(): Observable<APIArrayResultKT<MDUser>>

    /**
     * Sends the caller's MDUserConfig model itself as the PUT body, while most other writes use a
     * dedicated output type. The reply's type argument is Void, so the wrapper's payload can only
     * be null, and the caller gets nothing usable from it.
     */
    @PUT("/user/edit_config")
    fun editUserConfig(@Body userConfig: MDUserConfig): Observable<APIObjectResultKT<Void>>

    // 取得 Custom JWT Token, 用於登入 Firebase
    @GET("/auth/custom_token")
    fun getCustomToken(): Observable<APIObjectResultKT<MDCustomToken>>

    // 刪除帳號
    @PUT("/auth/delete")
    fun deleteAuth(): Observable<APIObjectResultKT<MDGeneralStatus>>

    // 註冊帳號
    @POST("/auth/sign_up")
    fun signUp(@Body signUp: MDOSignUp): Observable<APIObjectResultKT<MDGeneralStatus>>

    // 訂閱部落的群紐
    @Headers("CONNECT_TIMEOUT:60000", "READ_TIMEOUT:60000", "WRITE_TIMEOUT:30000")
    @POST("/subscription/add")
    fun postSubscriptionAdd(@Body mdoSubscription: MDOSubscriptionAdd): Observable<APIObjectResultKT<MDGeneralStatus>>

    // 編輯訂閱部落的群紐設定
    @PUT("/subscription/edit_config")
    fun putSubscriptionEditConfig(@Body mdoSubscriptionConfigEdit: MDOSubscriptionConfigEdit): Observable<APIObjectResultKT<MDGeneralStatus>>

    // 取消訂閱部落的群紐
    @PUT("/subscription/cancel")
    fun putSubscriptionCancel(@Body mdoSubscriptionEdit: MDOSubscriptionCancel): Observable<APIObjectResultKT<MDGeneralStatus>>

    // 取得貼圖
    @GET("/new/sticker/list")
    fun getStickers(@Query("set_id") setId: Int): Observable<APIObjectResultKT<MDStickerList>>

    // 取得全部貼圖的清單
    @GET("/sticker/set_list")
    fun getAllStickerSets(@Query("limits") limits: Int, @Query("offset") offset: Int): Observable<APIArrayResultKT<MDStickerSet>>

    // 取得已經購買的貼圖清單
    @GET("/new/sticker/owned_set_list")
    fun getOwnedStickerSets(): Observable<APIArrayResultKT<MDStickerSet>>

    // 購買貼圖
    @PUT("/sticker/purchase")
    fun purchaseStickers(@Body purchaseSticker: MDOPurchaseSticker): Observable<APIObjectResultKT<MDGeneralStatus>>

    // 取得貼文列表
    @GET("/post/list")
    fun getPostList(@Query("group_id") groupId: Int?,
                    @Query("user_id") userId: String?,
                    @Query("limits") limits: Int,
                    @Query("sort_type") sortType: SortType,
                    @Query("not_in") notIn: String,
                    @Query("last_post_id") lastPostId: Int?,
                    @Query("who_can_read") readStatus: Int?,
    ): Observable<APIArrayResultKT<MDPost>>

    // 取得附近的貼文列表
    @GET("/post/list")
    fun getNearbyPostList(@Query("latitude") latitude: Double,
                          @Query("longitude") longitude: Double,
                          @Query("limits") limits: Int,
                          @Query("sort_type") sortType: SortType,
                          @Query("not_in") notIn: String,
                          @Query("last_post_id") lastPostId: Int?,
    ): Observable<APIArrayResultKT<MDPost>>

    // 取得貼文列表
    @GET("/post/list/v2")
    fun getPostListV2(@Query("group_id") groupId: Int?,
                    @Query("user_id") userId: String?,
                    @Query("limits") limits: Int,
                    @Query("sort_type") sortType: SortType,
                    @Query("not_in") notIn: String,
                    @Query("last_post_id") lastPostId: Int?,
                    @Query("who_can_read") readStatus: Int?,
    ): Observable<APIArrayResultKT<MDPost>>

    // 取得貼文列表
    @GET("/post/map")
    fun getMap(@Query("group_id") groupId: Int?): Observable<APIArrayResultKT<MDPost>>

    /**
     * Requests the collected-posts list with no user_id parameter at all. Paging uses a Long
     * offset with limits. not_in is a non-null String, so it is always present in the query.
     */
    @GET("/post/collection_list")
    fun getPostCollectionList(@Query("offset") offset: Long,
                              @Query("limits") limits: Int,
                              @Query("not_in") notIn: String)
            : Observable<APIArrayResultKT<MDPost>>

    /**
     * Overload of the call above that adds user_id. Retrofit omits any query parameter whose value
     * is null, so passing userId null builds exactly the same URL as the three-argument version.
     * Parameters are appended in declaration order. For example, user id abc, offset 20 and limits
     * 10 give user_id=abc&offset=20&limits=10 followed by not_in.
     */
    @GET("/post/collection_list")
    fun getPostCollectionList(@Query("user_id") userId: String?,
                              @Query("offset") offset: Long,
                              @Query("limits") limits: Int,
                              @Query("not_in") notIn: String)
            : Observable<APIArrayResultKT<MDPost>>

    // 取得引用貼文列表
    @GET("/post/reference_list")
    fun getPostReferenceList(@Query("post_id") postId: Int,
                             @Query("offset") offset: Long,
                             @Query("limits") limits: Int,
                             @Query("not_in") notIn: String)
            : Observable<APIArrayResultKT<MDPost>>

    // 取得測試貼文列表
    @GET("/post/test_list")
    fun getPostTestList(@Query("user_id") userId: String,
                        @Query("offset") offset: Long,
                        @Query("limits") limits: Int,
                        @Query("not_in") notIn: String)
            : Observable<APIArrayResultKT<MDPost>>


    // 注意: 這邊的 groupId 用 null 的話, 會取得所有部落的貼文
    @GET("/post/search")
    fun getPostSearchList(@Query("keyword") keyword: String,
                          @Query("group_id") groupId: Int?,
                          @Query("time") time: Long,
                          @Query("limits") limits: Int)
            : Observable<APIArrayResultKT<MDPost>>


    // Search 無瀏覽紀錄
    @GET("/user/search")
    fun getUserSearchList(@Query("keyword") keyword: String?,
                          @Query("group_id") group_id: Int?,
                          @Query("time") updatedTime: Long,
                          @Query("limits") limits: Int)
            : Observable<APIArrayResultKT<MDUser>>

    // 取得熱門留言列表
    @GET("/comment/hot_list")
    fun getCommentHotList(@Query("post_id") postId: Int): Observable<APIArrayResultKT<MDComment>>

    // 取得留言列表
    @GET("/comment/list")
    fun getCommentList(@Query("post_id") postId: Int,
                       @Query("time") time: Long,
                       @Query("limits") limits: Int
    )
            : Observable<APIArrayResultKT<MDComment>>


    // 取得留言的回覆列表
    @GET("/comment/list")
    fun getCommentChildList(@Query("comment_id") commentId: Int,
                            @Query("time") time: Long,
                            @Query("limits") limits: Int
    )
            : Observable<APIArrayResultKT<MDComment>>

    // 取得留言內容
    @GET("/comment/content")
    fun getCommentContent(@Query("comment_id") commentId: Int)
            : Observable<APIObjectResultKT<MDComment>>


    // 新增留言
    @POST("/comment/add")
    fun commentAdd(@Body commentAdd: MDOCommentAdd)
            : Observable<APIObjectResultKT<MDComment>>

    // 刪除留言
    @DELETE("/comment/delete")
    fun commentDelete(@Query("comment_id") commentId: Int)
            : Observable<APIObjectResultKT<MDGeneralStatus>>

    // 編輯留言
    @PUT("/comment/edit")
    fun commentEdit(@Body mdoCommenEdit: MDOCommenEdit)
            : Observable<APIObjectResultKT<MDGeneralStatus>>

    // 轉貼文
    @GET("/post/share")
    fun getPostShare(@Query("post_id") postId: Int): Observable<APIObjectResultKT<MDPostShare>>

    // 取得貼文設定
    @GET("/post/config")
    fun getPostConfig(): Observable<APIObjectResultKT<MDPosConfig>>

    // 新增貼文
    @POST("/post/add")
    fun postAdd(@Body postAdd: MDOPostAdd): Observable<APIObjectResultKT<MDId>>

    // 編輯貼文
    @PUT("/post/edit")
    fun postEdit(@Body mdoPostEdit: MDOPostEdit): Observable<APIObjectResultKT<MDGeneralStatus>>

    // 取得部落資訊
    @GET("/group/profile")
    fun getGroup(@Query("group_id") groupId: Int,
                 @Tag cachePolicy: ApiClient.CachePolicy? = null)
            : Observable<APIObjectResultKT<MDGroup>>

    // 取得遊戲
    @GET("/game")
    fun getGame(@Query("id") gameId: Int): Observable<APIObjectResultKT<MDGame>>

    // 取得熱門遊戲
    @GET("/game/hot_list")
    fun getGameHotList(): Observable<APIArrayResultKT<MDGame>>

    // 取得所有遊戲
    @GET("/game/list")
    fun getGameList(@Query("offset") offset: Int, @Query("limits") limits: Int): Observable<APIArrayResultKT<MDGame>>

    // 取得所有遊戲
    @GET("/game/list")
    fun getGameListAll(@Query("offset") offset: Int, @Query("limits") limits: Int): Observable<APIArrayResultKT<MDGame>>

    // 支付遊戲入場費
    @PUT("/game/play")
    fun payGameGateMoney(@Body mdoPayGameGateMoney: MDOPayGameGateMoney): Observable<APIObjectResultKT<MDGame>>

    // 取得我的群紐金幣
    @GET("/user/money_history")
    fun getMoneyHistory(@Query("rule_id") ruleId: List<String>?,
                        @Query("time") time: Long,
                        @Query("limits") limits: Int
    )
            : Observable<APIArrayResultKT<MDMoneyHistory>>

    // 取得訊息列表
    @GET("/notifications/list")
    fun getNotificationList(@Query("time") time: Long, @Query("limits") limits: Int, @Query("type") type: Int): Observable<APIArrayResultKT<MDNotification>>


    // 取得使用者追蹤的Hashtag列表
    @GET("/hashtag/follow_list")
    fun getHashtagFollowList(
            @Query("user_id") user_id: String?,
            @Query("offset") offset: Int,
            @Query("limits") limits: Int
    ): Observable<APIArrayResultKT<MDHashtag>>

    // 搜尋Hashtag列表
    @GET("/hashtag/search")
    fun getHashtagSearchList(@Query("hashtag_keyword") keyword: String?,
                             @Query("group_id") group_id: Int?,
                             @Query("offset") offset: Int,
                             @Query("limits") limits: Int
    ): Observable<APIArrayResultKT<MDHashtag>>

    // 取得單個Hashtag詳細資料
    @GET("/hashtag/detail")
    fun getPostHashTagMedia(@Query("hashtag_name") keyword: String)
            : Observable<APIObjectResultKT<MDHashtag>>

    // 取得Hashtag內的貼文列表
    @GET("/hashtag/list")
    fun getPostHashTagList(@Query("hashtag_name") keyword: String?,
                           @Query("group_id") group_id: Int?,
                           @Query("sort_type") sortType: SortType,
                           @Query("not_in") notIn: String?,
                           @Query("offset") offset: Long,
                           @Query("limits") limits: Int
    )
            : Observable<APIArrayResultKT<MDPost>>

    // 追蹤/取消追蹤Hashtag
    @PUT("/hashtag/follow")
    fun FollowPostHashtag(@Body mdoHashtagFollow: MDOHashtagFollow)
            : Observable<APIObjectResultKT<MDGeneralStatus>>

    // 取得貼文內容
    @GET("/post/content")
    fun getPostContent(@Query("post_id") postId: Int,
                       @Tag authPolicy: ApiClient.AuthMode? = null)
            : Observable<APIObjectResultKT<MDPost>>

    // 以貼文的 hash id 取得貼文內容
    @GET("/post/content")
    fun getPostContent(@Query("post_id") postHashId: String,
                       @Tag authPolicy: ApiClient.AuthMode? = null)
            : Observable<APIObjectResultKT<MDPost>>

    // 取得使用者詳細資料
    @GET("/user_detail")
    fun getUserDetail(): Observable<APIObjectResultKT<MDUserDetail>>

    // Edit [User Detail] Basic Info.
    @PUT("/user/edit_profile")
    fun editUserProfile(@Body mdoEditUserProfile: MDOEditUserProfile)
            : Observable<APIObjectResultKT<MDGeneralStatus>>

    // 取得 Invite code & Invite Link
    @GET("/invite/get_invite")
    fun getInviteCodeAndLink(): Observable<APIObjectResultKT<MDInviteCode>>

    // 查詢邀請碼的擁有者
    @GET("/invite/whos_code")
    fun getWhoInvite(@Query("invite_key") inviteKey: String): Observable<APIObjectResultKT<MDWhosInviteCode>>

    // 使用者追蹤列表
    @GET("/user/follow_list")
    fun getUserFollowList(@Query("user_id") userId: String, @Query("offset") offset: Int, @Query("limits") limits: Int): Observable<APIArrayResultKT<MDUser>>

    // 使用者粉絲列表
    @GET("/user/fans_list")
    fun getUserFansList(@Query("user_id") userId: String, @Query("offset") offset: Int, @Query("limits") limits: Int, @Query("keyword") keyword: String?): Observable<APIArrayResultKT<MDUser>>

    // 使用者關係(追蹤、黑名單)
    @GET("/user/relationship")
    fun getRelationship(@Query("user_id") userId: String): Observable<APIObjectResultKT<MDRelationship>>

    // 編輯使用者關係(追蹤、查看)
    @PUT("/user/edit_relationship")
    fun setUserRelationship(@Body mdoEditRelationship: MDOEditRelationship): Observable<APIObjectResultKT<MDGeneralStatus>>

    // 封鎖使用者清單
    @GET("/user/block_list")
    fun getUserBlockList(@Query("offset") offset: Int, @Query("limits") limits: Int): Observable<APIArrayResultKT<MDUser>>

    // 檢查使用者 Tag ID
    @GET("/user/check_tag_id")
    fun getUserCheckTagId(@Query("tag_id") tagId: String): Observable<APIObjectResultKT<Void>>

    // 取得使用者通知開關設定
    @GET("/notifications/config")
    fun getNotificationConfig(): Observable<APIObjectResultKT<MDNotificationConfig>>

    // 設定單個通知開關 (貼文留言回覆/FANS追蹤/官方訊息)
    @PUT("/notifications/edit")
    fun NotificationEdit(@Body notificationSetting: MDONotificationEdit): Observable<APIArrayResultKT<MDGeneralStatus>>

    // 查詢是否有新的訊息?
    @GET("/notifications/unread_count")
    fun getNotificationCount(): Observable<APIObjectResultKT<MDUnreadCount>>

    /**
     * Posts an optional JsonObject to a path with no leading slash, so the path resolves under the
     * base URL's path rather than the host root. It returns a Retrofit Call instead of an
     * Observable. A Call sends nothing until execute or enqueue runs, can run only once, and must
     * be cloned to retry. The return type is declared nullable, so Kotlin callers must handle null
     * even though Retrofit creates a Call on every invocation. Retrofit does not send a null body;
     * it fails the call when building the request.
     */
    @POST("youtube/get_upload_token")
    fun getYoutubeUploadToken(@Body jsonString: JsonObject?): Call<JsonObject>?

    @Multipart
    @POST("https://www.googleapis.com/upload/youtube/v3/videos?part=snippet,status")
    fun uploadToYoutube(
        @HeaderMap headers: MutableMap<String, String>,
        @Part jsonObject: MultipartBody.Part,
        @Part file: MultipartBody.Part
    ): Call<JsonObject>?

    // 更新留言讚
    @PUT("/comment/like")
    fun setCommentLike(@Body commentId: MDOCommentId): Observable<APIObjectResultKT<MDGeneralStatus>>

    // 貼文按讚
    @PUT("/post/like")
    fun setPostLike(@Body postId: MDOPostId): Observable<APIObjectResultKT<MDGeneralStatus>>

    /**
     * Sends the same MDOPostId body shape as setPostLike and putPostUndoDeleted, so only the path
     * tells these requests apart. The reply is a general status with no post data, so the caller
     * must update any local view of the post itself.
     */
    @PUT("/post/collection")
    fun setPostCollection(@Body postId: MDOPostId): Observable<APIObjectResultKT<MDGeneralStatus>>

    /**
     * Uses DELETE with the post id in the query string. Retrofit sends a DELETE with no body
     * unless a body parameter is declared. The reply is only a status object. putPostUndoDeleted
     * further down takes the same id, wrapped in an MDOPostId body, and sends it to
     * /post/undo_deleted.
     */
    @DELETE("/post/delete")
    fun setPostDelete(@Query("post_id") postId: Int): Observable<APIObjectResultKT<MDGeneralStatus>>

    /**
     * Sends an MDOPostTop body to /post/top with PUT. The reply is a status only, so the caller
     * receives no updated post and must reload any list that shows the change.
     */
    @PUT("/post/top")
    fun setTop(@Body mdoPostTop: MDOPostTop): Observable<APIObjectResultKT<MDGeneralStatus>>

    // 取得貼文紅包
    @GET("/post_reward/list")
    fun getPostReward(@Query("post_id") postId: Int): Observable<APIArrayResultKT<MDPostReward>>


    // 取得貼文紅包
    @GET("/post_reward/diamond_list")
    fun getPostRewardDiamond(@Query("post_id") postId: Int): Observable<APIArrayResultKT<MDPostReward>>

    // 給貼文紅包
    @POST("/post_reward/add")
    fun setPostReward(@Body postRewardAdd: MDOPostRewardAdd): Observable<APIObjectResultKT<MDReward>>

    // 使用者的黑名單列表
    @GET("/user/block_me_list")
    fun getUserBlockMeList(): Observable<APIArrayResultKT<MDFirebaseUID>>

    // 期間限定活動狀態
    @GET("/activity/status")
    fun getActivityConfig(@Query("activity_name") activityName: String?): Observable<APIObjectResultKT<MDActivityStatus>>

	// 期間限有時間限定活動狀態
	@GET("/official_temporary_activity/status")
	fun getTemporaryActivity(@Query("name") name: String?): Observable<APIObjectResultKT<MDTemporaryActivity>>

    // 活動打開寶箱
    @POST("/activity/open")
    fun giveActivity(@Body mdoActivity: MDOActivity): Observable<APIObjectResultKT<MDTreasureResult>>

    // 活動追蹤
    @POST("/activity_tracking")
    fun setActivityTracking(@Body mdoActivityTrackIng: MDOActivityTrackIng): Observable<APIObjectResultKT<MDGeneralStatus>>

	// 期間現又活動打開寶箱
	@POST("/official_temporary_activity/open")
	fun openTemporaryActivity(@Body mdoTemporaryActivity: MDOTemporaryActivity): Observable<APIObjectResultKT<MDTreasureResult>>

    // 寶箱狀態
    @GET("/treasure/status")
    fun getTreasureStatus(): Observable<APIObjectResultKT<MDTrasureStatus>>

    // 打開寶箱
    @POST("/treasure/open")
    fun openTreasure(): Observable<APIObjectResultKT<MDTreasureResult>>

    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL's path. With a
     * base URL whose path is /v1/, this becomes /v1/AECDL, while /config would become /config at
     * the host root. Retrofit already requires the base URL to end in a slash, which keeps that
     * last segment during resolution.
     */
    @GET("AECDL")
    fun getAECDL(): Observable<APIObjectResultKT<MDAecdl>>

    /**
     * Writes to the same relative AECDL path with POST, sending MDOAecdl as the body and getting
     * back only a status. getAECDL above reads from the same path.
     */
    @POST("AECDL")
    fun postAECDL(@Body mdoAecdl: MDOAecdl): Observable<APIObjectResultKT<MDGeneralStatus>>

    // API for Poll/投票/Vote

    @POST("/poll")
    fun poll(@Body mdoPollId: MDOPollId): Observable<APIArrayResultKT<MDPoll>>

    /**
     * Blocks through PUT /user/block with an MDOUserBlock body. This is separate from
     * banUserAccount and unbanUserAccount, which POST to /user/ban and /user/unban with their own
     * body types. It is also separate from postBlock, which targets /post/block_user. Callers must
     * pick the endpoint that matches the body type they hold.
     */
    @PUT("/user/block")
    fun blockUserAccount(@Body mdoUserBlock: MDOUserBlock): Observable<APIObjectResultKT<MDGeneralStatus>>


    // report system

    @POST("/user_detail")
    fun postUserDetail(@Body userDetail: MDOUserDetail)
            : Observable<APIObjectResultKT<MDGeneralStatus>>

    /**
     * Fetches all report configuration entries as one array. There are no paging parameters, so
     * the whole list arrives in a single reply.
     */
    @GET("/report/config")
    fun getReportConfigList(): Observable<APIArrayResultKT<MDReportConfig>>

    /**
     * Creates a report from an MDOReportAdd body. addViolation near the top of the interface sends
     * the same body type to /violation/add. The same object can therefore be built once, and the
     * path alone decides which endpoint receives it.
     */
    @POST("/report/add")
    fun addReport(@Body addReport: MDOReportAdd)
            : Observable<APIObjectResultKT<MDGeneralStatus>>

    /**
     * Sends an MDOReportAbort body with PUT; the reply carries only a general status.
     */
    @PUT("/report/abort")
    fun abortReport(@Body abortReport: MDOReportAbort)
            : Observable<APIObjectResultKT<MDGeneralStatus>>

    /**
     * post_id and comment_id are both nullable, and Retrofit drops any query parameter whose value
     * is null. The caller selects the target by passing one id and leaving the other null. For
     * example, postId 7, commentId null, offset 0 and limits 20 send post_id=7&offset=0&limits=20.
     * Passing both as null sends only the paging parameters.
     */
    @GET("/report/count_list")
    fun getReportCountList(@Query("post_id") postId: Int?,
                           @Query("comment_id") commentId: Int?,
                           @Query("offset") offset: Int,
                           @Query("limits") limits: Int)
            : Observable<APIArrayResultKT<MDReportDetail>>

    /**
     * Takes the same four parameters as getReportCountList and follows the same null-omission
     * rule, but reads /report/detail_list. Both calls parse their rows as MDReportDetail.
     */
    @GET("/report/detail_list")
    fun getReportOtherList(@Query("post_id") postId: Int?,
                           @Query("comment_id") commentId: Int?,
                           @Query("offset") offset: Int,
                           @Query("limits") limits: Int)
            : Observable<APIArrayResultKT<MDReportDetail>>

    /**
     * Pages the posts under /report/post_list for one group. group_id is a non-null Int, so it is
     * always sent. Paging uses Int offset and limits, unlike the Long offsets of the collection
     * lists.
     */
    @GET("/report/post_list")
    fun getReportPostList(@Query("group_id") groupId: Int,
                           @Query("offset") offset: Int,
                           @Query("limits") limits: Int)
            : Observable<APIArrayResultKT<MDPost>>

    /**
     * user_id is nullable. When it is null the parameter is left out, and the request carries no
     * query string at all.
     */
    @GET("/achievement/list")
    fun getAchievementList(@Query("user_id") userId: String?): Observable<APIArrayResultKT<MDAchievement>>

    /**
     * Pages achievement groups by offset and limits. achievement_type is a required string, sent
     * as given apart from Retrofit's usual URL escaping of query values.
     */
    @GET("/achievement/group_list")
    fun getAchievementGroupList(@Query("offset") offset: Int,
                           @Query("limits") limits: Int,
                            @Query("achievement_type") achievementType: String)
            : Observable<APIArrayResultKT<MDAchievementGroup>>

    /**
     * sort_type is a plain Int here, while the post list calls take a SortType, which Retrofit
     * turns into text through its string conversion (toString unless a converter supplies one).
     * The two forms are not interchangeable at compile time. group_id is nullable and is omitted
     * when null. For example, offset 0, limits 10, type x, groupId null and sortType 1 yield
     * offset=0&limits=10&achievement_type=x&sort_type=1.
     */
    @GET("/achievement/post_list")
    fun getAchievementPostList(@Query("offset") offset: Int,
                                @Query("limits") limits: Int,
                                @Query("achievement_type") achievementType: String,
                                @Query("group_id") groupId: Int?,
                                @Query("sort_type") sortType: Int
    )
            : Observable<APIArrayResultKT<MDPost>>

    /**
     * Unlike getAchievementPostList, group_id is a non-null Int here and is always sent, and there
     * are no type or sort parameters. Rows are parsed as MDComment rather than MDPost.
     */
    @GET("/achievement/comment_list")
    fun getAchievementCommentList(@Query("offset") offset: Int,
                                  @Query("limits") limits: Int,
                                  @Query("group_id") groupId: Int
    )
            : Observable<APIArrayResultKT<MDComment>>

    /**
     * Returns the medal items for a user. A null userId drops user_id from the query entirely.
     */
    @GET("/medal/list")
    fun getAchievementMedalList(@Query("user_id") userId: String?): Observable<APIArrayResultKT<MDAchievementMedalItem>>

    /**
     * Both user_id and type are non-null strings and are always sent. Like
     * getAchievementMedalList, the reply is an array of MDAchievementMedalItem rather than a
     * single object.
     */
    @GET("/medal/content")
    fun getAchievementMedalContent(@Query("user_id") userId: String, @Query("type") type: String): Observable<APIArrayResultKT<MDAchievementMedalItem>>

    /**
     * Sends an MDOMedalReceive body with PUT. The reply is a status only, so the caller must fetch
     * the medal list again to see the new state.
     */
    @PUT("/medal/receive")
    fun receiveMedal(@Body mdoMedalReceive: MDOMedalReceive): Observable<APIObjectResultKT<MDGeneralStatus>>

    /**
     * A GET with no parameters and no body whose reply is parsed as a general status object.
     */
    @GET("/medal/update")
    fun getAchievementMedalUpdate(): Observable<APIObjectResultKT<MDGeneralStatus>>

    // 取得商品列表
    @GET("/product/list")
    fun getProduct(): Observable<APIArrayResultKT<MDProduct>>

    /**
     * Fetches gift definitions as one unpaged array. giveGift further down sends an MDOGiveGift
     * body to /gift/give.
     */
    @GET("/gift/config")
    fun getGiftConfig(): Observable<APIArrayResultKT<MDGift>>

    /**
     * Posts an MDOMediaUnlock body and receives one MDMedia. postUnlock, by contrast, sends
     * MDOPostUnlock to /post/unlock and receives an array of MDMedia, so the two differ in both
     * request and result shape.
     */
    @POST("/media/unlock")
    fun mediaUnlock(@Body mdoMediaUnlock: MDOMediaUnlock): Observable<APIObjectResultKT<MDMedia>>

    // [Fans17] 版型
    @GET("https://www.fans17.com/post/list")
    fun fans17List(@Query("page") page: Int = 0,
                   @Query("isRecommand") isRecommand: Boolean = true,
                   @Query("userName") userName: String? = null)
            : Observable<MDFans17PostList>

    // [Fans17] 使用者
    @GET("https://www.fans17.com/userProfile/info")
    fun fans17User(@Query("userName") userName: String): Observable<MDFans17User>

    // 取得 推薦清單
    @GET("/post/recommend_list")
    fun getYouMayLike(@Query("post_id") postId: Int?): Observable<APIArrayResultKT<MDPost>>

    // 建立群組
    @POST("/group/create")
    fun createGroup(@Body createGroup: MDOCreateGroup): Observable<APIObjectResultKT<MDGroupCreateResult>>

    // 申請編輯群組
    @PUT("/group/apply_edit")
    fun applyEdit(@Body applyEdit: MDOApplyEdit): Observable<APIObjectResultKT<MDGroupStatus>>

     // 編輯群組
     @PUT("/group/edit")
     fun editGroup(@Body editGroup: MDOEditGroup): Observable<APIObjectResultKT<MDGeneralStatus>>

    // 刪除群組
    @PUT("/group/delete")
    fun deleteGroup(@Body groupId: MDOGroupId): Observable<APIObjectResultKT<MDGeneralStatus>>

    // 邀請編輯群組
    @PUT("/group/invite_edit")
    fun inviteEdit(@Body inviteEdit: MDOInviteEdit): Observable<APIObjectResultKT<MDGroupStatus>>

    // 群組訂閱
    @PUT("/group/follow")
    fun followGroup(@Body followGroup: MDOFollowGroup): Observable<APIObjectResultKT<MDGeneralStatus>>

    // 申請進入群組
    @PUT("/group/apply")
    fun applyGroup(@Body applyGroup: MDOApplyGroup): Observable<APIObjectResultKT<MDGeneralStatus>>

    // 申請進入群組 "使用鑽石"
    @PUT("/group/diamond_apply")
    fun applyGroupWithDiamond(@Body applyGroup: MDOApplyGroupWithDiamond): Observable<APIObjectResultKT<MDGeneralStatus>>

    // 群組訂閱 "使用鑽石"
    @PUT("/group/diamond_subscription")
    fun applyGroupSubscriptionWithDiamond(@Body applyGroup: MDOApplyGroupSubscriptionWithDiamond): Observable<APIObjectResultKT<MDGeneralStatus>>

    // 邀請別人進入群組
    @POST("/group/invite")
    fun inviteUserToJoinGroup(@Body createGroup: MDOInviteUserToJoinGroup): Observable<APIObjectResultKT<MDGeneralStatus>>

    // 設定申請中群組用戶權限 (同意/拒絕)
    @PUT("/group/edit_user_auth")
    fun setGroupUserAuth(@Body setGroupUserAuth: MDOSetGroupUserAuth): Observable<APIObjectResultKT<MDGeneralStatus>>

    // 設定申請中群組用戶權限 (全部同意)
    @PUT("/group/edit_applying_user_auth")
    fun setApplyingUserAuth(@Body setGroupAllApplyingAuth: MDOSetGroupAllApplyingAuth): Observable<APIObjectResultKT<MDGeneralStatus>>

    @GET("/group/user_list")
    fun getGroupUserList(@Query("group_id") groupId: Int,
                         @Query("status") status: List<@JvmSuppressWildcards MDEGroupStatus>,
                         @Query("offset") offset: Int,
                         @Query("limits") limits: Int,
                         @Query("keyword") keyword: String?)
            : Observable<APIArrayResultKT<MDUser>>

    /**
     * Overload that sends a single numeric status instead of a list, so exactly one status
     * parameter is always present. With groupId 3, status 1, offset 0, limits 20 and keyword null,
     * the query is group_id=3&status=1&offset=0&limits=20.
     */
    @GET("/group/user_list")
    fun getGroupUserList(@Query("group_id") groupId: Int,
                         @Query("status") status: Int,
                         @Query("offset") offset: Int,
                         @Query("limits") limits: Int,
                         @Query("keyword") keyword: String?)
            : Observable<APIArrayResultKT<MDUser>>

    /**
     * Pages privacy options by offset and limits. type is a required Int and is always sent.
     */
    @GET("/group/privacy_list")
    fun getGroupPrivacyList(@Query("offset") offset: Int,
                            @Query("limits") limits: Int,
                            @Query("type") type: Int)
            : Observable<APIArrayResultKT<MDGroupPrivacy>>

    /**
     * Pages group categories by offset and limits only; there are no filters.
     */
    @GET("/group/category_list")
    fun getGroupCategoryList(@Query("offset") offset: Int,
                             @Query("limits") limits: Int)
            : Observable<APIArrayResultKT<MDGroupCategory>>

    @GET("/group/list")
    fun getGroupList(
            @Query("status") status: List<@JvmSuppressWildcards MDEGroupStatus>,
            @Query("verified") verified: Int?,
            @Query("category") category: Int?,
            @Query("favorite") favorite: Int?,
            @Query("keyword") keyword: String?,
            @Query("offset") offset: Int,
            @Query("limits") limits: Int)
            : Observable<APIArrayResultKT<MDGroup>>

    // Tag:  INS: 取得群組帳號 RoomID
    @GET("/ins/room")
    fun getRoomId(@Query("ins_code") insCode: String)
            : Observable<APIObjectResultKT<MDInsRoomID>>

    // Tag:  INS: 取得用戶 INS Link
    @GET("/ins/link")
    fun getInsInfo()
            : Observable<APIObjectResultKT<MDInsInfo>>

    // Tag:  INS: 更新用戶 INS Link
    @PUT("/ins/link")
    fun putInsInfo(@Body mdInsInfo: MDInsInfo)
            : Observable<APIObjectResultKT<MDInsInfo>>

    // Tag: Login:  取得伺服器時間
    @GET("https://functions.example/getServerTime?format=x")
    fun getServerTimestamp(): Observable<MDTimestamp>

    // Tag: Login:  取得使用的名字
    @GET("/auth/random_name")
    fun randomName(): Observable<APIObjectResultKT<MDRandomName>>

    // Tag:  Income: 取得收入記錄
    @GET("/income/list")
    fun incomeList(@Query("time") time: Long, @Query("offset") offset: Int, @Query("limits") limits: Int)
            : Observable<APIArrayResultKT<MDIncomeHistory>>

    // Tag:  取得提領部落金幣發票資訊
    @GET("/invoice/information")
    fun getInvoiceInformation()
            : Observable<APIObjectResultKT<MDInvoiceInformation>>

    // Tag:  新增提領部落金幣發票資訊
    @POST("/invoice/add")
    fun invoiceAdd(@Body invoiceAdd: MDOInvoiceAdd)
            : Observable<APIObjectResultKT<MDGeneralStatus>>

    // Tag:  Income: 取得提領部落金幣記錄
    @GET("/invoice/list")
    fun invoiceList(@Query("offset") offset: Int, @Query("limits") limits: Int)
            : Observable<APIArrayResultKT<MDInvoiceHistory>>

    // Tag:  Gift : 贈送禮物
    @PUT("/gift/give")
    fun giveGift(@Body mdoGiveGift: MDOGiveGift)
            : Observable<APIObjectResultKT<MDGeneralStatus>>

    // Tag: Social: 取得 系統消息;最新消息 List
    @GET("/system_news/list")
    fun getSystemNews(@Query("time") time: Long,
                      @Query("limits") limits: Int): Observable<APIArrayResultKT<MDSystemNews>>

    // Tag: Social: 取得 系統消息; 新增 新聞
    @POST("/system_news/add")
    fun addSystemNews(@Body editSystemNews: MDOEditSystemNews): Observable<APIObjectResultKT<MDGeneralStatus>>

    // Tag: Social: 取得 系統消息; 編輯 新聞
    @PUT("/system_news/edit")
    fun editSystemNews(@Body editSystemNews: MDOEditSystemNews): Observable<APIObjectResultKT<MDGeneralStatus>>

    // Tag: Social: 取得 系統消息; 刪除 新聞
    @DELETE("/system_news/delete")
    fun deleteSystemNews(@Query("id") id: Int): Observable<APIObjectResultKT<MDGeneralStatus>>

    // Tag: Firebase: 查詢手機號碼是否已被使用
    @GET("https://functions.example/getPhoneNumberStatus")
    fun isPhoneUsedByAccount(@Query("phone") phoneWithoutPlus: String): Observable<APIObjectResultKT<MDIsPhoneUsed>>

    // Tag: Firebase: 取得儲存空間物件列表
    @GET("https://www.googleapis.com/storage/v1/b/img.example/o")
    fun getStorageObjects(
            @Query("prefix") prefix: String,
            @Header("Authorization") key: String,
    ): Observable<MDBucketObject>

    // Tag: 系統消息 全體廣播
    @POST("/system/broadcast")
    fun addSystemBroadcast(@Body systemBroadcast: MDOSystemBroadcast): Observable<APIObjectResultKT<MDGeneralStatus>>

    // Tag: 取得使用者獎勵
    @GET("/user/prize")
    fun userPrize(): Observable<APIArrayResultKT<MDUserPrize>>

    // Tag: 屏蔽他人貼文
    @PUT("/post/block_user")
    fun postBlock(@Body postBlockUser: MDOPostBlockUser): Observable<APIObjectResultKT<MDGeneralStatus>>

    // Tag: 已解鎖貼文列表
    @GET("/post/unlock_list")
    fun getPostUnlockList(
        @Query("offset") offset: Long,
        @Query("limits") limits: Int
    )
            : Observable<APIArrayResultKT<MDPost>>

    /**
     * Kotlin maps Nothing as a type argument to java.lang.Void in the generic signature, so the
     * converter sees the same type as APIObjectResultKT<Void>, and the payload can only be null.
     * The call takes the same post id that setPostDelete puts in its query, wrapped here in an
     * MDOPostId body.
     */
    @PUT("/post/undo_deleted")
    fun putPostUndoDeleted(@Body postId: MDOPostId): Observable<APIObjectResultKT<Nothing>>

    // Tag: 取得 BBBox 列表
    @GET("/bbbox/list")
    fun getBbBoxList(): Observable<APIArrayResultKT<MDBBBox>>

    // Tag: 處理 Purchase
    @POST("/purchase/add_google_iab")
    fun addGoogleIabPurchase(@Body googleIAB: MDOGoogleIAB): Observable<APIObjectResultKT<MDGeneralStatus>>

    // Tag: 驗證是否看過影片發言權限
    @GET("/media/check_watched")
    fun mediaCheckWatched(@Query("media_id") mediaId: Int): Observable<APIObjectResultKT<MDCheckWatched>>

    // Tag: 回報影片已觀看
    @POST("/media/watched")
    fun mediaWatched(@Body mdoMediaWatched: MDOMediaWatched): Observable<APIObjectResultKT<MDCheckWatched>>

    /**
     * Returns every marketing activity in one unpaged array. getGroupActivity further down returns
     * a single MDMarketingActivity for one group_id from /group_activity.
     */
    @GET("/marketing_activity/list")
    fun getMarketingActivityList(): Observable<APIArrayResultKT<MDMarketingActivity>>

    // Bank Account
    @GET("/bank_account")
    fun getBankAccount(): Observable<APIObjectResultKT<MDBankAccount>>

    // Update Bank Account
    @POST("/bank_account")
    fun setBankAccount(@Body bankAccount: MDOBankAccount): Observable<APIObjectResultKT<MDGeneralStatus>>

    // 提領部落金幣,此外為金流轉帳
    @PUT("/bank/transfer")
    fun transferMoney(@Body mdoTransferMoney: MDOTransferMoney): Observable<APIObjectResultKT<MDGeneralStatus>>

    // Tag: 商店 刷卡 付款
    @GET("/card/list")
    fun getCreditCardList(
        @Tag cachePolicy: ApiClient.CachePolicy? = null
    ): Observable<APIArrayResultKT<MDCreditCard>>

    // Tag: 創作者: 付費貼文解鎖
    @POST("/post/unlock")
    fun postUnlock(@Body mdoPostUnlock: MDOPostUnlock): Observable<APIArrayResultKT<MDMedia>>

    // Tag: Tips 贈送行為; 升級貴賓特權
    @POST("/user/item/give")
    fun postUserItemGive(@Body mdoUserItemGive: MDOUserItemGive)
            : Observable<APIObjectResultKT<MDGeneralStatus>>

    // Tag: Tips 贈送行為; 升級貴賓特權
    @POST("/user/item/action")
    fun postUserItemAction(@Body mdoUserItemAction: MDOUserItemAction)
            : Observable<APIObjectResultKT<MDUserItemActionResult>>

    // Tag: Tips 贈送行為; 清單
    @GET("/user/item/list")
    fun getUserItemList(): Observable<APIArrayResultKT<MDUserItem>>

    // Tag: 取得搜尋關鍵字
    @GET("search/keyword")
    fun getSearchKeyword(): Observable<APIArrayResultKT<String>>

    // Tag: 解除封鎖使用者
    @POST("/user/unban")
    fun unbanUserAccount(@Body param: MDOUserId): Observable<APIObjectResultKT<MDGeneralStatus>>

    // Tag: 社群: 封鎖使用者回傳
    @POST("/user/ban")
    fun banUserAccount(@Body param: MDOUserBan): Observable<APIObjectResultKT<MDGeneralStatus>>

    // Tag: Community; 建立群組的規則
    @GET("/group/create_rule")
    fun getGroupCreateRule(): Observable<APIObjectResultKT<MDGroupCreateRule>>

    // Tag: 選擇分類
    @POST("group/select_category")
    fun postSignInCategory(@Body mdoSignInCategory: MDOSignInCategory): Observable<APIObjectResultKT<MDGeneralStatus>>

    // Tag: HomeFeed: 新增瀏覽紀錄
    @POST("/event_tracking/add")
    fun eventTrackingAdd(@Body eventTrackingAdd: MDOEventTrackingAdd): Observable<APIObjectResultKT<MDGeneralStatus>>

    // Tag: HomeFeed: 設定隱藏
    @PUT("/group/hide_from_home")
    fun putGroupHideFromHome(@Body groupId: MDOGroupId): Observable<APIObjectResultKT<MDGeneralStatus>>

    // Tag: HomeFeed: 設定顯示
    @DELETE("/group/hide_from_home")
    fun deleteGroupHideFromHome(@Query("group_id") groupId: Int): Observable<APIObjectResultKT<MDGeneralStatus>>

    // Tag: HomeFeed: 隱藏群組列表
    @GET("/group/hide_from_home")
    fun getGroupHideFromHome(): Observable<APIArrayResultKT<MDGroup>>

    // Tag: HomeFeed: 原創社團清單
    @GET("/group/original_list")
    fun getGroupOriginalList(@Query("limits") limits: Int): Observable<APIArrayResultKT<MDGroup>>

    // Tag: Payment: 給予支付夜店入場費
    @PUT("/nightclub/pay")
    fun payNightclubGateMoney(@Body mdoPayNightclubGateMoney: MDOPayNightclubGateMoney)
            : Observable<APIObjectResultKT<MDGeneralStatus>>

    // Tag: Nightclub: 開啟/關閉夜店功能
    @GET("/nightclub/status")
    fun getNightclubStatus(): Observable<APIObjectResultKT<MDNightclubStatus>>

    // Tag: Nightclub: 檢查
    @GET("/group_activity")
    fun getGroupActivity(@Query("group_id") groupId: Int): Observable<APIObjectResultKT<MDMarketingActivity>>

    // Tag: Group: 群組異動記錄
    @GET("/group/changelog")
    fun getGroupChangeLog(@Query("group_id") groupId: Int,
                          @Query("limits") limits: Int,
                          @Query("last_changelog_id") lastChangelogId: Int?)
            : Observable<APIArrayResultKT<MDGroupChangeLog>>

    // Tag: Community: 新增發票
    @POST("/invoice/cash/add")
    fun invoiceCashAdd(@Body invoiceAdd: MDOInvoiceAdd)
            : Observable<APIObjectResultKT<MDGeneralStatus>>

    // Tag: Community: 發票資訊
    @GET("/invoice/cash/information")
    fun getInvoiceCashInformation(): Observable<APIObjectResultKT<MDInvoiceInformation>>

    // Tag: Community: 發票狀態
    @GET("/invoice/cash/list")
    fun invoiceCashList(@Query("offset") offset: Int,
                        @Query("limits") limits: Int)
            : Observable<APIArrayResultKT<MDInvoiceHistory>>

    // Tag: 取得 Tab 設定
    @GET("http://mock.example/tab/list")
    fun getTabConfig(): Observable<APIObjectResultKT<TabBar>>

//    取得邀請記錄
    @GET("/invite/list")
    fun getInvitedUserList(@Query("offset") offset: Int, @Query("limits") limits: Int): Observable<APIArrayResultKT<MDUser>>

    /**
     * Fetches the anniversary mission list with no paging parameters. putAnniversaryMission below
     * submits to the sibling path.
     */
    @GET("/anniversary/mission/list")
    fun getAnniversaryMissionList()
            : Observable<APIArrayResultKT<MDAnniversaryMission>>

    /**
     * The body parameter is declared nullable, but Retrofit does not send an empty body for null.
     * It rejects a null body value with an IllegalArgumentException when the request is built. The
     * error reaches the subscriber through onError, not as an HTTP response.
     */
    @PUT("/anniversary/mission/submit")
    fun putAnniversaryMission(@Body mdoAnniversaryMission: MDOAnniversaryMission?)
            : Observable<APIObjectResultKT<MDGeneralStatus>>

    // BOOM 任務清單
    @GET("/mission/list")
    fun getBoomMissionList(): Observable<APIObjectResultKT<MDBoomMissionList>>

    // BOOM 任務清單領取
    @PUT("/mission/receive")
    fun putBoomMissionReceive(@Body mdoBoomMissionId: MDOBoomMissionId)
            : Observable<APIObjectResultKT<MDGeneralStatus>>

    /**
     * The path lacks a leading slash, so it resolves under the base URL's path just like AECDL.
     * /group/follow and the other group calls resolve from the host root. When the base URL sits
     * at the host root, the two forms give the same address.
     */
    @PUT("group/favorite")
    fun putGroupFavorite(@Body mdoGroupFavoriteAdd: MDOGroupFavoriteAdd)
            : Observable<APIObjectResultKT<MDGeneralStatus>>

    /**
     * Reads a single auto-follow configuration object; it takes no parameters.
     */
    @GET("/user/auto_follow_config")
    fun getAutoFollowConfig(): Observable<APIObjectResultKT<MDAutoFollowConfig>>

    /**
     * Uses the same base path plus /list and returns every auto-follow configuration as an array
     * rather than one object.
     */
    @GET("/user/auto_follow_config/list")
    fun getAutoFollowConfigList(): Observable<APIArrayResultKT<MDAutoFollowConfig>>

    /**
     * Sends a PUT with an MDOAutoFollowConfig body to the same path getAutoFollowConfig reads.
     * Unlike most writes here, it returns an MDAutoFollowConfig instead of a bare status, so the
     * caller can update its copy from the reply.
     */
    @PUT("/user/auto_follow_config")
    fun setAutoFollowConfig(@Body mdoAutoFollowConfig: MDOAutoFollowConfig)
            : Observable<APIObjectResultKT<MDAutoFollowConfig>>

//    已點讚照片: 取得用戶所有按讚過的照片
    @GET("/user/post_like_list")
    fun getUserPostLikeList(@Query("user_id") userId: String,
                            @Query("offset") offset: Long,
                            @Query("limits") limits: Int,
                            @Query("not_in") notIn: String)
            : Observable<APIArrayResultKT<MDPost>>

//    已點讚用戶: 取得某一貼文有按讚的人
    @GET("/post/like_list")
    fun getPostLikeList(@Query("post_id") postId: Int,
                        @Query("offset") offset: Int,
                        @Query("limits") limits: Int)
            : Observable<APIArrayResultKT<MDUser>>

//    取得屏蔽貼文人員名單
    @GET("/post/block_list")
    fun getPostBlockList(@Query("post_id") postId: Int)
            : Observable<APIArrayResultKT<MDUser>>

}
