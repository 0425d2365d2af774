/*
 * Shows the role management popup for a member row in a mode 2 list. It inflates the menu, then
 * sets each role item visible or hidden from three things: the list's status, whether the row is
 * the signed-in user, and checks on the group. Finally it attaches the listener that turns a
 * choice into a confirmation dialog. The visibility rules use getGroupStatus, which is the status
 * this list shows, not the viewer's own role.
 */
package com.zaldenex.boom;

import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.bc3ts.baoliao.R;
import com.google.firebase.auth.FirebaseAuth;
import com.zaldenex.boom.model.MDEGroupStatus;
import com.zaldenex.boom.model.MDUser;

public class MMMemberRecycleViewAdapter$MemberMenuClickListener implements View.OnClickListener {
    public final MMMemberRecycleViewAdapter adapter;
    public final MDUser user;
    public final MMMemberRecycleViewAdapter.NormalViewHolder holder;

    public MMMemberRecycleViewAdapter$MemberMenuClickListener(MMMemberRecycleViewAdapter adapter, MDUser user, MMMemberRecycleViewAdapter.NormalViewHolder holder) {
        this.adapter = adapter;
        this.user = user;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // This is true when the row is the signed-in Firebase user; all five role items below
        // require it to be false, so nobody is offered actions on their own row.
        boolean inMyselfUser = user.getId().equals(FirebaseAuth.getInstance().getUid());


        PopupMenu popup = new PopupMenu(
                MMMemberRecycleViewAdapter.getContext(adapter)
                , view
                , Gravity.RIGHT
        );
        popup.getMenuInflater().inflate(R.menu.menu_edit_member_auth, popup.getMenu());

        // Admin is offered when the list does not already show 管理員_4 and one of two things holds:
        // either group.isMeGod() is true, or the row's user fails isGod while
        // approveUserPermossion accepts the list status and group.getStatus() is 管理員_4.
        MenuItem item = popup.getMenu().findItem(R.id.menu_set_member_admin);
        item.setVisible(
                MMMemberRecycleViewAdapter.getGroupStatus(adapter) != MDEGroupStatus.管理員_4 &&
                        !inMyselfUser &&
                        (MMMemberRecycleViewAdapter.getGroup(adapter).isMeGod() || // 登入者是社長
                        (!MMMemberRecycleViewAdapter.getGroup(adapter).isGod(user.getId()) &&
                        // 登入者是admin
                        (MMMemberRecycleViewAdapter.getGroup(adapter).approveUserPermossion(MMMemberRecycleViewAdapter.getGroupStatus(adapter)) && MMMemberRecycleViewAdapter.getGroup(adapter).getStatus() == MDEGroupStatus.管理員_4)) ));

        // Same shape as the admin item, but it checks against 板主_3 and drops the group.getStatus()
        // condition.
        item = popup.getMenu().findItem(R.id.menu_set_member_manager);
        item.setVisible(
                MMMemberRecycleViewAdapter.getGroupStatus(adapter) != MDEGroupStatus.板主_3 &&
                        !inMyselfUser &&
                        (MMMemberRecycleViewAdapter.getGroup(adapter).isMeGod() || // 登入者是社長
                                (!MMMemberRecycleViewAdapter.getGroup(adapter).isGod(user.getId()) &&
                                        // 登入者是admin+board
                                        (MMMemberRecycleViewAdapter.getGroup(adapter).approveUserPermossion(MMMemberRecycleViewAdapter.getGroupStatus(adapter)) )) ));

        // Demoting to 一般成員_2 is offered only in lists of 管理員_4 or 板主_3, so a list of ordinary
        // members never shows it.
        item = popup.getMenu().findItem(R.id.menu_set_member_normal);
        item.setVisible(
                (MMMemberRecycleViewAdapter.getGroupStatus(adapter) == MDEGroupStatus.管理員_4 || MMMemberRecycleViewAdapter.getGroupStatus(adapter) == MDEGroupStatus.板主_3 ) &&
                        !inMyselfUser &&
                        (MMMemberRecycleViewAdapter.getGroup(adapter).isMeGod() || // 登入者是社長
                                (!MMMemberRecycleViewAdapter.getGroup(adapter).isGod(user.getId()) &&
                                        // 登入者admin+board
                                        (MMMemberRecycleViewAdapter.getGroup(adapter).approveUserPermossion(MMMemberRecycleViewAdapter.getGroupStatus(adapter)) ))) );

        // Remove and block carry no list status condition; they appear for any row that passes the
        // self check and the permission check.
        item = popup.getMenu().findItem(R.id.menu_set_member_remove);
        item.setVisible(
                !inMyselfUser &&
                        (MMMemberRecycleViewAdapter.getGroup(adapter).isMeGod() || // 登入者是社長
                                (!MMMemberRecycleViewAdapter.getGroup(adapter).isGod(user.getId()) &&
                                        (MMMemberRecycleViewAdapter.getGroup(adapter).approveUserPermossion(MMMemberRecycleViewAdapter.getGroupStatus(adapter))) ) ));

        item = popup.getMenu().findItem(R.id.menu_set_member_block);
        item.setVisible(
                !inMyselfUser &&
                        (MMMemberRecycleViewAdapter.getGroup(adapter).isMeGod() || // 登入者是社長
                                (!MMMemberRecycleViewAdapter.getGroup(adapter).isGod(user.getId()) &&
                                        (MMMemberRecycleViewAdapter.getGroup(adapter).approveUserPermossion(MMMemberRecycleViewAdapter.getGroupStatus(adapter))) ) ));


        // Example: in a 板主_3 list, for another user while isMeGod is true, the admin, normal,
        // remove and block items show and the manager item stays hidden.
        popup.setOnMenuItemClickListener(new MMMemberRecycleViewAdapter$MemberMenuClickListener$MenuItemClickListener(this));
        popup.show();
    }

}
