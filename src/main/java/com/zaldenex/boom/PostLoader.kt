/*
 * Builds the RxJava request for one page of posts, choosing the endpoint by feedType and taking
 * its arguments from the filter fields set in the constructor. Callers subscribe to onLoad for the
 * first page and to loadFiltered for each later page. Both methods read the shared posts list but
 * never modify it, so loadFiltered takes its paging cursor from whatever the list holds when it is
 * called. Each request asks for pageSize posts and passes through justArray before it is returned.
 * scrollToPending restores a saved list position once, translating it through header and ad
 * adapters before scrolling.
 */
package com.zaldenex.boom

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.image.ActivityUtil
import app.image.LocationHelper
import app.image.ToastUtils
import app.network.SortType
import app.network.handleErrors
import app.network.justArray
import com.zaldenex.boom.ads.x.AdAdapter
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.MDGroup
import com.zaldenex.boom.model.MDPost
import recycler.BbBoxAdapterWrapper
import app.analytics.AnalyticsTracker
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Constructor fields are mutable, so a caller can change query, categoryId or maxAge between calls
 * and the next request uses the new values; a feedType that matches no branch falls to the plain
 * getPostList request.
 */
class PostLoader(
    var mContext: Context,
    var userKey: String? = null,
    var categoryId: Int? = null,
    var referenceId: Int? = null,
    var feedType: Int,
    var query: String? = null,
    var maxAge: Int? = null
) {

    /**
     * Loaded posts in display order; the last element supplies the cursor for loadFiltered, and
     * the last 100 supply postIdsString.
     */
    var posts = ArrayList<MDPost>()
    /**
     * Read on every call, so changing it switches endpoints for TYPE_DEFAULT and changes the sort
     * sent to most list endpoints.
     */
    var sortType = SortType.SORT_TYPE_NEWEST

    /**
     * Page size sent to every paged endpoint; getYouMayLike is the only request that does not take
     * it.
     */
    private val pageSize: Int = 20

    var loadMore: Boolean = true

    val postCount: Int
        get() = posts.size

    /**
     * Adapter position to restore, or -1 for none; scrollToPending consumes it and resets it to
     * -1.
     */
    var pendingScrollPosition: Int = -1

    // IDs of the last 100 loaded posts, formatted like "[1, 2, 3]"
    private val postIdsString: String
        get() = posts.takeLast(100).map { it.id }.toString()

    var group: MDGroup? = null

    /**
     * Builds the first-page request: offsets are 0, the ID-list argument is the literal "[]" and
     * lastId is null, since no posts are loaded yet.
     */
    fun onLoad(): Observable<*> {
        var observable: Observable<*>
        if (feedType == TYPE_SEARCH) {
            // For search, query must be non-null or the !! throws. Trimming drops leading and
            // trailing spaces and control characters, so a query of only spaces yields an error
            // observable without any network call.
            val filtered = query!!.trim { it <= ' ' }
            if (filtered.isEmpty()) {
                observable = Observable.error<Any>(IllegalStateException("請輸入關鍵字"))
            } else {
                // The nested checks reduce to one rule: categoryId is passed only when it is
                // non-null and not -1. For example, 5 is sent as 5, while -1 and null are both
                // sent as null.
                if (categoryId == null || categoryId != -1) {
                    if (categoryId != null) {
                        observable = MMAPI.apiEndpointInstance.getPostSearchList(query ?: "", categoryId, 0, pageSize)
                            .doOnSubscribe {
                                // Logging sits in doOnSubscribe, so a search is recorded only
                                // when, and each time, the returned observable is subscribed.
                                AnalyticsTracker.getInstance().logSearch(query!!, "文章")
                            }
                    } else {
                        observable = MMAPI.apiEndpointInstance.getPostSearchList(query ?: "", null, 0, pageSize)
                            .doOnSubscribe {
                                AnalyticsTracker.getInstance().logSearch(query!!, "文章")
                            }
                    }
                } else {
                    observable = MMAPI.apiEndpointInstance.getPostSearchList(query ?: "", null, 0, pageSize)
                        .doOnSubscribe {
                            AnalyticsTracker.getInstance().logSearch(query!!, "文章")
                        }
                }
            }

            // Only the search branch adds observeOn(mainThread) in this method; the error
            // observable from a blank query is delivered there too.
            return observable
                .observeOn(AndroidSchedulers.mainThread())
                .justArray()

        } else if (feedType == TYPE_HASHTAG) {
            // Same categoryId rule as search; the first hashtag page uses the current sortType and
            // offset 0.
            return if (categoryId == null || categoryId != -1) {
                if (categoryId != null) {

                    MMAPI.apiEndpointInstance
                        .getPostHashTagList(query, categoryId, sortType, null, 0, pageSize)
                        .justArray()
                } else {

                    MMAPI.apiEndpointInstance
                        .getPostHashTagList(query, null, sortType, null, 0, pageSize)
                        .justArray()
                }
            } else {
                MMAPI.apiEndpointInstance
                    .getPostHashTagList(query, null, sortType, null, 0, pageSize)
                    .justArray()
            }
        } else if (feedType == TYPE_DEFAULT) {
            // NEWEST and HOTTEST go to getPostListV2; every other sort uses getPostList with the
            // same arguments.
            observable = when (sortType) {
                SortType.SORT_TYPE_NEWEST,
                SortType.SORT_TYPE_HOTTEST ->
                    MMAPI.apiEndpointInstance.getPostListV2(
                        categoryId,
                        userKey,
                        pageSize,
                        sortType,
                        "[]",
                        null,
                        maxAge
                    )
                else ->
                    MMAPI.apiEndpointInstance.getPostList(
                        categoryId,
                        userKey,
                        pageSize,
                        sortType,
                        "[]",
                        null,
                        maxAge
                    )
            }

            return observable
                .handleErrors {
                    // For the follow sort, error codes 1004 and 1005 show the server message as a
                    // toast. The lambda returns true for every error, whatever its code.
                    if (sortType === SortType.SORT_TYPE_FOLLOW && (it.code == 1004 || it.code == 1005)) {
                        ToastUtils.showMessage(it.message)
                    }
                    true
                }
                .justArray()
        } else if (feedType == TYPE_LIST_V2) {
            return MMAPI.apiEndpointInstance.getPostList(
                categoryId,
                userKey,
                pageSize,
                sortType,
                "[]",
                null,
                maxAge
            )
                .handleErrors {
                    if (sortType === SortType.SORT_TYPE_FOLLOW && (it.code == 1004 || it.code == 1005)) {
                        ToastUtils.showMessage(it.message)
                    }
                    true
                }
                .justArray()
        } else if (feedType == TYPE_TEST) {
            // mContext must resolve to an Activity or the !! throws. The location request
            // completes before the nearby list is fetched with its latitude and longitude, so a
            // failed location request fails the whole load.
            return LocationHelper.requestLocation(ActivityUtil.getActivity(mContext)!!, true)
                .flatMap {
                    MMAPI.apiEndpointInstance.getNearbyPostList(
                        it.latitude, it.longitude, pageSize, sortType, "[]", null
                    ).justArray()
                }
        } else if (feedType == TYPE_LIST || feedType == TYPE_LIST_ALT || feedType == TYPE_HOTTEST_OLD) {

            // TYPE_HOTTEST_OLD ignores sortType and always sends SORT_TYPE_HOTTEST_OLD; TYPE_LIST
            // and TYPE_LIST_ALT send the current sortType.
            return MMAPI.apiEndpointInstance.getPostList(
                categoryId,
                userKey,
                pageSize,
                if (feedType == TYPE_HOTTEST_OLD) SortType.SORT_TYPE_HOTTEST_OLD else sortType,
                "[]",
                null,
                maxAge
            )
                .justArray()
        } else if (feedType == TYPE_REPORT) {
            // categoryId must be non-null here, or the !! throws.
            return MMAPI.apiEndpointInstance.getReportPostList(categoryId!!, 0, pageSize).justArray()
        } else if (feedType == TYPE_REFERENCE) {

            // referenceId must be non-null here, or the !! throws.
            return MMAPI.apiEndpointInstance.getPostReferenceList(referenceId!!, 0, pageSize, "[]")
                .justArray()
        } else if (feedType == TYPE_COLLECTION) {
            // If the userKey request fails, onErrorResumeNext switches to the overload without
            // userKey. That fallback observable is built when this line runs but is subscribed
            // only after an error.
            return MMAPI.apiEndpointInstance.getPostCollectionList(userKey, 0, pageSize, "[]")
                .onErrorResumeNext(
                    MMAPI.apiEndpointInstance.getPostCollectionList(
                        0,
                        pageSize,
                        "[]"
                    )
                )
                .justArray()
        } else if (feedType == TYPE_NEARBY) {

            // TYPE_NEARBY fetches getUserPostLikeList for userKey, which must be non-null.
            return MMAPI.apiEndpointInstance.getUserPostLikeList(userKey!!, 0, pageSize, "[]")
                .justArray()
        } else if (feedType == TYPE_UNLOCK) {

            return MMAPI.apiEndpointInstance.getPostUnlockList(0, pageSize)
                .justArray()
        } else if (feedType == TYPE_RECOMMEND) {
            // Recommendations are keyed only by referenceId and take no page size or offset.
            return MMAPI.apiEndpointInstance.getYouMayLike(referenceId).justArray()
        } else if (feedType == TYPE_TEST_ALT) {

            return MMAPI.apiEndpointInstance.getPostTestList(userKey!!, 0, pageSize, "[]")
                .justArray()
        } else {
            // Every feedType without its own branch, including TYPE_USER_LIKE, lands here.
            return MMAPI.apiEndpointInstance.getPostList(
                categoryId,
                userKey,
                pageSize,
                sortType,
                "[]",
                null,
                maxAge
            )
                .justArray()
        }

    }

    // Loads the page that follows the last loaded post.
    fun loadFiltered(): Observable<*>? {


        // Every later page is keyed off the last loaded post, so posts must be non-empty; on an
        // empty list this index throws IndexOutOfBoundsException before any branch is chosen.
        val latestUpdate = posts[postCount - 1].createdTime
        val uniquePriorityTime = posts[postCount - 1].uniquePriorityTime
        // lastId and postIdsString replace the null and "[]" that onLoad sends for the first page.
        val lastId = posts[postCount - 1].id



        // Search pages by the last post's createdTime where onLoad passed 0, using the same
        // categoryId rule. Unlike onLoad, it adds no observeOn and no analytics logging.
        if (feedType == TYPE_SEARCH) {
            return if (categoryId == null || categoryId != -1) {
                if (categoryId != null) {
                    MMAPI.apiEndpointInstance.getPostSearchList(
                        query ?: "",
                        categoryId,
                        latestUpdate,
                        pageSize
                    )
                        .justArray()
                } else {
                    MMAPI.apiEndpointInstance.getPostSearchList(
                        query ?: "",
                        null,
                        latestUpdate,
                        pageSize
                    )
                        .justArray()
                }
            } else {
                MMAPI.apiEndpointInstance.getPostSearchList(
                    query ?: "",
                    null,
                    latestUpdate,
                    pageSize
                )
                    .justArray()
            }

        } else if (feedType == TYPE_HASHTAG) {
            // Hashtag, report, reference, collection, like, unlock and test lists page by offset
            // postCount; for example, after two full pages of 20 the offset is 40.
            return if (categoryId == null || categoryId != -1) {
                if (categoryId != null) {
                    MMAPI.apiEndpointInstance
                        .getPostHashTagList(query, categoryId, sortType, null, postCount.toLong(), pageSize)
                        .justArray()
                } else {
                    MMAPI.apiEndpointInstance
                        .getPostHashTagList(query, null, sortType, null, postCount.toLong(), pageSize)
                        .justArray()
                }
            } else {
                MMAPI.apiEndpointInstance
                    .getPostHashTagList(query, null, sortType, null, postCount.toLong(), pageSize)
                    .justArray()
            }
        } else if (feedType == TYPE_DEFAULT) {

            // Same sortType split between getPostListV2 and getPostList as in onLoad.
            return when (sortType) {
                SortType.SORT_TYPE_NEWEST,
                SortType.SORT_TYPE_HOTTEST ->
                    MMAPI.apiEndpointInstance.getPostListV2(
                        categoryId,
                        userKey,
                        pageSize,
                        sortType,
                        postIdsString,
                        lastId,
                        maxAge
                    ).justArray()
                else ->
                    MMAPI.apiEndpointInstance.getPostList(
                        categoryId,
                        userKey,
                        pageSize,
                        sortType,
                        postIdsString,
                        lastId,
                        maxAge
                    ).justArray()
            }

        } else if (feedType == TYPE_LIST_V2) {
            return MMAPI.apiEndpointInstance.getPostList(
                categoryId,
                userKey,
                pageSize,
                sortType,
                postIdsString,
                lastId,
                maxAge
            )
                .justArray()
        } else if (feedType == TYPE_TEST) {
            // A fresh location is requested for every page, so the coordinates can differ from
            // those used for earlier pages.
            return LocationHelper.requestLocation(ActivityUtil.getActivity(mContext)!!, true)
                .flatMap {
                    MMAPI.apiEndpointInstance.getNearbyPostList(
                        it.latitude, it.longitude, pageSize, sortType, postIdsString, lastId
                    ).justArray()
                }
        } else if (feedType == TYPE_LIST || feedType == TYPE_LIST_ALT || feedType == TYPE_HOTTEST_OLD) {

            return MMAPI.apiEndpointInstance.getPostList(
                categoryId,
                userKey,
                pageSize,
                if (feedType == TYPE_HOTTEST_OLD) SortType.SORT_TYPE_HOTTEST_OLD else sortType,
                postIdsString,
                lastId,
                maxAge
            )
                .justArray()
        } else if (feedType == TYPE_REPORT) {
            return MMAPI.apiEndpointInstance.getReportPostList(categoryId!!, postCount, pageSize).justArray()
        } else if (feedType == TYPE_REFERENCE) {
            return MMAPI.apiEndpointInstance.getPostReferenceList(
                referenceId!!,
                postCount.toLong(),
                pageSize,
                postIdsString
            ).justArray()
        } else if (feedType == TYPE_COLLECTION) {

            // Same fallback as in onLoad, carrying the offset and ID string to the overload
            // without userKey.
            return MMAPI.apiEndpointInstance.getPostCollectionList(
                userKey,
                postCount.toLong(),
                pageSize,
                postIdsString
            ).onErrorResumeNext(
                MMAPI.apiEndpointInstance.getPostCollectionList(
                    postCount.toLong(),
                    pageSize,
                    postIdsString
                )
            )
                .justArray()
        } else if (feedType == TYPE_NEARBY) {
            return MMAPI.apiEndpointInstance.getUserPostLikeList(
                userKey!!,
                postCount.toLong(),
                pageSize,
                postIdsString
            ).justArray()
        } else if (feedType == TYPE_UNLOCK) {
            return MMAPI.apiEndpointInstance.getPostUnlockList(postCount.toLong(), pageSize).justArray()
        } else if (feedType == TYPE_RECOMMEND) {
            // Recommendations key off the last post's id rather than referenceId. Results pass
            // through contains, which relies on MDPost equality, so posts already in the list are
            // dropped; a page can therefore come back smaller than requested, or empty.
            return if (posts.lastOrNull() != null) {
                MMAPI.apiEndpointInstance.getYouMayLike(posts.last().id).justArray()
                    .map { postList ->
                        ArrayList(postList.filter {
                            !posts.contains(it)
                        })
                    }
            } else {
                return null
            }
        } else if (feedType == TYPE_TEST_ALT) {
            return MMAPI.apiEndpointInstance.getPostTestList(userKey!!, postCount.toLong(), pageSize, postIdsString)
                .justArray()
        } else {
            return MMAPI.apiEndpointInstance.getPostList(
                categoryId,
                userKey,
                pageSize,
                sortType,
                postIdsString,
                lastId,
                maxAge
            )
                .justArray()
        }

    }

    // Scrolls to the saved position, shifted by header rows and inserted ads.
    fun scrollToPending(recyclerView: RecyclerView) {
        // The position is cleared before use, so a pending scroll runs at most once, even when the
        // method returns early for a missing adapter.
        val position = pendingScrollPosition
        pendingScrollPosition = -1
        if (position >= 0) {
            var adjustedPos = position
            val adapter = recyclerView.adapter ?: return
            // Saved positions count data items only, so a header wrapper shifts them by its header
            // rows; for example, position 5 with 2 headers scrolls to 7.
            if (adapter is BbBoxAdapterWrapper) {
                val wrapper = adapter as BbBoxAdapterWrapper?
                adjustedPos += wrapper!!.headerCount
            } else if (adapter is AdAdapter) {
                // With an ad adapter, the position is first mapped past inserted ads, then shifted
                // by headers if the wrapped adapter is a header wrapper.
                adjustedPos = adapter.getAdjustedPosition(position)
                val inner = adapter.mOriginalAdapter
                if (inner is BbBoxAdapterWrapper) {
                    val wrapper = inner as BbBoxAdapterWrapper?
                    adjustedPos += wrapper!!.headerCount
                }
            }

            // Scrolls so the target item sits at the top edge with zero offset. Other layout
            // manager types get no scroll, though the pending position is already cleared.
            val lm = recyclerView.layoutManager
            if (lm is LinearLayoutManager) {
                lm.scrollToPositionWithOffset(adjustedPos, 0)
            } else if (lm is GridLayoutManager) {
                lm.scrollToPositionWithOffset(adjustedPos, 0)
            } else if (lm is StaggeredGridLayoutManager) {
                lm.scrollToPositionWithOffset(adjustedPos, 0)
            }
        }
    }

    /**
     * Feed type codes compared against feedType. TYPE_TEST_ALT and TYPE_HOTTEST_OLD are negative,
     * and TYPE_USER_LIKE has no branch of its own in either load method.
     */
    companion object {
        val TYPE_DEFAULT = 0
        val TYPE_SEARCH = 1
        val TYPE_LIST = 2
        val TYPE_LIST_V2 = 3
        val TYPE_TEST_ALT = -1
        val TYPE_LIST_ALT = 4
        val TYPE_HOTTEST_OLD = -2
        val TYPE_USER_LIKE = 5
        val TYPE_REPORT = 6
        val TYPE_REFERENCE = 7
        val TYPE_COLLECTION = 8
        val TYPE_HASHTAG = 9

        val TYPE_RECOMMEND = 10
        val TYPE_UNLOCK = 11
        val TYPE_NEARBY = 12
        val TYPE_TEST = 13
    }
}
