/*
 * Wires a fragment to its layout: the constructor finds two required views inside the given root
 * view and passes them to the fragment's setters, and unbind later sets both back to null and
 * drops the fragment reference.
 */
package com.zaldenex.boom.module.ins;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMEmptyHolderView;
import com.stfalcon.chatkit.dialogs.DialogsList;

import butterknife.internal.Utils;

public final class MMChatInsDialogListFragment_ViewBinding implements Unbinder {

    public MMChatInsDialogListFragment fragment;

    @UiThread
    public MMChatInsDialogListFragment_ViewBinding(MMChatInsDialogListFragment fragment, View view) {
        this.fragment = fragment;

        // The quoted field name only labels the error raised when the id is missing or has another
        // type.
        fragment.setDialogsList(Utils.findRequiredViewAsType(view, R.id.dialogsList, "field 'dialogsList'", DialogsList.class));
        fragment.setEmptyHolderView(Utils.findRequiredViewAsType(view, R.id.mmEmptyHolderView, "field 'emptyHolderView'", MMEmptyHolderView.class));
    }

    @Override
    public void unbind() {
        MMChatInsDialogListFragment currentFragment = this.fragment;
        // A null fragment means unbind already ran, so a second call throws.
        if (null == currentFragment)
            throw new IllegalStateException("Bindings already cleared.");

        this.fragment = null;

        currentFragment.setDialogsList(null);
        currentFragment.setEmptyHolderView(null);
    }
}
