/*
 * Wraps an MMApiEndpointInterface and presents the same interface, passing almost every call
 * straight to the wrapped api while adding client-side bookkeeping to a few. Followed user ids and
 * liked post ids are taken from MMFavor settings when the object is built. getPostListV2 marks
 * posts using those ids, and the doOnNext steps of setUserRelationship and setPostLike remove ids
 * from them and write the lists back. The old hottest feed and fans17 profiles are fetched through
 * the fans17 calls and converted into MDPost and MDUser, with a page counter kept per user.
 * fetchAllBlockedUsers stores the union of both block lists in settings, and getYouMayLike filters
 * on whatever that stored set holds when each response arrives.
 */
package com.zaldenex.boom.api

import android.os.Build
import app.analytics.AnalyticsTracker
import app.network.SortType
import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.model.APIArrayResultKT
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.MDERelationshipStatus
import com.zaldenex.boom.model.MDFans17PostList
import com.zaldenex.boom.model.MDFans17User
import com.zaldenex.boom.model.MDInsInfo
import com.zaldenex.boom.model.MDMedia
import com.zaldenex.boom.model.MDPost
import com.zaldenex.boom.model.MDRelationship
import com.zaldenex.boom.model.MDUser
import com.zaldenex.boom.model.MDUserConfig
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
import com.zaldenex.boom.model.MDInsRoomID
import com.zaldenex.boom.model.MDInviteCode
import com.zaldenex.boom.model.MDInvoiceHistory
import com.zaldenex.boom.model.MDInvoiceInformation
import com.zaldenex.boom.model.MDIsPhoneUsed
import com.zaldenex.boom.model.MDMarketingActivity
import com.zaldenex.boom.model.MDMoneyHistory
import com.zaldenex.boom.model.MDNightclubStatus
import com.zaldenex.boom.model.MDNotification
import com.zaldenex.boom.model.MDNotificationConfig
import com.zaldenex.boom.model.MDPoll
import com.zaldenex.boom.model.MDPosConfig
import com.zaldenex.boom.model.MDPostReward
import com.zaldenex.boom.model.MDPostShare
import com.zaldenex.boom.model.MDProduct
import com.zaldenex.boom.model.MDRandomName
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
import com.zaldenex.boom.model.MDUserDetail
import com.zaldenex.boom.model.MDUserItem
import com.zaldenex.boom.model.MDUserItemActionResult
import com.zaldenex.boom.model.MDUserPermission
import com.zaldenex.boom.model.MDUserPrize
import com.zaldenex.boom.model.MDViolation
import com.zaldenex.boom.model.MDWhosInviteCode
import com.zaldenex.boom.model.TabBar
import java.util.ArrayList
import retrofit2.http.Part
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Tag
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/**
 * Every override returns the wrapped api's Observable or Call, either unchanged or with a map or
 * doOnNext step added. No override subscribes or starts work on its own, so the added steps run
 * only when a caller subscribes. Errors from api reach the caller through those steps unchanged;
 * only fetchAllBlockedUsers turns request errors into empty lists.
 */
class MMApiEndpoint(private val api: MMApiEndpointInterface) : MMApiEndpointInterface {

    /**
     * Taken from the setting once, when this object is built. Later changes are seen here only if
     * they are made to this same list object. getPostListV2 reads it, setUserRelationship removes
     * ids from it, and followedUserIds() hands it out.
     */
    private val followedUserIds = MMFavor.getInstance().setting.followUserId
    /**
     * Same arrangement as followedUserIds, but holding Int post ids. They are compared with
     * MDPost.id in getPostListV2 and with MDOPostId.id in setPostLike.
     */
    private val likedPostIds = MMFavor.getInstance().setting.likePostId

    /**
     * Returns this object's own field, not a copy. A caller that changes the list also changes
     * which authors getPostListV2 marks as followed and which ids setUserRelationship can remove.
     */
    fun followedUserIds(): ArrayList<String> {
        return followedUserIds
    }

    /**
     * Returns the field itself, so caller edits affect which posts getPostListV2 marks with like =
     * 1 and which ids setPostLike can remove.
     */
    fun likedPostIds(): ArrayList<Int> {
        return likedPostIds
    }

    /**
     * Page numbers for the fans17 branch of getPostList, keyed by user id. All calls with a null
     * user id share one entry. An entry goes back to 0 whenever a request arrives without
     * lastPostId.
     */
    private val pageCounts = HashMap<String, Int>()

    override fun getAchievementMedalContent(userId: String, type: String): Observable<APIArrayResultKT<MDAchievementMedalItem>> {
        return api.getAchievementMedalContent(userId, type)
    }

    override fun getAchievementMedalList(userId: String?): Observable<APIArrayResultKT<MDAchievementMedalItem>> {
        return api.getAchievementMedalList(userId)
    }

    override fun getAchievementMedalUpdate(): Observable<APIObjectResultKT<MDGeneralStatus>> {
        return api.getAchievementMedalUpdate()
    }

    override fun getAutoFollowConfig(): Observable<APIObjectResultKT<MDAutoFollowConfig>> {
        return api.getAutoFollowConfig()
    }

    override fun setAutoFollowConfig(mdoAutoFollowConfig: MDOAutoFollowConfig): Observable<APIObjectResultKT<MDAutoFollowConfig>> {
        return api.setAutoFollowConfig(mdoAutoFollowConfig)
    }

    override fun getAutoFollowConfigList(): Observable<APIArrayResultKT<MDAutoFollowConfig>> {
        return api.getAutoFollowConfigList()
    }

    override fun getAchievementList(userId: String?): Observable<APIArrayResultKT<MDAchievement>> {
        return api.getAchievementList(userId)
    }

    /**
     * groupId may be null and is forwarded as given. No filtering or marking with the liked or
     * followed lists happens here, unlike getPostListV2.
     */
    override fun getAchievementPostList(offset: Int, limits: Int, achievementType: String, groupId: Int?, sortType: Int): Observable<APIArrayResultKT<MDPost>> {
        return api.getAchievementPostList(offset, limits, achievementType, groupId, sortType)
    }

    /**
     * Paged by offset and limits like most group lists in this class; the result is api's array
     * result unchanged.
     */
    override fun getAchievementGroupList(offset: Int, limits: Int, achievementType: String): Observable<APIArrayResultKT<MDAchievementGroup>> {
        return api.getAchievementGroupList(offset, limits, achievementType)
    }

    override fun receiveMedal(mdoMedalReceive: MDOMedalReceive): Observable<APIObjectResultKT<MDGeneralStatus>> {
        return api.receiveMedal(mdoMedalReceive)
    }

    /**
     * Comments are paged by groupId with an Int offset, whereas getCommentList below pages by a
     * time cursor.
     */
    override fun getAchievementCommentList(offset: Int, limits: Int, groupId: Int): Observable<APIArrayResultKT<MDComment>> {
        return api.getAchievementCommentList(offset, limits, groupId)
    }

    override fun addSystemBroadcast(systemBroadcast: MDOSystemBroadcast): Observable<APIObjectResultKT<MDGeneralStatus>> {
        return api.addSystemBroadcast(systemBroadcast)
    }

