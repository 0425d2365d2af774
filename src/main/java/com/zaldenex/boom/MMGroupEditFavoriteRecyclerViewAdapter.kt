/*
 * Backs a RecyclerView with three header rows, each followed by its own section: favorite groups,
 * joined groups and recommended groups. Each row's type and list index are computed from the three
 * list sizes alone. refreshGroupData loads all three lists at once and rebuilds the rows, and
 * loadMoreGroups appends pages of joined groups as binding nears the end. The favorite buttons
 * send the whole favorite id list and patch the local lists and rows only after the server accepts
 * it. clickEnabled keeps these requests to one at a time. Applying to a recommended group goes
 * through joinGroup, and StatusUpdateObserver writes the returned status back and redraws.
 */
package com.zaldenex.boom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.network.ApiResultObserver
import app.network.LoadingHelper
import butterknife.BindView
import butterknife.ButterKnife
import com.bc3ts.baoliao.R
import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.APIArrayResultKT
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.BaseApiResult
import com.zaldenex.boom.model.MDEGroupStatus
import com.zaldenex.boom.model.MDGroup
import com.zaldenex.boom.model.MDUser
import com.zaldenex.boom.model.output.MDOApplyGroup
import com.zaldenex.boom.model.output.MDOGroupFavoriteAdd
import com.squareup.picasso.Picasso
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import logging.Logger2

/**
 * The context is used to build the inflater, start the group screen, and show the loading
 * indicator and dialogs. Every network result is observed on the main thread before it touches the
 * lists or notifies the adapter.
 */
