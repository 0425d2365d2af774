/*
 * Builds the header of a group page and redraws it from any MDGroup passed to setGroupData:
 * picture, name with a verified badge, privacy type with subscription expiry, join-status button,
 * member count, rules panel and hashtags. The join button, the invite accept and refuse buttons
 * and the more menu call the MMAPI endpoint on the main thread. Their success callbacks write the
 * returned status back into the same MDGroup and call setGroupData again so the header redraws,
 * and some also notify onGroupChangeListener. Most click paths read the group field with !!, so
 * setGroupData must bind a non-null group before the user can tap them.
 */
package app.group.view

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.binding.GroupHeaderBinding
import com.blankj.utilcode.util.ClipboardUtils
import app.tags.GroupHashtagAdapter
import app.image.IntentUtils
import app.image.ToastUtils
import logging.Logger2
import app.network.ApiResultObserver
import app.network.RxErrorHandler
import com.andexert.expandablelayout.library.ExpandableLayout
import com.bc3ts.baoliao.R
import com.google.android.material.tabs.TabLayout
import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.GroupApplyDialog
import com.zaldenex.boom.MMGroupCreateInviteActivity
import com.zaldenex.boom.MMGroupManageUserActivity
import com.zaldenex.boom.MMHashtagPostActivity
import com.zaldenex.boom.MMReportAddActivity
import com.zaldenex.boom.ShareDialog
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.chat.MMFireChat
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.MDEGroupStatus
import com.zaldenex.boom.model.MDGeneralStatus
import com.zaldenex.boom.model.MDGroup
import com.zaldenex.boom.model.MDGroupStatus
import com.zaldenex.boom.model.MDUser
import com.zaldenex.boom.model.output.MDOApplyGroup
import com.zaldenex.boom.model.output.MDOFollowGroup
import com.zaldenex.boom.model.output.MDOInviteEdit
import com.zaldenex.boom.module.group.MMGroupQRCodeActivity
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.text.SimpleDateFormat

/**
 * Implements View.OnClickListener so the member count, invite-friend and more views can all go
 * through onClick, which picks its action by view id.
 */
class GroupHeaderView constructor(context: Context) : RelativeLayout(context), View.OnClickListener {

    /**
     * Receives sort-tab changes, but only for tab positions 0 and 1.
     */
    interface OnSortTypeChangeListener {
        fun onFirstTabSelected()
        fun onSecondTabSelected()
    }

    /**
     * Assigned once in init; the m-prefixed fields below are nullable aliases of its children and
     * are read with !! everywhere, so they must stay assigned.
     */
    var binding: GroupHeaderBinding
    var mImageViewGroupPicture: ImageView? = null
    var mTextViewJoinStatus: TextView? = null
    var mTextViewMore: TextView? = null
    var mTextViewGroupName: TextView? = null
    var mTextViewGroupType: TextView? = null
    var mTextViewGroupUserCount: TextView? = null
    var mTextViewGroupRule: TextView? = null
    var mTextViewRuleTitle: TextView? = null
    var mTabLayoutPostSortType: TabLayout? = null
    var mTextViewInviteFriend: TextView? = null
    var mTextViewInviteDescription: TextView? = null
    var mViewInviteInfo: View? = null
    var mTextViewPolitelyRefuse: TextView? = null
    var mTextViewJoinNow: TextView? = null
    var mExpandableLayout: ExpandableLayout? = null

    /**
     * Holds the last group given to setGroupData and stays null until the first non-null call.
     * Nested callbacks read it through headerView.group, so a later rebind changes what they see.
     */
    private var group: MDGroup? = null
    var onSortTypeChangeListener: OnSortTypeChangeListener? = null

    var mRecyclerViewHashtag: RecyclerView? = null
    var mmGroupHashtagAdapter: GroupHashtagAdapter? = null

    /**
     * Fired when the join dialog or an invite accept or refuse changes the group status.
     * JoinGroupCallback and FollowCallback do not fire it.
     */
    fun interface OnGroupChangeListener {
        fun onGroupChanged(group: MDGroup?)
    }

    private var onGroupChangeListener: OnGroupChangeListener? = null

    fun setOnGroupChangeListener(listener: OnGroupChangeListener?) {
        onGroupChangeListener = listener
    }