    override fun signUp(signUp: MDOSignUp): Observable<APIObjectResultKT<MDGeneralStatus>> {
        // Logging sits in doOnNext, so it runs once per successful response and before the
        // caller's own onNext. Nothing is logged when the request fails. The provider falls back
        // to "firebase" when there is no current user or when no other provider is listed.
        return api.signUp(signUp).doOnNext {
            // Report the first sign-in provider other than plain "firebase"
            AnalyticsTracker.getInstance().logSignUp(
                FirebaseAuth.getInstance().currentUser
                    ?.providerData
                    ?.firstOrNull { info ->
                        info.providerId != "firebase"
                    }
                    ?.providerId
                    ?: "firebase"
            )
        }
    }

    /**
     * Gives the same MDUserPermission result as checkAuth, but the token comes from the caller
     * rather than being left to api.
     */
    override fun checkAuthWithToken(token: String): Observable<APIObjectResultKT<MDUserPermission>> {
        return api.checkAuthWithToken(token)

    }

    override fun checkAuth(): Observable<APIObjectResultKT<MDUserPermission>> {
        return api.checkAuth()
    }

    override fun deleteAuth(): Observable<APIObjectResultKT<MDGeneralStatus>> {
        return api.deleteAuth()
    }

    override fun randomName(): Observable<APIObjectResultKT<MDRandomName>> {
        return api.randomName()
    }

    override fun addSystemNews(editSystemNews: MDOEditSystemNews): Observable<APIObjectResultKT<MDGeneralStatus>> {
        return api.addSystemNews(editSystemNews)

    }

    override fun editSystemNews(editSystemNews: MDOEditSystemNews): Observable<APIObjectResultKT<MDGeneralStatus>> {
        return api.editSystemNews(editSystemNews)

    }

    override fun deleteSystemNews(id: Int): Observable<APIObjectResultKT<MDGeneralStatus>> {
        return api.deleteSystemNews(id)
    }

    override fun postSubscriptionAdd(mdoSubscription: MDOSubscriptionAdd): Observable<APIObjectResultKT<MDGeneralStatus>> {
        return api.postSubscriptionAdd(mdoSubscription)

    }

    override fun addGoogleIabPurchase(googleIAB: MDOGoogleIAB): Observable<APIObjectResultKT<MDGeneralStatus>> {
        return api.addGoogleIabPurchase(googleIAB)

    }

    /**
     * fans17User and fans17List emit the bare model with no APIObjectResultKT or APIArrayResultKT
     * wrapper. That is why getFans17OrUserProfile and getPostList build the wrappers themselves.
     */
    override fun fans17User(userName: String): Observable<MDFans17User> {
        return api.fans17User(userName)
    }

    override fun fans17List(page: Int, isRecommand: Boolean, userName: String?): Observable<MDFans17PostList> {
        return api.fans17List(page, isRecommand, userName)
    }

    /**
     * Gives both kinds of profile the same result type so callers can treat them alike. When
     * isFans17 is true, userId is sent as the fans17 user name and the reply is converted locally.
     * Otherwise this is exactly getUserProfile.
     */
    fun getFans17OrUserProfile(userId: String, isFans17: Boolean): Observable<APIObjectResultKT<MDUser>> {
        return if (isFans17) {
            fans17User(userId).map {
                // id and tagId both take the fans17 user name, and a null alias becomes an empty
                // name. The photo path is prefixed with the fans17 site. Each social URL is built
                // only when its handle is neither null nor blank, so a blank twitter handle leaves
                // twitter_url null while twitter_id keeps the blank value.
                val fans17User = MDUser(
                    id = it.userName,
                    name = it.aliasName ?: "",

                    fans17Image = "https://www.fans17.com${it.photo}",
                    description = it.about,

                    tagId = it.userName,
                    social = MDUser.MDSocial(
                        instagram_id = it.instagram,
                        instagram_url = if (it.instagram.isNullOrBlank()) null else "https://www.instagram.com/${it.instagram}",
                        twitter_id = it.twitter,
                        twitter_url = if (it.twitter.isNullOrBlank()) null else "https://www.twitter.com/${it.twitter}"
                    ),


                    isFans17 = true
                )
                // Only data is set on the wrapper; every other field keeps the default its
                // constructor declares.
                val result = APIObjectResultKT(data = fans17User)
                return@map result
            }
        } else {
            api.getUserProfile(userId)
        }
    }


    override fun createGroup(createGroup: MDOCreateGroup): Observable<APIObjectResultKT<MDGroupCreateResult>> {
        return api.createGroup(createGroup)

    }

    override fun deleteGroup(groupId: MDOGroupId): Observable<APIObjectResultKT<MDGeneralStatus>> {
        return api.deleteGroup(groupId)

    }

    override fun editGroup(editGroup: MDOEditGroup): Observable<APIObjectResultKT<MDGeneralStatus>> {
        return api.editGroup(editGroup)

    }

    override fun applyEdit(applyEdit: MDOApplyEdit): Observable<APIObjectResultKT<MDGroupStatus>> {
        return api.applyEdit(applyEdit)
    }

    override fun applyGroupSubscriptionWithDiamond(applyGroup: MDOApplyGroupSubscriptionWithDiamond): Observable<APIObjectResultKT<MDGeneralStatus>> {
        return api.applyGroupSubscriptionWithDiamond(applyGroup)
    }

    override fun applyGroupWithDiamond(applyGroup: MDOApplyGroupWithDiamond): Observable<APIObjectResultKT<MDGeneralStatus>> {
        return api.applyGroupWithDiamond(applyGroup)
    }

    override fun commentEdit(mdoCommenEdit: MDOCommenEdit): Observable<APIObjectResultKT<MDGeneralStatus>> {
        return api.commentEdit(mdoCommenEdit)
    }

    override fun commentDelete(commentId: Int): Observable<APIObjectResultKT<MDGeneralStatus>> {
        return api.commentDelete(commentId)
    }

    /**
     * status is sent as a list of MDEGroupStatus. The nullable filters verified, category,
     * favorite and keyword go to api as they are, nulls included.
     */
    override fun getGroupList(
        status: List<MDEGroupStatus>,
        verified: Int?, category: Int?, favorite: Int?, keyword: String?, offset: Int, limits: Int
    ): Observable<APIArrayResultKT<MDGroup>> {
        return api.getGroupList(status, verified, category, favorite, keyword, offset, limits)
    }

    /**
     * Overload without a user id; Kotlin chooses it by argument count. The offset here is a Long,
     * unlike the Int offsets of the group lists.
     */
    override fun getPostCollectionList(offset: Long, limits: Int, notIn: String): Observable<APIArrayResultKT<MDPost>> {
        return api.getPostCollectionList(offset, limits, notIn)

    }

    /**
     * Same list with a nullable userId in front; a null value is forwarded as is.
     */
    override fun getPostCollectionList(userId: String?, offset: Long, limits: Int, notIn: String): Observable<APIArrayResultKT<MDPost>> {
        return api.getPostCollectionList(userId, offset, limits, notIn)
    }

