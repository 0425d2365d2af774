/*
 * Shows one group's details and lets the user act on them. setGroupData binds a group model to the
 * inflated layout and picks the join button's label, background and icon from arrays indexed by
 * the status value. It also wires the click handlers for the member list, invites and the overflow
 * menu. Server calls (apply, invite answer, follow) go through MMAPI and are observed on the main
 * thread. Their callbacks write the returned status back into the group, call setGroupData again
 * and notify the GroupChangeListener if one is set. The group field set by setGroupData is read by
 * the click handlers, menu and dialog, so setGroupData must run before any of them fires.
 */
package com.zaldenex.boom.custom_view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.bc3ts.baoliao.R;
import com.google.android.material.tabs.TabLayout;
import com.zaldenex.boom.MMGroupCreateInviteActivity;
import com.zaldenex.boom.MMGroupManageUserActivity;
import com.zaldenex.boom.api.MMAPI;
import com.zaldenex.boom.model.MDEGroupStatus;
import com.zaldenex.boom.model.MDGroup;
import com.zaldenex.boom.model.output.MDOApplyGroup;
import com.zaldenex.boom.model.output.MDOInviteEdit;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.MemoryPolicy;

import com.zaldenex.boom.model.APIObjectResultKT;
import com.zaldenex.boom.model.MDGeneralStatus;
import com.zaldenex.boom.model.MDGroupStatus;
import com.zaldenex.boom.model.output.MDOFollowGroup;

import android.content.DialogInterface;
import android.view.MenuItem;