    init {
        // attachToRoot is true, so the inflated layout becomes the children of this
        // RelativeLayout.
        binding = GroupHeaderBinding.inflate(LayoutInflater.from(context), this, true)
        mImageViewGroupPicture = binding.groupPicture
        mTextViewJoinStatus = binding.joinStatusText
        mTextViewMore = binding.moreText
        mTextViewGroupName = binding.groupNameText
        mTextViewGroupType = binding.groupTypeText
        mTextViewGroupUserCount = binding.groupUserCountText
        // The rule title and text are found by id inside the expandable layout rather than through
        // typed binding fields.
        mTextViewGroupRule = binding.expandableLayout.findViewById(R.id.textView_groupRule)
        mTextViewRuleTitle = binding.expandableLayout.findViewById(R.id.textView_ruleTitle)
        mTabLayoutPostSortType = binding.postOrderHeader.sortTypeTabs
        mTextViewInviteFriend = binding.inviteFriendText
        mTextViewInviteDescription = binding.inviteDescriptionText
        mViewInviteInfo = binding.inviteInfoLayout
        mTextViewPolitelyRefuse = binding.politelyRefuseText
        mTextViewJoinNow = binding.joinNowText
        mExpandableLayout = binding.expandableLayout

        mRecyclerViewHashtag = binding.hashtagList

        mTabLayoutPostSortType!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(
                    tab: TabLayout.Tab
            ) {
                // The listener is read when the tab changes, so it can be set after construction;
                // with none set, tab changes are ignored.
                val listener = onSortTypeChangeListener ?: return

                // Positions other than 0 and 1 match no branch and trigger no call.
                when (tab.position) {
                    0 -> {
                        listener.onFirstTabSelected()
                    }
                    1 -> {
                        listener.onSecondTabSelected()
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        val hashtagAdapter = GroupHashtagAdapter()
        // The lambda reads the group field when tapped, so it uses whichever group was bound most
        // recently, which is null before setGroupData.
        hashtagAdapter.onTagClick = { hashtag ->
            MMHashtagPostActivity.startWithGroup(hashtag, context, group)
        }
        mmGroupHashtagAdapter = hashtagAdapter
        mRecyclerViewHashtag?.apply {
            // A horizontal list, so the hashtags scroll sideways in one row.
            layoutManager = LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)
            adapter = mmGroupHashtagAdapter
        }
    }

    /**
     * Error consumer for the send-by-message flow. It only logs, so the share dialog stays open
     * after a failure.
     */
    private object ShareErrorHandler : (Throwable) -> Unit {
        override fun invoke(t: Throwable) {
            Logger2.logError(t, "")
        }
    }

    /**
     * A null item returns at once and leaves the previous group and views as they were. The method
     * can run many times; every call reassigns the click listeners.
     */
    fun setGroupData(item: MDGroup?) {
        item ?: return
        val group = item
        this.group = item

        // Lookup tables indexed by group privacy and by join status value
        val groupTypeStringIds = intArrayOf(
                R.string.group_type_0_private,
                R.string.group_type_1_public,
                R.string.group_type_2_secret)
        // The status arrays each have eight entries, so status.value must be 0 to 7. For example,
        // value 6 picks the group_join_status_0_null text, the black stroke background and the add
        // icon.
        val groupJoinStatusStringIds = intArrayOf(
                R.string.group_join_status_0_null,
                R.string.group_join_status_1_applying,
                R.string.group_join_status_2_joined,
                R.string.group_join_status_3_manager,
                R.string.group_join_status_4_admin,
                R.string.group_join_status_0_null,
                R.string.group_join_status_0_null,
                R.string.group_join_status_1_applying)
        val groupJoinStatusBackgroundIds = intArrayOf(
                R.drawable.mm_shape_mama_stroke_black,
                R.drawable.mm_shape_mama_stroke_black,
                R.drawable.mm_shape_mama_solid_gray_f5f5f5,
                R.drawable.mm_shape_mama_solid_gray_f5f5f5,
                R.drawable.mm_shape_mama_solid_gray_f5f5f5,
                R.drawable.mm_shape_mama_stroke_black,
                R.drawable.mm_shape_mama_stroke_black,
                R.drawable.mm_shape_mama_stroke_black)
        // An entry of 0 means no drawable, so for values 1 and 7 the left icon is cleared.
        val groupJoinStatusIcon = intArrayOf(
                R.drawable.ic_add_community_daynight,
                0,
                R.drawable.ic_check_gray_daynight,
                R.drawable.ic_check_gray_daynight,
                R.drawable.ic_check_gray_daynight,
                R.drawable.ic_add_community_daynight,
                R.drawable.ic_add_community_daynight,
                0)
        // Every entry is black, so text color does not vary with status.
        val groupJoinStatusTextColorIds = intArrayOf(
                R.color.black,
                R.color.black,
                R.color.black,
                R.color.black,
                R.color.black,
                R.color.black,
                R.color.black,
                R.color.black)

        // Read once here. All branches below use it, and JoinClickListener captures it.
        val status = group.status

        // The URL is groupBackgroundUrl followed by the picture name. NO_STORE keeps the result
        // out of Picasso's memory cache, so each rebind loads the image again.
        Picasso.get()
                .load(MMAPI.groupBackgroundUrl + group.picture)
                .placeholder(R.drawable.default_photo)
                .memoryPolicy(MemoryPolicy.NO_STORE)
                .into(mImageViewGroupPicture)

        // Only a verified value of 1 shows the badge at the end of the name; any other value
        // clears the compound drawables.
        if (group.verified == 1) {
            mTextViewGroupName!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_verified, 0)
        } else {
            mTextViewGroupName!!.setCompoundDrawables(null, null, null, null)
        }
        mTextViewGroupName!!.text = group.name

        val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd")
        // privacy indexes a three-entry array, so it must be 0, 1 or 2.
        val groupTypeText = resources.getString(groupTypeStringIds[group.privacy])
        val expiredDateStrBuilder = StringBuilder()
        // A null expiry counts as 0L, so a null or non-positive time adds no suffix. Otherwise the
        // Long is formatted as epoch milliseconds in yyyy/MM/dd.
        if ((group.userGroupSubscriptionExpiredTime ?: 0L) > 0L) {
            expiredDateStrBuilder.append("，${simpleDateFormat.format(group.userGroupSubscriptionExpiredTime!!)}訂閱將到期")
        }
        mTextViewGroupType!!.text = groupTypeText + expiredDateStrBuilder.toString()

        mTextViewJoinStatus!!.text = resources.getString(groupJoinStatusStringIds[status.value])
        mTextViewJoinStatus!!.background = ContextCompat.getDrawable(context,
                groupJoinStatusBackgroundIds[status.value])
        mTextViewJoinStatus!!.setTextColor(ContextCompat.getColor(context,
                groupJoinStatusTextColorIds[status.value]))
        mTextViewJoinStatus!!.setCompoundDrawablesWithIntrinsicBounds(
                groupJoinStatusIcon[status.value], 0, 0, 0)

        val spannableStringBuilder = SpannableStringBuilder()

        // Only the formatted count is colored, bold and slightly enlarged; the member_count label
        // after it keeps the view's own style.
        val formatedUserCount = group.formattedUserCount
        val userCountString = SpannableString(formatedUserCount)
        userCountString.setSpan(ForegroundColorSpan(ContextCompat.getColor(
                context, R.color.mm_black_4a4a4a)), 0, userCountString
                .length, 0)
        userCountString
                .setSpan(StyleSpan(Typeface.BOLD), 0, userCountString.length, 0)
        userCountString
                .setSpan(RelativeSizeSpan(1.0769231f), 0, userCountString.length, 0)

        spannableStringBuilder.append(userCountString)
        spannableStringBuilder.append(" ")
        spannableStringBuilder.append(resources.getString(R.string.member_count))
        mTextViewGroupUserCount!!.text = spannableStringBuilder
        // This works only while the view id is textView_groupUserCount, because onClick matches on
        // that id.
        mTextViewGroupUserCount!!.setOnClickListener { v -> onClick(v) }

        mTextViewRuleTitle!!.text = group.name + context.getString(R.string.group_rule)
        mTextViewGroupRule!!.text = group.rule

        mTextViewMore!!.setOnClickListener { v -> onClick(v) }

        // Invite-friend is hidden on every bind, but it still gets a click listener.
        mTextViewInviteFriend!!.visibility = View.GONE
        mTextViewInviteFriend!!.setOnClickListener { v -> onClick(v) }
        val joinStatusVisibility: Int
        // Only 邀請中_6 shows the invite panel.
        val showInvite = when (status) {
            MDEGroupStatus.邀請中_6 -> true
            else -> false
        }
        // Statuses 0, 1 and 7 always show the join button. Any other status shows it only when
        // isMeMember is true. For example, a non-member at 邀請中_6 sees the invite panel and no join
        // button.
        when (status) {
            MDEGroupStatus.EMPTY_0, MDEGroupStatus.申請中_1 -> {
                joinStatusVisibility = View.VISIBLE
            }
            MDEGroupStatus.邀請申請中_7 -> {
                joinStatusVisibility = View.VISIBLE
            }
            else -> {
                if (!group.isMeMember()) {
                    joinStatusVisibility = View.GONE
                } else {
                    joinStatusVisibility = View.VISIBLE
                }
            }
        }
        mTextViewJoinStatus!!.visibility = joinStatusVisibility

        // The if below sets the same visibility again.
        mViewInviteInfo!!.visibility = if (showInvite) View.VISIBLE else View.GONE
        if (showInvite) {
            mViewInviteInfo!!.visibility = View.VISIBLE
            // A group at 邀請中_6 must carry a non-null inviteUser.
            val inviteUser = group.inviteUser!!
            mTextViewInviteDescription!!.text = "${inviteUser.name}邀請你加入這個社團"

            // Both buttons go through updateInviteEdit: refuse passes false and accept passes
            // true.
            val catchInviteEditType = { isApply: Boolean ->
                updateInviteEdit(isApply)
            }
            mTextViewPolitelyRefuse!!.setOnClickListener { catchInviteEditType(false) }
            mTextViewJoinNow!!.setOnClickListener { catchInviteEditType(true) }
        } else {
            mViewInviteInfo!!.visibility = View.GONE
            // Clearing the listeners stops leftover buttons from sending invite edits once the
            // group leaves the invited state.
            mTextViewPolitelyRefuse!!.setOnClickListener(null)
            mTextViewJoinNow!!.setOnClickListener(null)
        }

        // Members get the more button and a collapsed rules panel; non-members see the rules
        // expanded. The isOpened checks skip calls when the panel is already in the wanted state.
        if (group.isMeMember()) {
            mTextViewMore!!.visibility = View.VISIBLE
            if (mExpandableLayout!!.isOpened) {
                mExpandableLayout!!.hide()
            }
        } else {
            if (!mExpandableLayout!!.isOpened) {
                mExpandableLayout!!.show()
            }
        }

        // A fresh listener on each bind captures the current status and group, so after a rebind
        // the button acts on the new status.
        mTextViewJoinStatus!!.setOnClickListener(
                JoinClickListener(
                        status,
                        this,
                        group
                ))

        mmGroupHashtagAdapter?.setTags(group.hashtag)
    }

    /**
     * Chooses what tapping the join button does, based on the status captured when it was bound.
     */
    class JoinClickListener(
            private val status: MDEGroupStatus,
            private val headerView: GroupHeaderView,
            private val group: MDGroup
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            // Statuses 1 and 7 send the apply request directly, and the returned status decides
            // the new state.
            if (status == MDEGroupStatus.申請中_1 || status == MDEGroupStatus.邀請申請中_7) {
                headerView.applyToGroup(group)
            } else if (!headerView.group!!.isMeMember() && status == MDEGroupStatus.EMPTY_0) {
                val costMoney = group.costMoney
                val levelThreshold = group.levelThreshold
                val costDiamond = group.costDiamond
                val subscriptionMonthlyCostDiamond = group.subscriptionMonthlyCostDiamond ?: 0
                val subscriptionYearlyCostDiamond = group.subscriptionYearlyCostDiamond ?: 0
                // When all five costs are zero the request goes out directly. Any non-zero cost
                // first fetches the user's profile for GroupApplyDialog. For example, a free group
                // with subscriptionMonthlyCostDiamond 30 takes the dialog path; a null
                // subscription cost counts as 0.
                if (costMoney == 0 && levelThreshold == 0 && costDiamond == 0 && subscriptionMonthlyCostDiamond == 0 && subscriptionYearlyCostDiamond == 0) {

                    headerView.applyToGroup(group)
                } else {
                    // uid!! requires a signed-in Firebase user.
                    MMAPI.getEndpoint().getUserProfile(FirebaseAuth.getInstance().uid!!)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(UserProfileCallback(headerView, group, headerView.context))
                }
            }
        }

        /**
         * Shows GroupApplyDialog with the fetched user. The dialog's result must not be null; it
         * becomes the group status, then the header rebinds and the listener is told.
         */
        class UserProfileCallback(val headerView: GroupHeaderView, val group: MDGroup, context: Context) : ApiResultObserver<APIObjectResultKT<MDUser>>(context) {
            override fun handleSuccess(objectResult: APIObjectResultKT<MDUser>) {
                val mdUser = objectResult.data
                val dialog = GroupApplyDialog(headerView.context, headerView.group!!, mdUser, { status ->
                    group.status = status!!
                    headerView.setGroupData(group)
                    headerView.onGroupChangeListener?.onGroupChanged(group)
                })
                dialog.show()
            }
        }
    }