    override fun getGroupOriginalList(limits: Int): Observable<APIArrayResultKT<MDGroup>> {
        return api.getGroupOriginalList(limits)
    }


    override fun getGroupCreateRule(): Observable<APIObjectResultKT<MDGroupCreateRule>> {
        return api.getGroupCreateRule()
    }

    override fun getGroupPrivacyList(offset: Int, limits: Int, type: Int): Observable<APIArrayResultKT<MDGroupPrivacy>> {
        return api.getGroupPrivacyList(offset, limits, type)
    }

    /**
     * cachePolicy is nullable and handed on unchanged; any caching decision is made by api.
     */
    override fun getGroup(groupId: Int, cachePolicy: ApiClient.CachePolicy?): Observable<APIObjectResultKT<MDGroup>> {
        return api.getGroup(groupId, cachePolicy)
    }

    override fun getUserFansList(userId: String, offset: Int, limits: Int, keyword: String?): Observable<APIArrayResultKT<MDUser>> {
        return api.getUserFansList(userId, offset, limits, keyword)
    }

    override fun getUserBlockList(offset: Int, limits: Int): Observable<APIArrayResultKT<MDUser>> {
        return api.getUserBlockList(offset, limits)
    }

    override fun getUserFollowList(userId: String, offset: Int, limits: Int): Observable<APIArrayResultKT<MDUser>> {
        return api.getUserFollowList(userId, offset, limits)

    }

    override fun getUserPostLikeList(userId: String, offset: Long, limits: Int, notIn: String): Observable<APIArrayResultKT<MDPost>> {
        return api.getUserPostLikeList(userId, offset, limits, notIn)

    }

    override fun userPrize(): Observable<APIArrayResultKT<MDUserPrize>> {
        return api.userPrize()
    }

    /**
     * Paged by an updatedTime cursor rather than an offset. keyword and group_id may be null.
     */
    override fun getUserSearchList(keyword: String?, group_id: Int?, updatedTime: Long, limits: Int): Observable<APIArrayResultKT<MDUser>> {
        return api.getUserSearchList(keyword, group_id, updatedTime, limits)

    }

    /**
     * Hashtag search takes an Int offset, while user search above takes a time cursor. Callers
     * cannot reuse one paging scheme for both.
     */
    override fun getHashtagSearchList(keyword: String?, group_id: Int?, offset: Int, limits: Int): Observable<APIArrayResultKT<MDHashtag>> {
        return api.getHashtagSearchList(keyword, group_id, offset, limits)

    }

    override fun getSearchKeyword(): Observable<APIArrayResultKT<String>> {
        return api.getSearchKeyword()
    }

    /**
     * keyword is non-null here, unlike the user and hashtag searches, and paging uses a time
     * value.
     */
    override fun getPostSearchList(keyword: String, groupId: Int?, time: Long, limits: Int): Observable<APIArrayResultKT<MDPost>> {
        return api.getPostSearchList(keyword, groupId, time, limits)

    }

    override fun getTemporaryActivity(name: String?): Observable<APIObjectResultKT<MDTemporaryActivity>> {
        return api.getTemporaryActivity(name)

    }

    /**
     * Returns MDTreasureResult, the same result type as openTreasure and giveActivity.
     */
    override fun openTemporaryActivity(mdoTemporaryActivity: MDOTemporaryActivity): Observable<APIObjectResultKT<MDTreasureResult>> {
        return api.openTemporaryActivity(mdoTemporaryActivity)
    }

    override fun getUserItemList(): Observable<APIArrayResultKT<MDUserItem>> {
        return api.getUserItemList()

    }


    /**
     * Device details go to api unchanged; nothing about the device is read or filled in here.
     */
    override fun setUserDeviceInformation(deviceInformation: MDODeviceInformation): Observable<APIObjectResultKT<MDGeneralStatus>> {
        return api.setUserDeviceInformation(deviceInformation)

    }

    override fun getSubscriptionList(): Observable<APIArrayResultKT<MDUser>> {
        return api.getSubscriptionList()
    }

    override fun putSubscriptionEditConfig(mdoSubscriptionConfigEdit: MDOSubscriptionConfigEdit): Observable<APIObjectResultKT<MDGeneralStatus>> {
        return api.putSubscriptionEditConfig(mdoSubscriptionConfigEdit)
    }

    override fun putSubscriptionCancel(mdoSubscriptionEdit: MDOSubscriptionCancel): Observable<APIObjectResultKT<MDGeneralStatus>> {
        return api.putSubscriptionCancel(mdoSubscriptionEdit)
    }

    override fun postUserItemGive(mdoUserItemGive: MDOUserItemGive): Observable<APIObjectResultKT<MDGeneralStatus>> {
        return api.postUserItemGive(mdoUserItemGive)
    }

    /**
     * The only item call here that returns a specific result (MDUserItemActionResult) rather than
     * MDGeneralStatus.
     */
    override fun postUserItemAction(mdoUserItemAction: MDOUserItemAction): Observable<APIObjectResultKT<MDUserItemActionResult>> {
        return api.postUserItemAction(mdoUserItemAction)
    }

    override fun postUserDetail(userDetail: MDOUserDetail): Observable<APIObjectResultKT<MDGeneralStatus>> {
        return api.postUserDetail(userDetail)
    }

    override fun banUserAccount(param: MDOUserBan): Observable<APIObjectResultKT<MDGeneralStatus>> {
        return api.banUserAccount(param)

    }

    override fun unbanUserAccount(param: MDOUserId): Observable<APIObjectResultKT<MDGeneralStatus>> {
        return api.unbanUserAccount(param)

    }

    override fun getReportConfigList(): Observable<APIArrayResultKT<MDReportConfig>> {
        return api.getReportConfigList()
    }

    /**
     * postId and type may be null and are forwarded unchanged. getReportOtherList below takes the
     * same parameters.
     */
    override fun getReportCountList(postId: Int?, type: Int?, offset: Int, limits: Int): Observable<APIArrayResultKT<MDReportDetail>> {
        return api.getReportCountList(postId, type, offset, limits)

    }

    override fun getReportOtherList(postId: Int?, type: Int?, offset: Int, limits: Int): Observable<APIArrayResultKT<MDReportDetail>> {
        return api.getReportOtherList(postId, type, offset, limits)

    }

    override fun getYouMayLike(postId: Int?): Observable<APIArrayResultKT<MDPost>> {
        // The block set is read from settings for each response rather than cached, so ids stored
        // by fetchAllBlockedUsers after this call was made still apply. A post is kept only when
        // its author's id is not in the set. The same result object is returned with its array
        // replaced by a new ArrayList. For example, 10 posts of which 2 are by blocked authors
        // come back as 8, in their original order.
        return api.getYouMayLike(postId).map { t ->
            t.array = ArrayList(t.array.filter { post ->
                !MMFavor.getInstance().setting.blockedUserIdsForAndByMe.contains(post.user.id)
            })
            return@map t
        }

    }

    override fun getGameListAll(offset: Int, limits: Int): Observable<APIArrayResultKT<MDGame>> {
        return api.getGameListAll(offset, limits)
    }

