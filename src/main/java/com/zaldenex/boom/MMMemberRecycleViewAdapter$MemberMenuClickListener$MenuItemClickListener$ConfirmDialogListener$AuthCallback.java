package com.zaldenex.boom;

import app.network.ApiResultObserver;

import com.zaldenex.boom.model.BaseApiResult;

/**
 * After the status change succeeds, removes the member's row from the list being shown.
 */
public class MMMemberRecycleViewAdapter$MemberMenuClickListener$MenuItemClickListener$ConfirmDialogListener$AuthCallback extends ApiResultObserver {
    public final MMMemberRecycleViewAdapter$MemberMenuClickListener$MenuItemClickListener$ConfirmDialogListener dialogListener;

    public MMMemberRecycleViewAdapter$MemberMenuClickListener$MenuItemClickListener$ConfirmDialogListener$AuthCallback(MMMemberRecycleViewAdapter$MemberMenuClickListener$MenuItemClickListener$ConfirmDialogListener dialogListener) {
        super();
        this.dialogListener = dialogListener;
    }

    @Override
    public void handleSuccess(BaseApiResult result) {
        // Removes the row from the data before notifying, at the holder's current adapter
        // position.
        dialogListener.menuItemListener.clickListener.adapter.getItems().remove(dialogListener.menuItemListener.clickListener.holder.getAdapterPosition());
        MMMemberRecycleViewAdapter$MemberMenuClickListener clickListener = dialogListener.menuItemListener.clickListener;
        clickListener.adapter.removeItemAt(clickListener.holder.getAdapterPosition());
    }
}
