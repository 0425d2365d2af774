/*
 * Positive-button handler of the role confirmation dialog: it sends the chosen status for the
 * row's user in the adapter's group and subscribes AuthCallback, which drops the row once the
 * change succeeds.
 */
package com.zaldenex.boom;

import android.content.DialogInterface;

import com.zaldenex.boom.api.MMAPI;
import com.zaldenex.boom.model.MDEGroupStatus;
import com.zaldenex.boom.model.output.MDOSetGroupUserAuth;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class MMMemberRecycleViewAdapter$MemberMenuClickListener$MenuItemClickListener$ConfirmDialogListener implements DialogInterface.OnClickListener {
        public final MMMemberRecycleViewAdapter$MemberMenuClickListener$MenuItemClickListener menuItemListener;
        /**
         * The status picked in the popup menu; it is sent as is, including EMPTY_0 for removal and
         * 封鎖_5 for blocking.
         */
        public final MDEGroupStatus status;

        public MMMemberRecycleViewAdapter$MemberMenuClickListener$MenuItemClickListener$ConfirmDialogListener(MMMemberRecycleViewAdapter$MemberMenuClickListener$MenuItemClickListener menuItemListener, MDEGroupStatus status) {
            this.menuItemListener = menuItemListener;
            this.status = status;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // The response is observed on the main thread because AuthCallback changes adapter
            // data.
            MMAPI.getEndpointInstance()
                    .setGroupUserAuth(
                            new MDOSetGroupUserAuth(MMMemberRecycleViewAdapter.getGroup(menuItemListener.clickListener.adapter).getId(), menuItemListener.clickListener.user.getId(), status))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MMMemberRecycleViewAdapter$MemberMenuClickListener$MenuItemClickListener$ConfirmDialogListener$AuthCallback(this));
        }
    }