    override fun getNearbyPostList(
        latitude: Double,
        longitude: Double,
        limits: Int,
        sortType: SortType,
        notIn: String,
        lastPostId: Int?
    ): Observable<APIArrayResultKT<MDPost>> {
        // lastPostId is nullable and forwarded as is; sortType and notIn are not looked at here.
        return api.getNearbyPostList(latitude, longitude, limits, sortType, notIn, lastPostId)
    }

    override fun eventTrackingAdd(eventTrackingAdd: MDOEventTrackingAdd): Observable<APIObjectResultKT<MDGeneralStatus>> {
        // Both tracking calls go straight to api; the AnalyticsTracker logging in signUp is
        // separate from these.
        return api.eventTrackingAdd(eventTrackingAdd)

    }

    override fun setActivityTracking(mdoActivityTrackIng: MDOActivityTrackIng): Observable<APIObjectResultKT<MDGeneralStatus>> {
        return api.setActivityTracking(mdoActivityTrackIng)

    }

    override fun getGiftConfig(): Observable<APIArrayResultKT<MDGift>> {
        return api.getGiftConfig()
    }

    override fun giveGift(mdoGiveGift: MDOGiveGift): Observable<APIObjectResultKT<MDGeneralStatus>> {
        return api.giveGift(mdoGiveGift)
    }

    override fun giveActivity(mdoActivity: MDOActivity): Observable<APIObjectResultKT<MDTreasureResult>> {
        return api.giveActivity(mdoActivity)
    }

    /**
     * ruleId may be null or a list of ids; it is passed to api without change.
     */
    override fun getMoneyHistory(ruleId: List<String>?, time: Long, limits: Int): Observable<APIArrayResultKT<MDMoneyHistory>> {
        return api.getMoneyHistory(ruleId, time, limits)
    }

    /**
     * Takes both a time value and an offset, unlike getMoneyHistory, which has only the time
     * cursor.
     */
    override fun incomeList(time: Long, offset: Int, limits: Int): Observable<APIArrayResultKT<MDIncomeHistory>> {
        return api.incomeList(time, offset, limits)
    }

    override fun getBankAccount(): Observable<APIObjectResultKT<MDBankAccount>> {
        return api.getBankAccount()
    }

    override fun setBankAccount(bankAccount: MDOBankAccount): Observable<APIObjectResultKT<MDGeneralStatus>> {
        return api.setBankAccount(bankAccount)
    }

    /**
     * getInvoiceInformation and getInvoiceCashInformation share a result type but call different
     * api methods. invoiceAdd and invoiceCashAdd below likewise share MDOInvoiceAdd.
     */
    override fun getInvoiceInformation(): Observable<APIObjectResultKT<MDInvoiceInformation>> {
        return api.getInvoiceInformation()
    }

    override fun getInvoiceCashInformation(): Observable<APIObjectResultKT<MDInvoiceInformation>> {
        return api.getInvoiceCashInformation()
    }

    override fun invoiceAdd(invoiceAdd: MDOInvoiceAdd): Observable<APIObjectResultKT<MDGeneralStatus>> {
        return api.invoiceAdd(invoiceAdd)
    }

    override fun invoiceCashAdd(invoiceAdd: MDOInvoiceAdd): Observable<APIObjectResultKT<MDGeneralStatus>> {
        return api.invoiceCashAdd(invoiceAdd)
    }

    override fun getUserProfile(userId: String): Observable<APIObjectResultKT<MDUser>> {
        // Also the non-fans17 branch of getFans17OrUserProfile.
        return api.getUserProfile(userId)
    }

    override fun getRelationship(userId: String): Observable<APIObjectResultKT<MDRelationship>> {
        return api.getRelationship(userId)

    }

    override fun invoiceList(offset: Int, limits: Int): Observable<APIArrayResultKT<MDInvoiceHistory>> {
        return api.invoiceList(offset, limits)
    }

    override fun invoiceCashList(offset: Int, limits: Int): Observable<APIArrayResultKT<MDInvoiceHistory>> {
        return api.invoiceCashList(offset, limits)
    }

    override fun getCreditCardList(cachePolicy: ApiClient.CachePolicy?): Observable<APIArrayResultKT<MDCreditCard>> {
        return api.getCreditCardList(cachePolicy)
    }

    /**
     * Emits a bare MDTimestamp with no APIObjectResultKT wrapper.
     */
    override fun getServerTimestamp(): Observable<MDTimestamp> {
        return api.getServerTimestamp()
    }

    override fun inviteUserToJoinGroup(createGroup: MDOInviteUserToJoinGroup): Observable<APIObjectResultKT<MDGeneralStatus>> {
        // The parameter is named createGroup but is an MDOInviteUserToJoinGroup and is passed as
        // is.
        return api.inviteUserToJoinGroup(createGroup)
    }

    override fun applyGroup(applyGroup: MDOApplyGroup): Observable<APIObjectResultKT<MDGeneralStatus>> {
        return api.applyGroup(applyGroup)

    }

    /**
     * Overload taking a single Int status. The one below takes a list of MDEGroupStatus; both
     * forward keyword even when it is null.
     */
    override fun getGroupUserList(
        groupId: Int,
        status: Int,
        offset: Int,
        limits: Int,
        keyword: String?
    ): Observable<APIArrayResultKT<MDUser>> {
        return api.getGroupUserList(groupId, status, offset, limits, keyword)

    }

    override fun getGroupUserList(
        groupId: Int,
        status: List<MDEGroupStatus>,
        offset: Int,
        limits: Int,
        keyword: String?
    ): Observable<APIArrayResultKT<MDUser>> {
        return api.getGroupUserList(groupId, status, offset, limits, keyword)
    }

    override fun editUserProfile(mdoEditUserProfile: MDOEditUserProfile): Observable<APIObjectResultKT<MDGeneralStatus>> {
        return api.editUserProfile(mdoEditUserProfile)

    }

    override fun setUserRelationship(mdoEditRelationship: MDOEditRelationship): Observable<APIObjectResultKT<MDGeneralStatus>> {
        // The bookkeeping follows the status the caller sent, not the server's reply. It runs in
        // doOnNext, so it happens only after a response arrives and before the caller's onNext,
        // and never when the request fails.
        return api.setUserRelationship(mdoEditRelationship).doOnNext {
            val status = mdoEditRelationship.status.value
            val userId = mdoEditRelationship.userId
            if (status == 1) {
                if (!followedUserIds.contains(userId)) {
                }
            } else {
                // For any status value other than 1, the user id is removed from followedUserIds.
                // remove returns true only when the id was present, so the setting is written back
                // only when the list actually changed; an id that was not in the list causes no
                // write.
                if (followedUserIds.remove(userId)) {
                    MMFavor.getInstance().setting.setFollowUserId(followedUserIds)
                }
            }
        }
    }

    override fun inviteEdit(inviteEdit: MDOInviteEdit): Observable<APIObjectResultKT<MDGroupStatus>> {
        return api.inviteEdit(inviteEdit)

    }