class MMGroupEditFavoriteRecyclerViewAdapter(mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Called from the edit-sort text on the favorite header row.
     */
    interface EditSortListener {
        fun onEditSortClick()
    }

    /**
     * Receives a short text naming the group after a favorite is added or removed, and after
     * StatusUpdateObserver sees an application cancelled.
     */
    fun interface MessageListener {
        fun onClick(message: String)
    }

    private var endReached: Boolean = false
    /**
     * Set while a next-page request for joined groups is running, so binding does not start a
     * second one.
     */
    private var loading: Boolean = false

    /**
     * Type 0 marks favorite rows; the other types use 1 to 6 below. Every type uses the same row
     * layout.
     */
    private var favoriteGroupViewType = 0

    private val inflater: LayoutInflater = LayoutInflater.from(mContext)
    private val context: Context = mContext

    var editSortListener: EditSortListener? = null
    var messageListener: MessageListener? = null
    /**
     * Shown at rows 1 to size, right after the favorite header. refreshGroupData replaces the list
     * object rather than filling it.
     */
    var favoriteGroups: ArrayList<MDGroup> = ArrayList()
    /**
     * Joined groups, grown 10 at a time by loadMoreGroups. Each entry's favoriteSort decides which
     * favorite icon its row shows.
     */
    var allGroups: ArrayList<MDGroup> = ArrayList()
    /**
     * Recommended groups shown after the third header; StatusUpdateObserver updates their status.
     */
    var officeGroups: ArrayList<MDGroup> = ArrayList()
    /**
     * Read only by refreshDisplayList, where an empty list means no refresh has filled it yet.
     */
    var displayedGroups: ArrayList<MDGroup> = ArrayList()
    /**
     * This calls getItemCount during construction, so it depends on the three lists above already
     * being set. It starts at 3, the three header rows.
     */
    private var itemCountBeforeRefresh: Int = itemCount
    /**
     * Ids of favoriteGroups in the same order. Every favorite PUT sends this whole list with one
     * id added or removed.
     */
    var favoriteIds: ArrayList<Int> = ArrayList()
    /**
     * Cleared when a favorite add or remove starts and set again when the request ends, so a
     * second tap is ignored while a request is pending.
     */
    private var clickEnabled: Boolean = true

    /**
     * getItemViewType returns these values, and bindViewHolder branches on them to show or hide
     * parts of the shared row layout.
     */
    private val allGroupViewType: Int = 1
    private val officeGroupViewType: Int = 3
    private val otherViewType: Int = 2
    private val joinedHeaderViewType: Int = 4
    private val favoriteHeaderViewType: Int = 5
    private val recommendedHeaderViewType: Int = 6
    /**
     * Only verifiedValue is compared below; any other verified value hides the badge view.
     */
    private val notVerifiedValue: Int = 0
    private val verifiedValue: Int = 1

    /**
     * Click handlers and small lambdas kept outside the row closures. Each handler takes the
     * adapter explicitly.
     */
    companion object {

        /**
         * Casts the three untyped results before handing them to the zipper. A result of another
         * class throws ClassCastException inside zip, which then fails into its error handler.
         */
        internal val zipThree = { zipper: (APIArrayResultKT<MDGroup>, APIArrayResultKT<MDGroup>, APIArrayResultKT<MDGroup>) -> Triple<ArrayList<MDGroup>, ArrayList<MDGroup>, ArrayList<MDGroup>>, o1: Any, o2: Any, o3: Any -> zipper(o1 as APIArrayResultKT<MDGroup>, o2 as APIArrayResultKT<MDGroup>, o3 as APIArrayResultKT<MDGroup>) }

        internal fun onEditSortClick(adapter: MMGroupEditFavoriteRecyclerViewAdapter, view: View) {
            adapter.editSortListener?.onEditSortClick()
        }

        internal fun onFavoriteRemoveClick(adapter: MMGroupEditFavoriteRecyclerViewAdapter, adapterPosition: Int, group: MDGroup, view: View) {
            if (adapter.clickEnabled) {
                adapter.clickEnabled = false
                adapter.removeFavoriteGroup(adapterPosition, group)
            }
        }

        internal fun onFavoriteGroupClick(group: MDGroup, adapter: MMGroupEditFavoriteRecyclerViewAdapter, view: View) {
            MMGroupActivity.startActivity(group.id, group, adapter.context)
        }

        /**
         * Subtracting the favorite header, the favorites and the joined header turns a row
         * position into an allGroups index. For example, with 2 favorites, position 4 gives index
         * 0.
         */
        internal fun onAllGroupUnfavoriteClick(adapter: MMGroupEditFavoriteRecyclerViewAdapter, adapterPosition: Int, group: MDGroup, view: View) {
            if (adapter.clickEnabled) {
                adapter.clickEnabled = false
                adapter.removeFavoriteGroup(adapterPosition - 2 - adapter.favoriteGroups.size, group)
            }
        }

        /**
         * Passes the favorite count at tap time as the slot for the new favorite row. The holder's
         * position is also read at tap time, not at bind time.
         */
        internal fun onAllGroupFavoriteClick(adapter: MMGroupEditFavoriteRecyclerViewAdapter, holder: NormalViewHolder, group: MDGroup, view: View) {
            if (adapter.clickEnabled) {
                adapter.clickEnabled = false
                adapter.addFavoriteGroup(adapter.favoriteGroups.size,holder.adapterPosition, group)
            }
        }

        internal fun onAllGroupItemClick(group: MDGroup, adapter: MMGroupEditFavoriteRecyclerViewAdapter, view: View) {
            MMGroupActivity.startActivity(group.id, group, adapter.context)
        }

        internal val acceptZipResult = { handler: (Triple<ArrayList<MDGroup>, ArrayList<MDGroup>, ArrayList<MDGroup>>) -> Unit, arg: Triple<ArrayList<MDGroup>, ArrayList<MDGroup>, ArrayList<MDGroup>> ->
            handler(arg)
        }

        internal fun onOfficeGroupItemClick(group: MDGroup, adapter: MMGroupEditFavoriteRecyclerViewAdapter, view: View) {
            MMGroupActivity.startActivity(group.id, group, adapter.context)
        }

        internal fun onAuditButtonClick(adapter: MMGroupEditFavoriteRecyclerViewAdapter, group: MDGroup, view: View) {
            adapter.joinGroup(group)
        }

        internal fun onApplyButtonClick(adapter: MMGroupEditFavoriteRecyclerViewAdapter, group: MDGroup, view: View) {
            adapter.joinGroup(group)
        }

        internal val acceptUnfavoriteSubscribe = { handler: (Disposable) -> Unit, disposable: Disposable ->
            handler(disposable)
        }
        internal val acceptFavoriteSubscribe = { handler: (Disposable) -> Unit, disposable: Disposable ->
            handler(disposable)
        }
        internal val acceptRefreshResult = { handler: (Throwable) -> Unit, throwable: Throwable ->
            handler(throwable)
        }

        internal val hideProgressAfterRemove = { LoadingHelper.hideLoading() }
        internal val hideProgressAfterAdd = { LoadingHelper.hideLoading() }
        /**
         * Null-safe because refreshGroupData accepts a null layout.
         */
        internal val stopRefreshing = fun(it: SwipeRefreshLayout?) { it?.isRefreshing = false }
    }

    /**
     * Sends the group's id, levelThreshold and costMoney. StatusUpdateObserver writes the reply's
     * status into the group and redraws on the main thread. joinGroup calls this for a free group
     * and again for a group whose application is pending.
     */
    fun applyToGroup(group: MDGroup) {
        Logger2.log("直接申請加入")

        val cost: Int = group.costMoney
        val levelNumber: Int = group.levelThreshold
        MMAPI.getEndpoint().applyGroup(MDOApplyGroup(group.id, levelNumber, cost))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(StatusUpdateObserver(group, this, context))
    }

    /**
     * Requests the next 10 joined groups starting at offset allGroups.size, so each page continues
     * where the list ends.
     */
    fun loadMoreGroups() {
        if (!endReached && !loading) {
            loading = true
            MMAPI.getEndpoint().getGroupList(listOf(MDEGroupStatus.一般成員_2, MDEGroupStatus.板主_3, MDEGroupStatus.管理員_4), null, null, null, null, allGroups.size, 10)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiResultObserver<BaseApiResult>() {
                    private fun handleArraySuccess(result: APIArrayResultKT<MDGroup>) {
                        val groups = result.array
                        // On an empty page nothing is inserted and loading stays true. Paging then
                        // stays off until refreshGroupData clears the flag.
                        if (groups.size == 0) {
                            loading = true
                            return
                        }

                        allGroups.addAll(groups)
                        // The insert starts at the old end of allGroups. With 2 favorites, 10 old
                        // and 10 new groups: 20 + 2 + 2 - 10 = 14, the old position of the
                        // recommended header. Rows 14 to 23 are inserted and the header moves to
                        // 24.
                        notifyItemRangeInserted(allGroups.size + 2 + favoriteGroups.size - groups.size, groups.size)
                        loading = false
                    }

                    override fun handleSuccess(result: BaseApiResult) {
                        handleArraySuccess(result as APIArrayResultKT<MDGroup>)
                    }
                })
        }
    }

    /**
     * Picks the branch from getItemViewType and recovers the list index by subtracting the rows
     * before that section. Every branch sets its views and listeners again, because holders are
     * recycled across types.
     */
    fun bindViewHolder(holder: NormalViewHolder, adapterPosition: Int) {
        val viewType = getItemViewType(adapterPosition)


        // Header rows hide the group content block and show only the title. Only the favorite
        // header offers edit sort.
        if (viewType == favoriteHeaderViewType) {


            holder.mTextViewTageName!!.text = "最愛"
            holder.mRelativeLayout!!.visibility = View.GONE
            holder.mTextViewEditSort!!.visibility = View.VISIBLE
            holder.mTextViewEditSort!!.setOnClickListener { view -> onEditSortClick(this, view) }
            // The tag view shows only when there are favorites; the recommended header applies the
            // same rule to officeGroups.
            holder.mViewTag!!.visibility = if (favoriteGroups.size == 0) View.GONE else View.VISIBLE
        } else if (viewType == joinedHeaderViewType) {


            holder.mTextViewTageName!!.text = "我加入的圈"
            holder.mRelativeLayout!!.visibility = View.GONE
            holder.mTextViewEditSort!!.visibility = View.GONE
        } else if (viewType == recommendedHeaderViewType) {
            holder.mTextViewTageName!!.text = "推薦圈"
            holder.mRelativeLayout!!.visibility = View.GONE
            holder.mTextViewEditSort!!.visibility = View.GONE
            holder.mViewTag!!.visibility = if (officeGroups.size == 0) View.GONE else View.VISIBLE
        } else if (viewType == favoriteGroupViewType) {
            // Favorites start right after the header, so position 1 is index 0.
            val group = favoriteGroups[adapterPosition - 1]

            holder.mTextViewGroupName!!.text = group.name
            holder.mTextViewGroupName!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, group.groupPrivacyIconResourceId, 0)
            holder.mTextViewGroupHashtag!!.text = group.hashtagString
            holder.mTextViewGroupHashtag?.visibility = if (group.hashtag.isEmpty()) View.GONE else View.VISIBLE
            // The URL is groupImageUrl plus the group's picture. group_default shows while loading
            // and when loading fails.
            Picasso.get().load(MMAPI.groupImageUrl + group.picture).placeholder(R.drawable.group_default).error(R.drawable.group_default).into(holder.mImageViewGroupPicture)

            holder.mButtonFavorite!!.setBackgroundResource(R.drawable.poiinfo_close_fav)
            // The remove button passes the group itself; removeFavoriteGroup finds the group's
            // rows with indexOf.
            holder.mRelativeButtonAdd!!.setOnClickListener { view -> onFavoriteRemoveClick(this, adapterPosition, group, view) }
            holder.mViewTag!!.visibility = View.GONE
            if (group.verified == verifiedValue) {
                holder.mImageViewVerified!!.visibility = View.VISIBLE
            } else {
                holder.mImageViewVerified!!.visibility = View.GONE
            }

            val numberString: String
            if (group.userCount > 100000) {
                val number = group.userCount / 10000f
                numberString = String.format("%.1f萬", number)
            } else {
                numberString = group.userCount.toString()
            }

            // Tapping the row body opens the group screen with the group's id and the group
            // object.
            holder.itemView.setOnClickListener { view -> onFavoriteGroupClick(group, this, view) }
        } else if (viewType == allGroupViewType) {
            // Joined groups begin after the favorite header, the favorites and the joined header.
            // With 2 favorites, position 4 is index 0.
            val group = allGroups[adapterPosition - 2 - favoriteGroups.size]

            holder.mTextViewGroupName!!.text = group.name
            holder.mTextViewGroupName!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, group.groupPrivacyIconResourceId, 0)
            holder.mTextViewGroupHashtag!!.text = group.hashtagString
            holder.mTextViewGroupHashtag?.visibility = if (group.hashtag.isEmpty()) View.GONE else View.VISIBLE
            Picasso.get().load(MMAPI.groupImageUrl + group.picture).placeholder(R.drawable.group_default).error(R.drawable.group_default).into(holder.mImageViewGroupPicture)

            // A non-null favoriteSort marks a group that is already a favorite. The add path sets
            // it and the remove path clears it, so the icon follows the favorite list.
            if (group.favoriteSort != null) {
                holder.mButtonFavorite!!.setBackgroundResource(R.drawable.poiinfo_close_fav)
                holder.mRelativeButtonAdd!!.setOnClickListener { view -> onAllGroupUnfavoriteClick(this, adapterPosition, group, view) }
            } else {
                holder.mButtonFavorite!!.setBackgroundResource(R.drawable.poiinfo_save_fav)
                holder.mRelativeButtonAdd!!.setOnClickListener { view -> onAllGroupFavoriteClick(this, holder, group, view) }

            }

            holder.mViewTag!!.visibility = View.GONE
            if (group.verified == verifiedValue) {
                holder.mImageViewVerified!!.visibility = View.VISIBLE
            } else {
                holder.mImageViewVerified!!.visibility = View.GONE
            }

            holder.itemView.setOnClickListener { view -> onAllGroupItemClick(group, this, view) }
        } else if (viewType == officeGroupViewType) {
            // Recommended rows come after all three headers and both other lists. With 2 favorites
            // and 3 joined groups, position 8 is index 0.
            val group = officeGroups[adapterPosition - favoriteGroups.size - allGroups.size - 3]

            holder.mTextViewGroupName!!.text = group.name
            holder.mTextViewGroupName!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, group.groupPrivacyIconResourceId, 0)
            holder.mTextViewGroupHashtag!!.text = group.hashtagString
            holder.mTextViewGroupHashtag?.visibility = if (group.hashtag.isEmpty()) View.GONE else View.VISIBLE
            Logger2.log("時間" + group.updatedTime)
            Picasso.get().load(MMAPI.groupImageUrl + group.picture).placeholder(R.drawable.group_default).error(R.drawable.group_default).into(holder.mImageViewGroupPicture)


            holder.mViewTag!!.visibility = View.GONE
            // Recommended rows hide the favorite button and use the action buttons instead.
            holder.mButtonFavorite!!.visibility = View.GONE
            holder.mButtonApply!!.visibility = View.VISIBLE

            if (group.verified == verifiedValue) {
                holder.mImageViewVerified!!.visibility = View.VISIBLE
            } else {
                holder.mImageViewVerified!!.visibility = View.GONE
            }

            holder.itemView.setOnClickListener { view -> onOfficeGroupItemClick(group, this, view) }

            // These lines override the VISIBLE set above. Exactly one action button shows for
            // EMPTY_0, 一般成員_2 or 申請中_1, and any other status hides all three.
            holder.mButtonApply!!.visibility = if (group.status === MDEGroupStatus.EMPTY_0) View.VISIBLE else View.GONE
            holder.mButtonIsEnter!!.visibility = if (group.status === MDEGroupStatus.一般成員_2) View.VISIBLE else View.GONE
            holder.mButtonAudit!!.visibility = if (group.status === MDEGroupStatus.申請中_1) View.VISIBLE else View.GONE

            // Both action buttons go to joinGroup, which decides from the group's status what to
            // send.
            holder.mButtonAudit!!.setOnClickListener { view -> onAuditButtonClick(this, group, view) }

            holder.mButtonApply!!.setOnClickListener { view -> onApplyButtonClick(this, group, view) }
        }

        // Pages in more joined groups once the bound position passes itemCount - 11 -
        // officeGroups.size. For example, 2 favorites, 10 joined and 1 recommended give 16 rows
        // and a threshold of 4, so binding position 4 or later starts a request. This needs at
        // least one joined group and no request already running.
        if (itemCount > 2 && allGroups.size > 0 && ! loading && adapterPosition + 1 > itemCount - 8 - officeGroups.size - 3) {
            loading = false
            loadMoreGroups()
        }
    }

    /**
     * Groups in neither 申請中_1 nor 邀請申請中_7 enter the apply flow only if the user is not a member
     * and the status is EMPTY_0; any other status sends nothing. Groups in either pending status
     * go straight to applyToGroup.
     */
    fun joinGroup(group: MDGroup) {
        if (group.status !== MDEGroupStatus.申請中_1 && group.status !== MDEGroupStatus.邀請申請中_7) {
            /**
             * will join the group.
             */

            if (!group.isMeMember() && group.status === MDEGroupStatus.EMPTY_0) {
                val cost: Int = group.costMoney
                val levelNumber: Int = group.levelThreshold
                val costDiamond: Int = group.costDiamond
                // A group with no money, level or diamond requirement is applied to at once,
                // without a dialog.
                if (cost == 0 && levelNumber == 0 && costDiamond == 0) {
                    applyToGroup(group)
                    return
                }
                // Otherwise the signed-in user's profile is fetched for the dialog. The !! throws
                // if FirebaseAuth has no current user.
                MMAPI.getEndpoint().getUserProfile(FirebaseAuth.getInstance().uid!!)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : ApiResultObserver<BaseApiResult>(context) {
                        private fun handleObjectSuccess(result: APIObjectResultKT<*>) {
                            val user: MDUser = result.data as MDUser
                            // NoOpStatusConsumer drops any status the dialog reports, so these
                            // rows are not updated from it.
                            val dialog: GroupApplyDialog = GroupApplyDialog(context, group, user, NoOpStatusConsumer)
                            dialog.show()
                        }

                        override fun handleSuccess(result: BaseApiResult) {
                            handleObjectSuccess(result as APIObjectResultKT<*>)
                        }
                    })
            }
        } else {
            applyToGroup(group)
        }
    }

    /**
     * The whole favoriteIds list with the group added is sent. The group is added to the local
     * favorite lists and its row is inserted only on success.
     */
    fun addFavoriteGroup(favoriteCount: Int, adapterPosition: Int, group: MDGroup) {
        val observable = MMAPI.getEndpoint().putGroupFavorite(MDOGroupFavoriteAdd(ArrayList(favoriteIds).apply { add(group.id) }))

        // Loading shows on subscribe and hides once the request ends either way. clickEnabled is
        // reset at the same point, so a failed add still frees the buttons.
        val progressShower = { disposable: Disposable -> LoadingHelper.showLoading(context) }
        observable
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { disposable: Disposable -> acceptFavoriteSubscribe(progressShower, disposable) }
            .doAfterTerminate { hideProgressAfterAdd(); clickEnabled = true }
            .subscribe(object: ApiResultObserver<BaseApiResult>() {
                fun handleObjectSuccess(result: APIObjectResultKT<*>) {
                    favoriteGroups.add(group)
                    favoriteIds.add(group.id)
                    val adapter: MMGroupEditFavoriteRecyclerViewAdapter = this@MMGroupEditFavoriteRecyclerViewAdapter
                    if (adapter.allGroups.contains(group)) {
                        val originalGroup: MDGroup = adapter.allGroups.get(adapter.allGroups.indexOf(group))
                        // The new favorite sorts last: with 3 favorites before the add,
                        // favoriteSort becomes 4.
                        originalGroup.favoriteSort = adapter.favoriteIds.size
                    }

                    val messageListener = messageListener
                    if (messageListener != null) {
                        messageListener.onClick(group.name + "已加入我的最愛")
                    }

                    // favoriteCount is the size before the add, so the new row lands right after
                    // the old last favorite. For example, it goes to position 4 after favorites at
                    // 1 to 3.
                    notifyItemInserted(favoriteCount + 1)
                    // The group's joined row has moved down one because of the inserted favorite.
                    // With 3 old favorites and the group at index 0, this is 3 + 3 + 0 = 9, which
                    // is 2 + 4 + 0. The row is redrawn to show the remove icon.
                    notifyItemChanged(3 + favoriteCount + allGroups.indexOf(group))
                    clickEnabled = true
                }

                override fun handleSuccess(result: BaseApiResult) {
                    handleObjectSuccess(result as APIObjectResultKT<*>)
                }
            })

    }

    // Rows: favorite header, favorites, joined header, joined groups, recommended header, recommended groups
    override fun getItemViewType(adapterPosition: Int): Int {
        // The checks run in order, so each header test comes before the range around it. With 2
        // favorites and 3 joined groups: 0 is the header, 1 to 2 are favorites, 3 is the joined
        // header, 4 to 6 are joined groups, 7 is the recommended header, and 8 onward are
        // recommended groups.
        if (adapterPosition < 1) {
            return favoriteHeaderViewType
        } else if (adapterPosition == favoriteGroups.size + 1) {
            return joinedHeaderViewType
        } else if (adapterPosition < favoriteGroups.size + 1) {
            return favoriteGroupViewType
        } else if (adapterPosition == 2 + favoriteGroups.size + allGroups.size) {
            return recommendedHeaderViewType
        } else if (adapterPosition > 1 + favoriteGroups.size && adapterPosition <= 2 + favoriteGroups.size + allGroups.size) {
            return allGroupViewType
        } else if (adapterPosition > 2 + favoriteGroups.size + allGroups.size) {
            return officeGroupViewType
        } else {
            return otherViewType
        }
    }

    /**
     * Every view type inflates the same row layout; bindViewHolder shows or hides its parts per
     * type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NormalViewHolder {
        val view = inflater.inflate(R.layout.view_recycle_group_favorite, parent, false)
        return NormalViewHolder(view)
    }

    /**
     * The request sends the favorites without this group; favoriteIds, the row and favoriteGroups
     * change only on success, so a failed request leaves the two lists in step.
     */
    fun removeFavoriteGroup(adapterPosition: Int, group: MDGroup) {
        // On a list of Int, Kotlin's remove takes the value, not an index, so only the group's id
        // is dropped from the copy.
        val observable = MMAPI.getEndpoint().putGroupFavorite(MDOGroupFavoriteAdd(ArrayList(favoriteIds).apply { remove(group.id) }))

        val progressShower = { disposable: Disposable -> LoadingHelper.showLoading(context) }
        observable.observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { disposable: Disposable -> acceptUnfavoriteSubscribe(progressShower, disposable) }
            .doAfterTerminate { hideProgressAfterRemove(); clickEnabled = true }
            .subscribe(object : ApiResultObserver<BaseApiResult>() {

                private fun handleObjectSuccess(result: APIObjectResultKT<*>) {

                    // Both positions use the list sizes from before the removal, which is why the
                    // lists change only after these calls. For example, 3 favorites with the group
                    // at favorite index 1 and joined index 0 give a change at 5 and a removal at
                    // 2.
                    notifyItemChanged(2 + favoriteGroups.size + allGroups.indexOf(group))
                    notifyItemRemoved(1 + favoriteGroups.indexOf(group))

                    favoriteGroups.remove(group)
                    favoriteIds.remove(group.id)
                    if (allGroups.contains(group)) {
                        // Clearing favoriteSort makes the joined row show the add icon when it is
                        // rebound.
                        allGroups[allGroups.indexOf(group)].favoriteSort = null
                    }

                    // This runs after the remove, so it finds only another entry equal to the
                    // group.
                    if (favoriteGroups.contains(group)) {
                        favoriteGroups[favoriteGroups.indexOf(group)].favoriteSort = null
                    }

                    val messageListener = messageListener
                    if (messageListener != null) {
                        messageListener.onClick(group.name + "已從我的最愛中移除")
                    }

                    clickEnabled = true
                }

                override fun handleSuccess(result: BaseApiResult) {
                    handleObjectSuccess(result as APIObjectResultKT<*>)
                }
            })
    }

    /**
     * Fetches favorites, the first joined page and recommended groups in parallel on the io
     * scheduler. zip emits once all three answer. A single failure sends the whole refresh to
     * ErrorLogConsumer and leaves the lists as they were.
     */
    fun refreshGroupData(layout: SwipeRefreshLayout?) {
        try {
            // An exception while setting the indicator is only logged, so the refresh still runs.
            layout?.isRefreshing = true
        } catch (exc: Exception) {
            Logger2.logError(exc, "")
        }

        val favoriteGroupO = MMAPI.getEndpoint().getGroupList(listOf(MDEGroupStatus.一般成員_2, MDEGroupStatus.板主_3, MDEGroupStatus.管理員_4), null, null, 1, null, 0, 1000).subscribeOn(Schedulers.io())
        // The page size of 10 matches loadMoreGroups, which continues from offset allGroups.size.
        val allGroupO = MMAPI.getEndpoint().getGroupList(listOf(MDEGroupStatus.一般成員_2, MDEGroupStatus.板主_3, MDEGroupStatus.管理員_4), null, null, null, null, 0, 10).subscribeOn(Schedulers.io())
        val officeGroupO = MMAPI.getEndpoint().getGroupList(listOf(MDEGroupStatus.EMPTY_0), 1, null, null, null, 0, 1000).subscribeOn(Schedulers.io())
        // doFinally stops the indicator after success, error or disposal.
        val mergedObservable = Observable.zip(favoriteGroupO, allGroupO, officeGroupO, Function3 { apiArrayResultKT: APIArrayResultKT<MDGroup>, apiArrayResultKT1: APIArrayResultKT<MDGroup>, apiArrayResultKT2: APIArrayResultKT<MDGroup> ->
            zipThree(GroupListZipper::zipResults, apiArrayResultKT, apiArrayResultKT1, apiArrayResultKT2)
        }).observeOn(AndroidSchedulers.mainThread()).doFinally { stopRefreshing(layout) }

        // Runs on the main thread. itemCountBeforeRefresh is taken before the lists are swapped,
        // so refreshDisplayList can remove the old rows by count. Clearing loading here restarts
        // paging after an empty page.
        val groupsLoadedHandler: (Triple<ArrayList<MDGroup>, ArrayList<MDGroup>, ArrayList<MDGroup>>) -> Unit = { it ->
            val (favorites, all, office) = it

            itemCountBeforeRefresh = itemCount
            favoriteIds.clear()
            favoriteGroups = favorites
            for ((id) in favorites) {
                // Each id is the first destructured component of a favorite, which keeps
                // favoriteIds in the same order as favoriteGroups.
                favoriteIds.add(id)
            }

            allGroups = all
            officeGroups = office

            Logger2.log("最愛數量" + favoriteGroups.size)
            Logger2.log("全部數量" + allGroups.size)
            Logger2.log("未加入官方數量" + officeGroups.size)
            loading = false
            refreshDisplayList(favorites, all)
        }

        // Success goes to the handler above; errors are only logged.
        mergedObservable.subscribe({ acceptZipResult(groupsLoadedHandler, it) }, { acceptRefreshResult(ErrorLogConsumer, it) })
    }

    /**
     * The first refresh that brings any favorites or joined groups fills displayedGroups and
     * animates the change: the old rows are removed and all new ones inserted. For example,
     * starting from the 3 header rows, 3 rows are removed and the new itemCount inserted. After
     * that, each refresh redraws everything.
     */
    fun refreshDisplayList(favorites: ArrayList<MDGroup>?, all: ArrayList<MDGroup>?) {
        if (displayedGroups.size > 0) {
            notifyDataSetChanged()
        } else {
            notifyItemRangeRemoved(0, itemCountBeforeRefresh)
            // The !! throws on a null list; refreshGroupData always passes both lists.
            displayedGroups.addAll(favorites!!)
            displayedGroups.addAll(all!!)
            notifyItemRangeInserted(0, itemCount)
        }
    }

    override fun getItemCount(): Int {
        // The three header rows always exist, so with empty lists the adapter still has 3 rows.
        return 1 + favoriteGroups.size + 1 + allGroups.size + 1 + officeGroups.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindViewHolder(holder as NormalViewHolder, position)
    }

    /**
     * Being inner, it holds a reference to the adapter. ButterKnife fills the nullable view fields
     * in init, and unbind can set them back to null.
     */
    inner class NormalViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField @BindView(R.id.textView_groupName) var mTextViewGroupName: TextView? = null
        @JvmField @BindView(R.id.view_tag) var mViewTag: View? = null
        @JvmField @BindView(R.id.textView_tagName) var mTextViewTageName: TextView? = null
        @JvmField @BindView(R.id.imageView_groupPicture) var mImageViewGroupPicture: ImageView? = null
        @JvmField @BindView(R.id.button_add) var mButtonFavorite: TextView? = null
        @JvmField @BindView(R.id.relative_button_add) var mRelativeButtonAdd: RelativeLayout? = null
        @JvmField @BindView(R.id.button_apply) var mButtonApply: Button? = null
        @JvmField @BindView(R.id.button_is_enter) var mButtonIsEnter: Button? = null
        @JvmField @BindView(R.id.button_audit) var mButtonAudit: Button? = null
        @JvmField @BindView(R.id.view_content) var mRelativeLayout: RelativeLayout? = null
        @JvmField @BindView(R.id.view_group_verified) var mImageViewVerified: View? = null
        @JvmField @BindView(R.id.textView_editSort) var mTextViewEditSort: TextView? = null
        @JvmField @BindView(R.id.textView_groupHashtag) var mTextViewGroupHashtag: TextView? = null

        init {
            ButterKnife.bind(this, view)
        }
    }
}
