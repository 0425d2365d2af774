/*
 * Turns a popup menu choice on a member row into a confirmation dialog: each role item picks a
 * dialog title, a target status and a message naming the member, and the dialog's confirm button
 * sends that status through ConfirmDialogListener. The profile item only clicks the row's photo
 * view and opens no dialog. Every path returns true, so the menu click counts as handled.
 */
package com.zaldenex.boom;

import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.model.MDEGroupStatus;

public class MMMemberRecycleViewAdapter$MemberMenuClickListener$MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
        public final MMMemberRecycleViewAdapter$MemberMenuClickListener clickListener;

        public MMMemberRecycleViewAdapter$MemberMenuClickListener$MenuItemClickListener(MMMemberRecycleViewAdapter$MemberMenuClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // status stays null for the profile item or an unknown id, and that null is what skips
            // the dialog below.
            String title = "";
            MDEGroupStatus status = null;
            String message = "";
            switch (item.getItemId()) {
                case R.id.menu_set_member_admin:
                    title = "設為社團管理員";
                    status = MDEGroupStatus.管理員_4;
                    // The message uses the member's name as it is at click time.
                    message = "管理員能在社團中管理版主、成員、審查貼文和移除留言，確定將" + clickListener.user.getName() + "設為社團管理員嗎？";
                    break;
                case R.id.menu_set_member_manager:
                    title = "設為社團版主";
                    status = MDEGroupStatus.板主_3;
                    message = "版主能在社團中審查貼文和移除留言，確定將" + clickListener.user.getName() + "設為版主嗎？";
                    break;
                case R.id.menu_set_member_normal:
                    title = "移除管理權限";
                    status = MDEGroupStatus.一般成員_2;
                    message = "移除管理權限後會變成一般成員，確定移除" + clickListener.user.getName() + "的權限嗎？";
                    break;
                case R.id.menu_set_member_remove:
                    title = "移除成員";
                    status = MDEGroupStatus.EMPTY_0;
                    message = "確定將" + clickListener.user.getName() + "從社團中移除嗎？";
                    break;
                case R.id.menu_set_member_block:
                    title = "封鎖成員";
                    status = MDEGroupStatus.封鎖_5;
                    message = "確定將" + clickListener.user.getName() + "從社團中封鎖嗎？";
                    break;
                // Being the last case, it needs no break; status stays null here, so no dialog
                // follows.
                case R.id.menu_read_profile:
                    clickListener.holder.mmUserPhotoView.performClick();
            }

            if (status == null) {
                return true;
            }
            final MDEGroupStatus finalStatus = status;

            // The dialog is built on the adapter's context; the positive button carries
            // finalStatus, and the negative one carries a listener that does nothing.
            new AlertDialog.Builder(MMMemberRecycleViewAdapter.getContext(clickListener.adapter))
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(R.string.confirm, new MMMemberRecycleViewAdapter$MemberMenuClickListener$MenuItemClickListener$ConfirmDialogListener(this, finalStatus))
                    .setNegativeButton(R.string.cancel, new MMMemberRecycleViewAdapter$MemberMenuClickListener$MenuItemClickListener$CancelDialogListener(this))
                    .show();
            return true;
        }

    }