    override fun getGroupChangeLog(groupId: Int, limits: Int, lastChangelogId: Int?): Observable<APIArrayResultKT<MDGroupChangeLog>> {
        return api.getGroupChangeLog(groupId, limits, lastChangelogId)
    }

    override fun getGroupCategoryList(offset: Int, limits: Int): Observable<APIArrayResultKT<MDGroupCategory>> {
        return api.getGroupCategoryList(offset, limits)
    }

    override fun getSystemNews(time: Long, limits: Int): Observable<APIArrayResultKT<MDSystemNews>> {
        return api.getSystemNews(time, limits)
    }

    override fun getNotificationCount(): Observable<APIObjectResultKT<MDUnreadCount>> {
        return api.getNotificationCount()
    }

    override fun postAdd(postAdd: MDOPostAdd): Observable<APIObjectResultKT<MDId>> {
        return api.postAdd(postAdd)

    }

    override fun setPostDelete(postId: Int): Observable<APIObjectResultKT<MDGeneralStatus>> {
        return api.setPostDelete(postId)

    }

    override fun setPostLike(postId: MDOPostId): Observable<APIObjectResultKT<MDGeneralStatus>> {
        // Unlike setUserRelationship, the branch here is chosen from the status in the server's
        // reply, not from anything in the request.
        return api.setPostLike(postId).doOnNext { it ->
            if (it.data.status == 1) {
                if (!likedPostIds.contains(postId.id)) {
                }
            } else {
                // Any reply status other than 1 removes postId.id from likedPostIds. The setting
                // is rewritten only when that id was present; remove here takes the element, not
                // an index.
                if (likedPostIds.remove(postId.id)) {
                    MMFavor.getInstance().setting.setLikePostId(likedPostIds)
                }
            }
        }

    }

    override fun setPostCollection(postId: MDOPostId): Observable<APIObjectResultKT<MDGeneralStatus>> {
        return api.setPostCollection(postId)
    }

    override fun postEdit(mdoPostEdit: MDOPostEdit): Observable<APIObjectResultKT<MDGeneralStatus>> {
        return api.postEdit(mdoPostEdit)

    }

    override fun getPostHashTagMedia(keyword: String): Observable<APIObjectResultKT<MDHashtag>> {
        return api.getPostHashTagMedia(keyword)
    }

    override fun getPostConfig(): Observable<APIObjectResultKT<MDPosConfig>> {
        return api.getPostConfig()
    }

    /**
     * Two overloads fetch one post: this one by a String hash id, the next by its Int id. Both
     * pass authPolicy on unchanged, null included.
     */
    override fun getPostContent(postHashId: String, @Tag authPolicy: ApiClient.AuthMode?): Observable<APIObjectResultKT<MDPost>> {
        return api.getPostContent(postHashId, authPolicy)
    }

    override fun getPostContent(postId: Int, @Tag authPolicy: ApiClient.AuthMode?): Observable<APIObjectResultKT<MDPost>> {
        return api.getPostContent(postId, authPolicy)
    }

    override fun getPostTestList(userId: String, offset: Long, limits: Int, notIn: String): Observable<APIArrayResultKT<MDPost>> {
        return api.getPostTestList(userId, offset, limits, notIn)

    }


    override fun getPostHashTagList(keyword: String?, group_id: Int?, sortType: SortType, notIn: String?, offset: Long, limits: Int): Observable<APIArrayResultKT<MDPost>> {
        // notIn is nullable here, while most other post lists require it. sortType is forwarded as
        // given, with none of the fans17 routing that getPostList applies.
        return api.getPostHashTagList(keyword, group_id, sortType, notIn, offset, limits)

    }

    override fun getGroupHideFromHome(): Observable<APIArrayResultKT<MDGroup>> {
        return api.getGroupHideFromHome()
    }

    override fun getMarketingActivityList(): Observable<APIArrayResultKT<MDMarketingActivity>> {
        return api.getMarketingActivityList()
    }

    override fun putGroupHideFromHome(groupId: MDOGroupId): Observable<APIObjectResultKT<MDGeneralStatus>> {
        return api.putGroupHideFromHome(groupId)
    }

    override fun deleteGroupHideFromHome(groupId: Int): Observable<APIObjectResultKT<MDGeneralStatus>> {
        return api.deleteGroupHideFromHome(groupId)
    }

    override fun putPostUndoDeleted(postId: MDOPostId): Observable<APIObjectResultKT<Nothing>> {
        // Nothing has no instances, so the result's data cannot carry a usable value; callers can
        // only rely on the emission itself.
        return api.putPostUndoDeleted(postId)

    }

    override fun getGroupActivity(groupId: Int): Observable<APIObjectResultKT<MDMarketingActivity>> {
        return api.getGroupActivity(groupId)
    }

    override fun getUserDetail(): Observable<APIObjectResultKT<MDUserDetail>> {
        return api.getUserDetail()
    }

    override fun setGroupUserAuth(setGroupUserAuth: MDOSetGroupUserAuth): Observable<APIObjectResultKT<MDGeneralStatus>> {
        return api.setGroupUserAuth(setGroupUserAuth)

    }

    override fun setApplyingUserAuth(setGroupAllApplyingAuth: MDOSetGroupAllApplyingAuth): Observable<APIObjectResultKT<MDGeneralStatus>> {
        return api.setApplyingUserAuth(setGroupAllApplyingAuth)

    }

    /**
     * groupId may be null and is forwarded as is. The posts are not filtered by the block set or
     * marked with the like and follow lists.
     */
    override fun getMap(groupId: Int?): Observable<APIArrayResultKT<MDPost>> {
        return api.getMap(groupId)
    }

    override fun getHashtagFollowList(user_id: String?, offset: Int, limits: Int): Observable<APIArrayResultKT<MDHashtag>> {
        return api.getHashtagFollowList(user_id, offset, limits)

    }

    override fun FollowPostHashtag(mdoHashtagFollow: MDOHashtagFollow): Observable<APIObjectResultKT<MDGeneralStatus>> {
        return api.FollowPostHashtag(mdoHashtagFollow)

    }

    override fun followGroup(followGroup: MDOFollowGroup): Observable<APIObjectResultKT<MDGeneralStatus>> {
        return api.followGroup(followGroup)

    }

    /**
     * Returns the MDGame itself, whereas payNightclubGateMoney below returns only MDGeneralStatus.
     */
    override fun payGameGateMoney(mdoPayGameGateMoney: MDOPayGameGateMoney): Observable<APIObjectResultKT<MDGame>> {
        return api.payGameGateMoney(mdoPayGameGateMoney)
    }

    override fun payNightclubGateMoney(mdoPayNightclubGateMoney: MDOPayNightclubGateMoney): Observable<APIObjectResultKT<MDGeneralStatus>> {
        return api.payNightclubGateMoney(mdoPayNightclubGateMoney)

    }


    override fun getNightclubStatus(): Observable<APIObjectResultKT<MDNightclubStatus>> {
        return api.getNightclubStatus()
    }

    /**
     * Returns the MDReward created by the request. getPostRewardDiamond and getPostReward list
     * rewards for one post through different api methods.
     */
    override fun setPostReward(postRewardAdd: MDOPostRewardAdd): Observable<APIObjectResultKT<MDReward>> {
        return api.setPostReward(postRewardAdd)

    }