import app.network.ApiResultObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class MMGroupView extends RelativeLayout implements View.OnClickListener{

    /**
     * ButterKnife.bind in init fills these from the view_group_header layout; all are null before
     * init runs.
     */
    @BindView(R.id.imageView_groupPicture) ImageView mImageViewGroupPicture;
    @BindView(R.id.textView_groupName) TextView mTextViewGroupName;
    @BindView(R.id.textView_groupType) TextView mTextViewGroupType;
    @BindView(R.id.textView_joinStatus) TextView mTextViewJoinStatus;
    @BindView(R.id.textView_groupUserCount) TextView mTextViewGroupUserCount;
    @BindView(R.id.textView_ruleTitle) TextView mTextViewRuleTitle;
    @BindView(R.id.textView_groupRule) TextView mTextViewGroupRule;
    @BindView(R.id.textView_more) TextView mTextViewMore;
    @BindView(R.id.expandableLayout) ExpandableLayout mExpandableLayout;
    @BindView(R.id.textView_inviteFriend) TextView mTextViewInviteFriend;
    @BindView(R.id.textView_inviteDescription) TextView mTextViewInviteDescription;
    @BindView(R.id.textView_joinNow) TextView mTextViewJoinNow;
    @BindView(R.id.textView_politelyRefuse) TextView mTextViewPolitelyRefuse;
    @BindView(R.id.tabLayout_postSortType) TabLayout mTabLayoutPostSortType;
    @BindView(R.id.view_inviteInfo) View mViewInviteInfo;

    public void setOnSortTypeChangeListener(SortTypeChangeListener sortTypeChangeListener) {
        this.sortTypeChangeListener = sortTypeChangeListener;
    }

    /**
     * Optional; it may stay null, because each tab selection checks it before forwarding.
     */
    SortTypeChangeListener sortTypeChangeListener = null;

    public void setOnGroupChangeListener(GroupChangeListener groupChangeListener) {
        this.groupChangeListener = groupChangeListener;
    }

    /**
     * Optional; it is called after the invite and apply callbacks have rebound the view with the
     * server's new status.
     */
    GroupChangeListener groupChangeListener = null;

    /**
     * There is only a Context constructor, so this view is built in code rather than inflated from
     * layout XML.
     */
    public MMGroupView(Context context) {
        super(context);
        init();
    }



    private void init() {
        // Inflates into this view itself, so ButterKnife.bind below can find the child views;
        // binding before inflating would find none of them.
        inflate(getContext(), R.layout.view_group_header, this);
        ButterKnife.bind(this);
        mTabLayoutPostSortType.addOnTabSelectedListener(new PostSortTabSelectedListener(this));
    }

    /**
     * Set by setGroupData and read by onClick, showMoreMenu, the quit dialog and
     * InviteEditCallback; it stays null until the first non-null bind, and those paths dereference
     * it.
     */
    MDGroup group;

    public void setGroupData(MDGroup group) {
        // A null group leaves everything from the previous bind in place.
        if (group == null) {
            return;
        }
        this.group = group;

        // Indexed by group.getPrivacy(); a value outside 0..2 throws
        // ArrayIndexOutOfBoundsException at the setText below.
        int[] groupTypeStringList = new int[]{R.string.group_type_0_private, R.string.group_type_1_public, R.string.group_type_2_secret};
        // This and the next three arrays run in parallel, each indexed by the MDEGroupStatus value
        // 0..7. Example: value 2 gives the joined label, the check background and the gray check
        // icon. Value 1 gives the applying label, the plain background and icon 0, which means no
        // drawable.
        int[] joinStatusStringList = new int[] {
                R.string.group_join_status_0_null,
                R.string.group_join_status_1_applying,
                R.string.group_join_status_2_joined,
                R.string.group_join_status_3_manager,
                R.string.group_join_status_4_admin,
                R.string.group_join_status_0_null,
                R.string.group_join_status_0_null,
                R.string.group_join_status_1_applying
        };
        int[] joinButtonBackgroundList = new int[]{
                R.drawable.mm_shape_mama_button,
                R.drawable.mm_shape_mama_button,
                R.drawable.mm_shape_mama_button_check,
                R.drawable.mm_shape_mama_button_check,
                R.drawable.mm_shape_mama_button_check,
                R.drawable.mm_shape_mama_button,
                R.drawable.mm_shape_mama_button,
                R.drawable.mm_shape_mama_button
        };
        int[] joinButtonIconList = new int[]{
                R.drawable.ic_add_community_daynight,
                0,
                R.drawable.ic_check_gray_daynight,
                R.drawable.ic_check_gray_daynight,
                R.drawable.ic_check_gray_daynight,
                R.drawable.ic_add_community_daynight,
                R.drawable.ic_add_community_daynight,
                0

        };
        // Every status maps to black; the array keeps the same per-status lookup as the other
        // arrays.
        int[] textColorStringList = new int[]{
                R.color.black,
                R.color.black,
                R.color.black,
                R.color.black,
                R.color.black,
                R.color.black,
                R.color.black,
                R.color.black
        };

        MDEGroupStatus status = group.getStatus();
        // NO_STORE keeps the loaded bitmap out of Picasso's memory cache, so a later bind does not
        // hit it there; the placeholder also stands in when the load fails.
        Picasso.get()
                .load(MMAPI.groupBackgroundUrl + group.getPicture())
                .placeholder(R.drawable.img_cicle_cover_default)
                .error(R.drawable.img_cicle_cover_default)
                .memoryPolicy(MemoryPolicy.NO_STORE)
                .into(mImageViewGroupPicture);
        // Only a verified value of exactly 1 adds the badge after the name; any other value clears
        // all compound drawables left by an earlier bind.
        if (this.group.getVerified() == 1) {
            mTextViewGroupName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tick_cicle_official_smaill, 0);

        } else {
            mTextViewGroupName.setCompoundDrawables(null, null, null, null);
        }
        mTextViewGroupName.setText(group.getName());
        mTextViewGroupType.setText(getResources().getString(groupTypeStringList[group.getPrivacy()]));
        mTextViewJoinStatus.setText(getResources().getString(joinStatusStringList[status.getValue()]));
        mTextViewJoinStatus.setBackground(ContextCompat.getDrawable(getContext(), joinButtonBackgroundList[status.getValue()]));
        mTextViewJoinStatus.setTextColor(ContextCompat.getColor(getContext(), textColorStringList[status.getValue()]));
        mTextViewJoinStatus.setCompoundDrawablesWithIntrinsicBounds(joinButtonIconList[status.getValue()], 0, 0, 0);
        // Concatenates the count with the member_count string, so a count of 12 shows as 12
        // followed by that suffix.
        mTextViewGroupUserCount.setText(group.getUserCount() + getResources().getString(R.string.member_count));
        mTextViewGroupUserCount.setOnClickListener(this);
        mTextViewRuleTitle.setText(group.getName() + getContext().getString(R.string.group_rule));
        mTextViewGroupRule.setText(group.getRule());
        mTextViewMore.setOnClickListener(this);
        // Shown when isMeGod() or getInviteUserPermission() is true, hidden otherwise.
        mTextViewInviteFriend.setVisibility((group.isMeGod() || group.getInviteUserPermission()) ? VISIBLE : GONE);
        mTextViewInviteFriend.setOnClickListener(this);
        // The join button shows for EMPTY_0, 申請中_1 or 邀請申請中_7, and for any member whatever the
        // status; otherwise it is hidden.
        mTextViewJoinStatus.setVisibility((
                (status == MDEGroupStatus.EMPTY_0) ||
                (status == MDEGroupStatus.申請中_1) ||
                (group.isMeMember() ||
                status == MDEGroupStatus.邀請申請中_7)) ? VISIBLE : GONE );
        mViewInviteInfo.setVisibility(status == MDEGroupStatus.邀請中_6 ? View.VISIBLE : View.GONE);
        // Status 邀請中_6 shows the invite panel with the inviter's name, so getInviteUser() must be
        // non-null here. Any other status clears both listeners, so buttons wired by an earlier
        // bind can no longer send an invite answer.
        if (status == MDEGroupStatus.邀請中_6) {
            mViewInviteInfo.setVisibility(View.VISIBLE);
            mTextViewInviteDescription.setText(this.group.getInviteUser().getName() + "邀請你加入這個社團");
            mTextViewPolitelyRefuse.setOnClickListener(this::declineInvite);
            mTextViewJoinNow.setOnClickListener(this::acceptInvite);
        } else {
            mViewInviteInfo.setVisibility(View.GONE);
            mTextViewPolitelyRefuse.setOnClickListener(null);
            mTextViewJoinNow.setOnClickListener(null);
        }

        // Members get the more entry and the rules collapsed; for non-members the rules are
        // expanded. The isOpened checks avoid calling hide or show on a layout that is already in
        // that state.
        if (this.group.isMeMember()) {
            mTextViewMore.setVisibility(View.VISIBLE);

            if (mExpandableLayout.isOpened()) {
                mExpandableLayout.hide();
            }
        } else {
            if (!mExpandableLayout.isOpened()) {
                mExpandableLayout.show();
            }
        }

        // Replaced on every bind, so the listener always carries the status and group of the
        // latest bind.
        mTextViewJoinStatus.setOnClickListener(new GroupJoinClickListener(this, status, group));

    }

    /**
     * Used as a method reference for the decline button; the accept button uses acceptInvite the
     * same way.
     */
    private void declineInvite(View v) {
        editInvite(false);
    }

    private void acceptInvite(View v) {
        editInvite(true);
    }

    @Override
    public void onClick(View view) {
        // Only the three views registered with this listener in setGroupData reach this switch.
        switch (view.getId()) {
            case R.id.textView_more:
                showMoreMenu(view);
                break;
            case R.id.textView_groupUserCount:
                MMGroupManageUserActivity.start(group.getId(), group, getContext());
                break;
            case R.id.textView_inviteFriend:
                MMGroupCreateInviteActivity.Companion.startWithGroup(getContext(), group);
                break;
        }
    }

    /**
     * Sends the answer for the currently bound group. The result is observed on the main thread
     * because InviteEditCallback rebinds views.
     */
    private void editInvite(boolean accept) {
        final MDOInviteEdit _workingForJsonRPC = new MDOInviteEdit(group.getId(), accept);
        MMAPI.getService()
                .inviteEdit(_workingForJsonRPC)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new InviteEditCallback(this, getContext()));
    }

    /**
     * Sends the group's own cost and level threshold along with its id. ApplyGroupCallback later
     * writes the returned status into this same group object.
     */
    final void  applyToGroup(MDGroup group) {
        int costMoney = group.getCostMoney();
        int levelThreshold = group.getLevelThreshold();
        final MDOApplyGroup _workingForJsonRPC = new MDOApplyGroup(group.getId(), levelThreshold, costMoney);
        MMAPI.getService()
                .applyGroup(_workingForJsonRPC)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApplyGroupCallback(this, getContext(), group));
    }

    /**
     * The positive button leads to QuitConfirmListener; the negative one only lets the dialog
     * close.
     */
    final void showQuitGroupDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setTitle("提示");
        dialog.setMessage("是否退出「" + group.getName() + "」？一旦退出就無法再瀏覽社團動態。");
        dialog.setPositiveButton("退出社團", new QuitConfirmListener(this));
        dialog.setNegativeButton("取消", new QuitCancelListener(this));
        dialog.show();

    }

    /**
     * Item visibility comes from the current group. Follow shows only when followStatus is 0,
     * unfollow only when it is 1, and both need a member. Withdraw shows for members whose
     * isMeGod() is false. Any other followStatus hides both follow items.
     */
    private void showMoreMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(getContext(), view, Gravity.RIGHT);
        popupMenu.getMenuInflater().inflate(R.menu.menu_group_more, popupMenu.getMenu());
        popupMenu.getMenu().findItem(R.id.menu_follow_group).setVisible(this.group.getFollowStatus() == 0 && this.group.isMeMember());
        popupMenu.getMenu().findItem(R.id.menu_unfollow_group).setVisible(this.group.getFollowStatus() == 1 && this.group.isMeMember());
        popupMenu.getMenu().findItem(R.id.menu_withdraw).setVisible(!this.group.isMeGod() && this.group.isMeMember());
        popupMenu.setOnMenuItemClickListener(new MoreMenuItemListener(this));
        popupMenu.show();
    }

    /**
     * Only tab positions 0 and 1 are forwarded; other tabs call neither method.
     */
    public interface SortTypeChangeListener {
        void onFirstTabSelected();

        void onSecondTabSelected();
    }

    public interface GroupChangeListener {
        void onGroupChanged(MDGroup group);
    }

    /** Tab 0 and tab 1 of the post sort tabs go to the sort listener, if one is set. */
    static class PostSortTabSelectedListener implements TabLayout.OnTabSelectedListener {
        final MMGroupView view;

        PostSortTabSelectedListener(MMGroupView view) {
            this.view = view;
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Reads the field at each selection, so a listener set after init still takes effect.
            if (view.sortTypeChangeListener == null) {
                return;
            }
            if (tab.getPosition() == 0) {
                view.sortTypeChangeListener.onFirstTabSelected();
            } else if (tab.getPosition() == 1) {
                view.sortTypeChangeListener.onSecondTabSelected();
            }
        }

        /**
         * Unselect and reselect are ignored, so tapping the current tab again sends nothing.
         */
        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    }

    /** An applying status sends the application again; a non-member with no status applies. */
    static class GroupJoinClickListener implements View.OnClickListener {
        final MMGroupView view;
        final MDEGroupStatus status;
        final MDGroup group;

        GroupJoinClickListener(MMGroupView view, MDEGroupStatus status, MDGroup group) {
            this.view = view;
            this.status = status;
            this.group = group;
        }

        @Override
        public void onClick(View v) {
            // Uses the status captured at bind time. Any other status, or EMPTY_0 for a member,
            // makes the click do nothing.
            if (status == MDEGroupStatus.申請中_1 || status == MDEGroupStatus.邀請申請中_7
                    || (!group.isMeMember() && status == MDEGroupStatus.EMPTY_0)) {
                view.applyToGroup(group);
            }
        }
    }

    /** The server's status after an invite answer is bound and passed to the group listener. */
    static class InviteEditCallback extends ApiResultObserver<APIObjectResultKT<MDGroupStatus>> {
        final MMGroupView view;

        InviteEditCallback(MMGroupView view, Context context) {
            super(context);
            this.view = view;
        }

        @Override
        public void handleSuccess(APIObjectResultKT<MDGroupStatus> result) {
            // Reads view.group when the response arrives rather than a captured group, so a group
            // bound after the request gets this status. getData() must be non-null.
            view.group.setStatus(result.getData().getStatus());
            view.setGroupData(view.group);
            if (view.groupChangeListener != null) {
                view.groupChangeListener.onGroupChanged(view.group);
            }
        }
    }

    /** Joining and leaving both answer with the new status, which is bound and passed on. */
    static class ApplyGroupCallback extends ApiResultObserver<APIObjectResultKT<MDGeneralStatus>> {
        final MMGroupView view;
        final MDGroup group;

        ApplyGroupCallback(MMGroupView view, Context context, MDGroup group) {
            super(context);
            this.view = view;
            this.group = group;
        }

        @Override
        public void handleSuccess(APIObjectResultKT<MDGeneralStatus> result) {
            // The numeric status is converted through getByValue. The captured group is updated
            // and rebound even if the view was bound to another group after the request was sent.
            group.setStatus(MDEGroupStatus.Companion.getByValue(result.getData().getStatus()));
            view.setGroupData(group);
            if (view.groupChangeListener != null) {
                view.groupChangeListener.onGroupChanged(group);
            }
        }
    }

    /** Leaving goes through the same apply request as joining. */
    static class QuitConfirmListener implements DialogInterface.OnClickListener {
        final MMGroupView view;

        QuitConfirmListener(MMGroupView view) {
            this.view = view;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The returned status then reaches the view through ApplyGroupCallback, as for a join.
            view.applyToGroup(view.group);
        }
    }

    /**
     * Empty on purpose; the dialog closes by itself after a button press.
     */
    static class QuitCancelListener implements DialogInterface.OnClickListener {
        final MMGroupView view;

        QuitCancelListener(MMGroupView view) {
            this.view = view;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    }

    /** Follow and unfollow send the same request; withdraw asks first. */
    static class MoreMenuItemListener implements PopupMenu.OnMenuItemClickListener {
        final MMGroupView view;

        MoreMenuItemListener(MMGroupView view) {
            this.view = view;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            int id = item.getItemId();
            if (id == R.id.menu_follow_group || id == R.id.menu_unfollow_group) {
                // One request serves both items. The returned status is stored in followStatus,
                // which showMoreMenu reads the next time the menu opens; the view is not rebound
                // here.
                MMAPI.getService().followGroup(new MDOFollowGroup(view.group.getId()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiResultObserver<APIObjectResultKT<MDGeneralStatus>>(view.getContext()) {
                            @Override
                            public void handleSuccess(APIObjectResultKT<MDGeneralStatus> result) {
                                view.group.setFollowStatus(result.getData().getStatus());
                            }
                        });
            } else if (id == R.id.menu_withdraw) {
                view.showQuitGroupDialog();
            }
            // Returns true for every item, so each click counts as handled.
            return true;
        }
    }
}
