/*
 * Negative-button handler of the member role confirmation dialog; onClick does nothing, so
 * choosing cancel sends no request and leaves the row as it is, while AlertDialog itself dismisses
 * the dialog.
 */
package com.zaldenex.boom;

import android.content.DialogInterface;

public class MMMemberRecycleViewAdapter$MemberMenuClickListener$MenuItemClickListener$CancelDialogListener implements DialogInterface.OnClickListener {
        public final MMMemberRecycleViewAdapter$MemberMenuClickListener$MenuItemClickListener menuItemListener;

        public MMMemberRecycleViewAdapter$MemberMenuClickListener$MenuItemClickListener$CancelDialogListener(MMMemberRecycleViewAdapter$MemberMenuClickListener$MenuItemClickListener menuItemListener) {
            this.menuItemListener = menuItemListener;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
        }
    }