    override fun getPostRewardDiamond(postId: Int): Observable<APIArrayResultKT<MDPostReward>> {
        return api.getPostRewardDiamond(postId)

    }

    override fun getPostReward(postId: Int): Observable<APIArrayResultKT<MDPostReward>> {
        return api.getPostReward(postId)

    }

    override fun getProduct(): Observable<APIArrayResultKT<MDProduct>> {
        return api.getProduct()

    }

    override fun getRoomId(insCode: String): Observable<APIObjectResultKT<MDInsRoomID>> {
        return api.getRoomId(insCode)

    }

    override fun getInvitedUserList(offset: Int, limits: Int): Observable<APIArrayResultKT<MDUser>> {
        return api.getInvitedUserList(offset, limits)

    }

    override fun getInviteCodeAndLink(): Observable<APIObjectResultKT<MDInviteCode>> {
        return api.getInviteCodeAndLink()

    }

    override fun getAnniversaryMissionList(): Observable<APIArrayResultKT<MDAnniversaryMission>> {
        return api.getAnniversaryMissionList()

    }

    override fun putAnniversaryMission(mdoAnniversaryMission: MDOAnniversaryMission?): Observable<APIObjectResultKT<MDGeneralStatus>> {
        // Accepts a null body and forwards it unchanged.
        return api.putAnniversaryMission(mdoAnniversaryMission)

    }

    override fun getBoomMissionList(): Observable<APIObjectResultKT<MDBoomMissionList>> {
        return api.getBoomMissionList()

    }

    override fun putBoomMissionReceive(mdoBoomMissionId: MDOBoomMissionId): Observable<APIObjectResultKT<MDGeneralStatus>> {
        return api.putBoomMissionReceive(mdoBoomMissionId)

    }

    override fun openTreasure(): Observable<APIObjectResultKT<MDTreasureResult>> {
        return api.openTreasure()

    }

    override fun getTreasureStatus(): Observable<APIObjectResultKT<MDTrasureStatus>> {
        return api.getTreasureStatus()

    }

    override fun getNotificationList(time: Long, limits: Int, type: Int): Observable<APIArrayResultKT<MDNotification>> {
        return api.getNotificationList(time, limits, type)

    }

    override fun NotificationEdit(notificationSetting: MDONotificationEdit): Observable<APIArrayResultKT<MDGeneralStatus>> {
        // Returns an array result, unlike the other edit calls here, which return a single
        // MDGeneralStatus.
        return api.NotificationEdit(notificationSetting)

    }

    override fun getNotificationConfig(): Observable<APIObjectResultKT<MDNotificationConfig>> {
        return api.getNotificationConfig()

    }

    override fun getPostReferenceList(postId: Int, offset: Long, limits: Int, notIn: String): Observable<APIArrayResultKT<MDPost>> {
        return api.getPostReferenceList(postId, offset, limits, notIn)

    }

    override fun getPostLikeList(postId: Int, offset: Int, limits: Int): Observable<APIArrayResultKT<MDUser>> {
        return api.getPostLikeList(postId, offset, limits)

    }

    override fun putGroupFavorite(mdoGroupFavoriteAdd: MDOGroupFavoriteAdd): Observable<APIObjectResultKT<MDGeneralStatus>> {
        return api.putGroupFavorite(mdoGroupFavoriteAdd)

    }


    /**
     * Comments are paged by a time cursor; getCommentChildList pages a comment's replies the same
     * way.
     */
    override fun getCommentList(postId: Int, time: Long, limits: Int): Observable<APIArrayResultKT<MDComment>> {
        return api.getCommentList(postId, time, limits)

    }

    override fun commentAdd(commentAdd: MDOCommentAdd): Observable<APIObjectResultKT<MDComment>> {
        return api.commentAdd(commentAdd)

    }

    override fun getCommentHotList(postId: Int): Observable<APIArrayResultKT<MDComment>> {
        return api.getCommentHotList(postId)

    }

    override fun setCommentLike(commentId: MDOCommentId): Observable<APIObjectResultKT<MDGeneralStatus>> {
        return api.setCommentLike(commentId)

    }

    override fun getCommentChildList(commentId: Int, time: Long, limits: Int): Observable<APIArrayResultKT<MDComment>> {
        return api.getCommentChildList(commentId, time, limits)

    }

    override fun getCommentContent(commentId: Int): Observable<APIObjectResultKT<MDComment>> {
        return api.getCommentContent(commentId)

    }

    override fun getStorageObjects(prefix: String, key: String): Observable<MDBucketObject> {
        // Emits a bare MDBucketObject with no result wrapper; prefix and key go to api unchanged.
        return api.getStorageObjects(prefix, key)

    }

    override fun getYoutubeUploadToken(jsonString: JsonObject?): Call<JsonObject>? {
        // Returns a Retrofit Call instead of an Observable, and the return may be null. The caller
        // must execute or enqueue it, and no scheduler is applied here.
        return api.getYoutubeUploadToken(jsonString)

    }

    override fun uploadToYoutube(headers: MutableMap<String, String>, jsonObject: MultipartBody.Part, file: MultipartBody.Part): Call<JsonObject>? {
        // The header map and both multipart parts go to api exactly as given; the returned Call is
        // handled like the one from getYoutubeUploadToken.
        return api.uploadToYoutube(headers, jsonObject, file)

    }

    override fun getCustomToken(): Observable<APIObjectResultKT<MDCustomToken>> {
        return api.getCustomToken()

    }

    override fun isPhoneUsedByAccount(phoneWithoutPlus: String): Observable<APIObjectResultKT<MDIsPhoneUsed>> {
        // The number is forwarded exactly as given; no formatting or prefix is added here.
        return api.isPhoneUsedByAccount(phoneWithoutPlus)

    }

    override fun getBbBoxList(): Observable<APIArrayResultKT<MDBBBox>> {
        return api.getBbBoxList()

    }

    override fun getGame(gameId: Int): Observable<APIObjectResultKT<MDGame>> {
        return api.getGame(gameId)

    }

    override fun getGameHotList(): Observable<APIArrayResultKT<MDGame>> {
        return api.getGameHotList()

    }

    override fun getGameList(offset: Int, limits: Int): Observable<APIArrayResultKT<MDGame>> {
        return api.getGameList(offset, limits)
    }

    override fun purchaseStickers(purchaseSticker: MDOPurchaseSticker): Observable<APIObjectResultKT<MDGeneralStatus>> {
        return api.purchaseStickers(purchaseSticker)

    }

    override fun getAllStickerSets(limits: Int, offset: Int): Observable<APIArrayResultKT<MDStickerSet>> {
        // Takes limits before offset, the reverse of most list calls in this class. Swapping the
        // arguments silently asks for a different page size.
        return api.getAllStickerSets(limits, offset)

    }

    override fun getOwnedStickerSets(): Observable<APIArrayResultKT<MDStickerSet>> {
        return api.getOwnedStickerSets()

    }

    override fun getStickers(setId: Int): Observable<APIObjectResultKT<MDStickerList>> {
        return api.getStickers(setId)

    }

