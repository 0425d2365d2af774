/*
 * Wires the views of one violation row into a NormalViewHolder and later releases them; the
 * constructor fills the holder's three view fields from the inflated row, and unbind clears them,
 * so the holder must not touch those fields after unbinding.
 */
package com.zaldenex.boom;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bc3ts.baoliao.R;

public class MMViolationAdapter$NormalViewHolder_ViewBinding implements Unbinder {
    public MMViolationAdapter.NormalViewHolder target;

    @UiThread
    public MMViolationAdapter$NormalViewHolder_ViewBinding(MMViolationAdapter.NormalViewHolder target, View source) {
        this.target = target;
        target.mTextViewDate = Utils.findRequiredViewAsType(source, R.id.textView_date, "field 'mTextViewDate'", TextView.class);
        target.mTextViewContent = Utils.findRequiredViewAsType(source, R.id.textView_content, "field 'mTextViewContent'", TextView.class);
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    }

    @Override
    public void unbind() {
        MMViolationAdapter.NormalViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding is released only
        // once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTextViewDate = null;
        target.mTextViewContent = null;
        target.view = null;
    }
}
