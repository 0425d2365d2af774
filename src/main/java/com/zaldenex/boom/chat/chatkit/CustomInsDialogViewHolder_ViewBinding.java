/*
 * Butter Knife binding for a dialog view holder: the constructor finds four views under the given
 * source view by resource id and writes them into the holder's fields, and unbind clears those
 * fields again.
 */
package com.zaldenex.boom.chat.chatkit;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bc3ts.baoliao.R;

public class CustomInsDialogViewHolder_ViewBinding implements Unbinder {
  public CustomInsDialogViewHolder target;

  @UiThread
  public CustomInsDialogViewHolder_ViewBinding(CustomInsDialogViewHolder target, View source) {
    this.target = target;

    // Required lookup: a missing id throws, and the message names the field.
    target.onlineIndicator = Utils.findRequiredView(source, R.id.onlineIndicator, "field 'onlineIndicator'");
    target.mTextViewTypeTage = Utils.findRequiredViewAsType(source, R.id.textView_typeTag, "field 'mTextViewTypeTage'", TextView.class);
    target.mTextViewLastMessage = Utils.findRequiredViewAsType(source, R.id.dialogLastMessage, "field 'mTextViewLastMessage'", TextView.class);
    target.mUserTextAvatar = Utils.findRequiredViewAsType(source, R.id.messageUserTextAvatar, "field 'mUserTextAvatar'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomInsDialogViewHolder target = this.target;
    // Target is nulled after the first unbind, so a second call fails here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.onlineIndicator = null;
    target.mTextViewTypeTage = null;
    target.mTextViewLastMessage = null;
    target.mUserTextAvatar = null;
  }
}