    override fun getTabConfig(): Observable<APIObjectResultKT<TabBar>> {
        return api.getTabConfig()

    }

    override fun getActivityConfig(activityName: String?): Observable<APIObjectResultKT<MDActivityStatus>> {
        return api.getActivityConfig(activityName)

    }

    override fun getConfig(): Observable<APIObjectResultKT<MDAppConfig>> {
        // App configuration is fetched fresh on each subscription; nothing is cached in this
        // class.
        return api.getConfig()

    }

    override fun setFcmToken(setFcmToken: MDOSetFcmToken): Observable<APIObjectResultKT<MDGeneralStatus>> {
        return api.setFcmToken(setFcmToken)

    }

    override fun getViolationList(offset: Int, limits: Int): Observable<APIArrayResultKT<MDViolation>> {
        // Paged by offset and limits like the other moderation lists.
        return api.getViolationList(offset, limits)

    }

    override fun addReport(addReport: MDOReportAdd): Observable<APIObjectResultKT<MDGeneralStatus>> {
        return api.addReport(addReport)

    }

    override fun addViolation(addReport: MDOReportAdd): Observable<APIObjectResultKT<MDGeneralStatus>> {
        // Takes the same MDOReportAdd body as addReport but is sent through a different api
        // method.
        return api.addViolation(addReport)

    }

    override fun abortReport(abortReport: MDOReportAbort): Observable<APIObjectResultKT<MDGeneralStatus>> {
        return api.abortReport(abortReport)

    }

    override fun getPostBlockList(postId: Int): Observable<APIArrayResultKT<MDUser>> {
        // Returns the users blocked on one post, as MDUser items; postBlock below adds to that
        // list.
        return api.getPostBlockList(postId)

    }

    override fun postBlock(postBlockUser: MDOPostBlockUser): Observable<APIObjectResultKT<MDGeneralStatus>> {
        return api.postBlock(postBlockUser)

    }

    override fun blockUserAccount(mdoUserBlock: MDOUserBlock): Observable<APIObjectResultKT<MDGeneralStatus>> {
        // Blocking goes straight to api. The stored block set that getYouMayLike uses changes only
        // when fetchAllBlockedUsers runs again.
        return api.blockUserAccount(mdoUserBlock)

    }

    override fun getUserBlockMeList(): Observable<APIArrayResultKT<MDFirebaseUID>> {
        // Items are MDFirebaseUID; fetchAllBlockedUsers reads their value field to get plain id
        // strings.
        return api.getUserBlockMeList()

    }

    override fun getInsInfo(): Observable<APIObjectResultKT<MDInsInfo>> {
        return api.getInsInfo()

    }

    override fun putInsInfo(mdInsInfo: MDInsInfo): Observable<APIObjectResultKT<MDInsInfo>> {
        // Sends the given MDInsInfo and emits the MDInsInfo the server returns.
        return api.putInsInfo(mdInsInfo)

    }

    override fun getReportPostList(groupId: Int, offset: Int, limits: Int): Observable<APIArrayResultKT<MDPost>> {
        return api.getReportPostList(groupId, offset, limits)

    }

    override fun editUserConfig(userConfig: MDUserConfig): Observable<APIObjectResultKT<Void>> {
        // The data type is Void, so a caller can act only on the emission itself.
        return api.editUserConfig(userConfig)

    }

    override fun transferMoney(mdoTransferMoney: MDOTransferMoney): Observable<APIObjectResultKT<MDGeneralStatus>> {
        return api.transferMoney(mdoTransferMoney)

    }

    override fun getWhoInvite(inviteKey: String): Observable<APIObjectResultKT<MDWhosInviteCode>> {
        return api.getWhoInvite(inviteKey)

    }

    override fun getPostUnlockList(offset: Long, limits: Int): Observable<APIArrayResultKT<MDPost>> {
        // Paged with a Long offset, like the post collection lists.
        return api.getPostUnlockList(offset, limits)

    }

    override fun postUnlock(mdoPostUnlock: MDOPostUnlock): Observable<APIArrayResultKT<MDMedia>> {
        // Unlocking a post returns an array of MDMedia, while mediaUnlock below returns a single
        // one.
        return api.postUnlock(mdoPostUnlock)

    }

    override fun mediaUnlock(mdoMediaUnlock: MDOMediaUnlock): Observable<APIObjectResultKT<MDMedia>> {
        return api.mediaUnlock(mdoMediaUnlock)

    }

    override fun mediaCheckWatched(mediaId: Int): Observable<APIObjectResultKT<MDCheckWatched>> {
        // Both watched calls return MDCheckWatched; this one takes only a media id, the next takes
        // a full MDOMediaWatched body.
        return api.mediaCheckWatched(mediaId)

    }

    override fun mediaWatched(mdoMediaWatched: MDOMediaWatched): Observable<APIObjectResultKT<MDCheckWatched>> {
        return api.mediaWatched(mdoMediaWatched)

    }

    override fun poll(mdoPollId: MDOPollId): Observable<APIArrayResultKT<MDPoll>> {
        // Returns an array of MDPoll for a single MDOPollId body.
        return api.poll(mdoPollId)
    }

    override fun setTop(mdoPostTop: MDOPostTop): Observable<APIObjectResultKT<MDGeneralStatus>> {
        return api.setTop(mdoPostTop)

    }

    override fun getPostShare(postId: Int): Observable<APIObjectResultKT<MDPostShare>> {
        return api.getPostShare(postId)

    }

    override fun postAECDL(mdoAecdl: MDOAecdl): Observable<APIObjectResultKT<MDGeneralStatus>> {
        return api.postAECDL(mdoAecdl)

    }

    override fun getAECDL(): Observable<APIObjectResultKT<MDAecdl>> {
        return api.getAECDL()
    }

    override fun postSignInCategory(mdoSignInCategory: MDOSignInCategory): Observable<APIObjectResultKT<MDGeneralStatus>> {
        return api.postSignInCategory(mdoSignInCategory)
    }

    override fun getUserCheckTagId(tagId: String): Observable<APIObjectResultKT<Void>> {
        // The data type is Void, so success or failure of the emission is the only signal.
        return api.getUserCheckTagId(tagId)
    }