    /**
     * Sends the group id with its levelThreshold and costMoney. A null group throws, and
     * JoinGroupCallback handles the reply. confirmLeaveGroup uses this same path.
     */
    fun applyToGroup(group: MDGroup?) {
        val headerView = this

        val costMoney = group!!.costMoney
        val levelThreshold = group.levelThreshold

        MMAPI.getEndpoint()
                .applyGroup(MDOApplyGroup(group.id,
                        levelThreshold,
                        costMoney))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(JoinGroupCallback(group, headerView, context))
    }

    /**
     * Turns the numeric reply into an MDEGroupStatus, rebinds, and logs analytics. It does not
     * notify onGroupChangeListener.
     */
    class JoinGroupCallback(private val group: MDGroup, private val headerView: GroupHeaderView, context: Context) : ApiResultObserver<APIObjectResultKT<MDGeneralStatus>>(context) {
        override fun handleSuccess(objectResult: APIObjectResultKT<MDGeneralStatus>) {
            group.status = MDEGroupStatus.getByValue(objectResult.data.status)

            // The rebind sets headerView.group to this group, so the logging below reads this
            // group's id.
            headerView.setGroupData(group)

            // Any result other than 1 or 2 logs an apply event, and a result of 2 logs a join event.
            if (group.status != MDEGroupStatus.申請中_1 && group.status != MDEGroupStatus.一般成員_2) {
                AnalyticsTracker.getInstanceLazy().logGroupApply(headerView.group!!.id)
            } else if (group.status == MDEGroupStatus.一般成員_2) {
                AnalyticsTracker.getInstanceLazy().logGroupJoin(headerView.group!!.id)
            }
        }
    }

