/*
 * Success handler for a member role change made from the popup menu: it walks back through the
 * dialog listener and the menu listener to the row's click listener, then removes that user's row
 * from the adapter.
 */
package com.zaldenex.boom;

import app.network.ApiResultObserver;

import com.zaldenex.boom.model.BaseApiResult;

public class MMMemberRecycleViewAdapter$MemberMenuClickListener$MenuItemClickListener$ConfirmDialogListener$AuthCallback extends ApiResultObserver {
    public final MMMemberRecycleViewAdapter$MemberMenuClickListener$MenuItemClickListener$ConfirmDialogListener dialogListener;

    public MMMemberRecycleViewAdapter$MemberMenuClickListener$MenuItemClickListener$ConfirmDialogListener$AuthCallback(MMMemberRecycleViewAdapter$MemberMenuClickListener$MenuItemClickListener$ConfirmDialogListener dialogListener) {
        super();
        this.dialogListener = dialogListener;
    }

    @Override
    public void handleSuccess(BaseApiResult result) {
        // Removes the member's row from the data before notifying, at its current position.
        MMMemberRecycleViewAdapter$MemberMenuClickListener clickListener = dialogListener.menuItemListener.clickListener;
        // indexOf relies on the user's equality; a result of -1, as when the row was already
        // removed, ends the handler without touching the list.
        int position = clickListener.adapter.getItems().indexOf(clickListener.user);
        if (position < 0) {
            return;
        }
        clickListener.adapter.getItems().remove(position);
        clickListener.adapter.removeItemAt(position);
    }
}