    /**
     * Only SORT_TYPE_HOTTEST_OLD is routed to fans17List. In that branch groupId, limits, notIn
     * and readStatus are unused, userId is sent as the fans17 user name, and the page size is
     * whatever fans17List returns. Every other sort type goes straight to api.
     */
    override fun getPostList(
        groupId: Int?,
        userId: String?,
        limits: Int,
        sortType: SortType,
        notIn: String,
        lastPostId: Int?,
        readStatus: Int?
    ): Observable<APIArrayResultKT<MDPost>> {
        return if (sortType == SortType.SORT_TYPE_HOTTEST_OLD) {
            // The old hottest feed is read from fans17; the page per user restarts when no last post is given
            val pageCount = if (lastPostId == null) 0 else (pageCounts[userId ?: ""] ?: 0) + 1
            // The counter is stored before the request is made. For one userId, the first call
            // without lastPostId sends page 0, and each later call with a lastPostId sends 1, then
            // 2, and so on.
            pageCounts[userId ?: ""] = pageCount
            // isRecommand is left to the default declared on the interface. observeOn moves this
            // conversion and every later emission onto an io thread, so a caller that updates
            // views must switch threads itself.
            api.fans17List(page = pageCount, userName = userId)
                .observeOn(Schedulers.io())
                .map { fans17PostList ->
                    val result = APIArrayResultKT<MDPost>()
                    for (fans17Post in fans17PostList.items) {
                        // The user is built from the post's user name and alias, with the photo
                        // path prefixed by the fans17 site.
                        val fans17User = MDUser(
                            fans17Post.userName, fans17Post.aliasName,
                            fans17Image = "https://www.fans17.com${fans17Post.photo}",
                            isFans17 = true
                        )
                        // media starts as an empty list, so the adds below always have a list to
                        // add to.
                        val post = MDPost(
                            id = fans17Post.postId,
                            user = fans17User,
                            content = fans17Post.postContent,
                            media = arrayListOf(),
                            isFans17 = true
                        )
                        // java.time exists only from API 26 onward. On older versions createdTime
                        // keeps whatever the constructor gave it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // The string is parsed as an ISO date-time, read as UTC+8, and the
                            // epoch seconds are multiplied by 1000 to get milliseconds; 08:00
                            // local on a given day becomes 00:00 UTC that day. A string that fails
                            // to parse throws inside map, which ends the stream with an error for
                            // the whole page.
                            post.createdTime = LocalDateTime.parse(fans17Post.createTime, DateTimeFormatter.ISO_DATE_TIME)
                                .toEpochSecond(ZoneOffset.of("+08:00")) * 1000
                        }

                        // fans17 media types: 1 image, 2 video, 4 streamed video with a blurred preview
                        for (fans17Media in fans17Post.medias) {
                            // Types other than 1, 2 and 4 are skipped, so a post may end up with
                            // an empty media list.
                            when (fans17Media.type) {
                                // Type 1 uses 0 as the first argument, and both cover and media
                                // URL are the same site-prefixed path.
                                1 -> post.media?.add(
                                    MDMedia(
                                        0,
                                        fans17Media.url,
                                        _coverUrl = "https://www.fans17.com${fans17Media.url}",
                                        _mediaUrl = "https://www.fans17.com${fans17Media.url}"
                                    )
                                )
                                // Type 2 derives the cover by swapping ".m3u8" for ".jpg", so a
                                // url of /v/a.m3u8 gets the cover /v/a.jpg on the same site.
                                2 -> post.media?.add(
                                    MDMedia(
                                        3,
                                        fans17Media.url,
                                        _coverUrl = "https://www.fans17.com${fans17Media.url.replace(".m3u8", ".jpg")}",
                                        _mediaUrl = "https://www.fans17.com${fans17Media.url}"
                                    )
                                )
                                // Type 4 takes its cover from blurUrl. Its media URL is the raw
                                // url plus the manifest path, without the site prefix added for
                                // types 1 and 2.
                                4 -> post.media?.add(
                                    MDMedia(
                                        3,
                                        fans17Media.url,
                                        _coverUrl = "https://www.fans17.com${fans17Media.blurUrl}",
                                        _mediaUrl = "${fans17Media.url}/manifest/video.m3u8"
                                    )
                                )
                            }
                        }
                        // Posts keep the order in which fans17List returned them.
                        result.array.add(post)
                    }
                    return@map result
                }
        } else {
            api.getPostList(groupId, userId, limits, sortType, notIn, lastPostId, readStatus)
        }
    }

    /**
     * Marks posts using the local lists. Posts not found in those lists keep what the server sent,
     * so the lists can add marks but never clear them. The marking runs in doOnNext after
     * observeOn, so it happens on an io thread before the caller sees the page.
     */
    override fun getPostListV2(
        groupId: Int?,
        userId: String?,
        limits: Int,
        sortType: SortType,
        notIn: String,
        lastPostId: Int?,
        readStatus: Int?
    ): Observable<APIArrayResultKT<MDPost>> {
        return api.getPostListV2(groupId, userId, limits, sortType, notIn, lastPostId, readStatus)
            .observeOn(Schedulers.io())
            .doOnNext { t ->
                t.array.forEach { post ->
                    if (likedPostIds.contains(post.id)) {
                        // A liked id sets like to 1 whatever value the server sent.
                        post.like = 1
                    }
                    if (followedUserIds.contains(post.user.id)) {
                        // A followed author gets a new FOLLOW relationship, replacing the server's
                        // relationship object for that post's user.
                        post.user.relationship = MDRelationship(MDERelationshipStatus.FOLLOW)
                    }
                }
            }
    }

    /**
     * Collects user ids in both block directions and stores each emitted list as
     * blockedUserIdsForAndByMe; the stream can emit twice, once for the accounts blocked by me and
     * once for the accounts that block me, and mergeWith gives no order between them, so each
     * emission is added to the ids gathered so far and the stored list is the union of the two.
     */
    fun fetchAllBlockedUsers(): Observable<List<String>> {
        // Both collections are local to this call. userList gathers the paged ids in arrival
        // order, and allBlockedIds drops duplicates while keeping the order in which ids were
        // first seen.
        val userList = arrayListOf<String>()
        val allBlockedIds = LinkedHashSet<String>()
        // Page through the accounts blocked by me, 400 at a time until a page comes back empty,
        // then publish that list together with the accounts that block me
        var offset = 0
        // After takeUntil, last keeps only the final page, so exactly one item moves on, and map
        // swaps it for a copy of every id collected. mergeWith then runs the block-me request
        // alongside, and errors from that request also become an empty list.
        return Observable
            .defer {
                // defer builds a new request on each repeat, so each one reads the current offset.
                // onErrorReturn turns a failed page into an empty list, which takeUntil treats as
                // the last page, so a failure ends paging and keeps the ids gathered so far.
                api.getUserBlockList(offset, 400)
                    .map { result -> result.array.map { user -> user.id } }
                    .onErrorReturn { arrayListOf<String>() }
                    .doOnNext { uids ->
                        userList.addAll(uids)
                        // With 900 blocked accounts, the requests use offsets 0, 400 and 800,
                        // returning 400, 400 and 100 ids. A fourth request at offset 900 comes
                        // back empty and ends the loop.
                        offset += uids.size
                    }
            }
            .repeat()
            .takeUntil { it.isEmpty() }
            .last(arrayListOf<String>())
            .toObservable()
            .map { userList.toList() }
            .mergeWith(
                api.getUserBlockMeList()
                    .map { result -> result.array.map { uid -> uid.value } }
                    .onErrorReturn { arrayListOf<String>() }
            )
            .doOnNext { uids ->
                allBlockedIds.addAll(uids)
                val editable = ArrayList<String>(allBlockedIds)
                // Overwrites the stored set with a fresh mutable copy of all ids gathered so far;
                // getYouMayLike reads this set when it filters posts.
                MMFavor.getInstance().setting.blockedUserIdsForAndByMe = editable
            }
    }

}