    /**
     * Dispatches by view id; unlisted ids do nothing. The first two branches need a bound group.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.textView_groupUserCount -> {
                MMGroupManageUserActivity.start(group!!.id, group, context)
            }
            R.id.textView_inviteFriend -> {
                MMGroupCreateInviteActivity.startWithGroup(context, group!!)
            }
            R.id.textView_more -> {
                showMoreMenu(v)
            }
        }
    }

    /**
     * Sends accept or refuse for the current group's invite. On success, the returned status is
     * stored in the group, then the header rebinds and the listener is told.
     */
    fun updateInviteEdit(isApply: Boolean) {
        val inviteEdit = MDOInviteEdit(
                group!!.id,
                isApply)

        MMAPI.getEndpoint()
                .inviteEdit(inviteEdit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiResultObserver<APIObjectResultKT<MDGroupStatus>>(context) {
                    override fun handleSuccess(objectResult: APIObjectResultKT<MDGroupStatus>) {
                        val result = objectResult.data

                        group!!.status = result.status
                        setGroupData(group)
                        onGroupChangeListener?.onGroupChanged(group)
                    }
                })
    }

    /**
     * Sets menu item visibility from the bound group: follow needs followStatus 0 and membership,
     * unfollow needs 1 and membership, withdraw needs a member for whom isMeGod is false, and
     * invite needs isMeGod or inviteUserPermission. For example, a member at followStatus 1
     * without isMeGod sees unfollow and withdraw. Other items keep the visibility set in the menu
     * resource.
     */
    fun showMoreMenu(v: View) {
        val popupMenu = PopupMenu(context, v, Gravity.END)
        popupMenu.menuInflater.inflate(R.menu.menu_group_more, popupMenu.menu)
        popupMenu.menu.findItem(R.id.menu_follow_group).isVisible =
                group!!.followStatus == 0 && group!!.isMeMember()
        popupMenu.menu.findItem(R.id.menu_unfollow_group).isVisible =
                group!!.followStatus == 1 && group!!.isMeMember()
        popupMenu.menu.findItem(R.id.menu_withdraw).isVisible = !group!!.isMeGod() && group!!.isMeMember()
        popupMenu.menu.findItem(R.id.menu_invite).isVisible =
                group!!.isMeGod() || group!!.inviteUserPermission

        val headerView = this
        // Returns true for every item, so every click counts as handled.
        popupMenu.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.menu_copy_url -> {
                    ClipboardUtils.copyText(group!!.shareUrl)
                    ToastUtils.showMessage("已複製連結")
                }
                R.id.menu_share -> {
                    IntentUtils.share(context, group!!.shareUrl)
                }
                R.id.menu_share_qrcode -> {
                    MMGroupQRCodeActivity.start(context, group!!)
                }
                R.id.menu_share_by_message -> {
                    val shareDialog = ShareDialog(context, null, null, false)
                    shareDialog.setTitle("用訊息傳送")
                    // The share URL is sent to the selected users as one completable, wrapped with
                    // a progress indicator. Success shows a toast and closes the dialog; an error
                    // goes to ShareErrorHandler.
                    shareDialog.setOnUsersSelected { users ->
                        val completable = Observable.just(group!!.shareUrl)
                                .flatMapCompletable { url -> MMFireChat.getInstance().sendMessageToUserByUserId(url, users) }
                        RxErrorHandler.withProgressCompletable(completable, context)
                                .subscribe(Action {
                                    ToastUtils.showMessage("已透過訊息傳送")
                                    shareDialog.dismiss()
                                }, Consumer<Throwable>(ShareErrorHandler))
                    }
                    shareDialog.show()
                }
                // Follow and unfollow send the same request, and FollowCallback reads the returned
                // status to decide which event to log.
                R.id.menu_follow_group -> {
                    MMAPI.getEndpoint().followGroup(MDOFollowGroup(group!!.id))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(FollowCallback(headerView, context))
                }
                R.id.menu_unfollow_group -> {
                    MMAPI.getEndpoint().followGroup(MDOFollowGroup(group!!.id))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(FollowCallback(headerView, context))
                }
                R.id.menu_report -> {
                    // The request runs in the background and the menu closes at once.
                    MMReportAddActivity.startReportWithoutStatus(null, null, null, group!!.id, null, context, 5)
                }
                R.id.menu_withdraw -> {
                    confirmLeaveGroup()
                }
                R.id.menu_invite -> {
                    MMGroupCreateInviteActivity.startWithGroup(context, group!!)
                }
            }
            true
        }
        popupMenu.show()
    }

    /**
     * A returned status of 1 logs a follow; any other value logs an unfollow. The status is stored
     * in followStatus so the next menu shows the opposite item. The header is not rebound.
     */
    class FollowCallback(private val headerView: GroupHeaderView, context: Context) : ApiResultObserver<APIObjectResultKT<MDGeneralStatus>>(context) {
        override fun handleSuccess(objectResult: APIObjectResultKT<MDGeneralStatus>) {
            val status = objectResult.data.status
            if (status == 1) {
                AnalyticsTracker.getInstanceLazy().logGroupFollow(headerView.group!!.id)
                ToastUtils.showMessage("追蹤了")
            } else {
                AnalyticsTracker.getInstanceLazy().logGroupUnfollow(headerView.group!!.id)
                ToastUtils.showMessage("取消追蹤了")
            }
            headerView.group!!.followStatus = status
        }
    }

    /**
     * Asks for confirmation before leaving; the group must be bound.
     */
    fun confirmLeaveGroup() {
        val builder = AlertDialog.Builder(context)
        builder.setTitle("提示")
        builder.setMessage("是否退出「" + group!!.name + "」？一旦退出就無法再瀏覽社團動態。")

        // Leaving goes through the same apply endpoint
        builder.setPositiveButton("退出社團") { dialog, which ->
            applyToGroup(group)
            // The leave event is logged when the button is tapped, before the request completes,
            // whatever its outcome.
            AnalyticsTracker.getInstanceLazy().logGroupLeave(group!!.id)
        }
        // Has no handler body, so it only closes the dialog.
        builder.setNegativeButton("取消") { dialog, which ->

        }

        builder.show()
    }
}
