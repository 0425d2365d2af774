/*
 * Binds MMAccountSettingActivity's view fields to views found in a source view and clears them
 * again on unbind, following Butter Knife's Unbinder contract. Fields filled through
 * Utils.findRequiredViewAsType need the view to exist with the given type; Butter Knife throws if
 * it is missing. Fields filled through plain findViewById stay null when the id is absent. unbind
 * must run at most once per binding.
 */
package com.zaldenex.boom;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;

import butterknife.internal.Utils;

public final class MMAccountSettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are bound; unbind sets it to null, which marks the binding as
   * cleared.
   */
  public MMAccountSettingActivity target;

  @UiThread
  public MMAccountSettingActivity_ViewBinding(MMAccountSettingActivity target, View source) {
    this.target = target;

    // Required lookups: a missing view or wrong type fails here, and the quoted field name appears
    // in Butter Knife's error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Optional lookup: the field is null if the layout has no such id.
    target.mViewEmailAccount = source.findViewById(R.id.view_emailAccount);
    target.mViewEmailAccountTitle = source.findViewById(R.id.view_emailAccountTitle);
    target.mTextViewFacebookAccountInfo = Utils.findRequiredViewAsType(source, R.id.textView_facebookAccountInfo, "field 'mTextViewFacebookAccountInfo'", TextView.class);
    target.mTextViewGoogleAccountInfo = Utils.findRequiredViewAsType(source, R.id.textView_googleAccountInfo, "field 'mTextViewGoogleAccountInfo'", TextView.class);
    target.mTextViewEmailAccountInfo = Utils.findRequiredViewAsType(source, R.id.textView_emailAccountInfo, "field 'mTextViewEmailAccountInfo'", TextView.class);
    target.mTextViewPhoneAccountInfo = Utils.findRequiredViewAsType(source, R.id.textView_phoneAccountInfo, "field 'mTextViewPhoneAccountInfo'", TextView.class);
    target.mViewChangePassword = source.findViewById(R.id.view_changePassword);
  }

  @Override
  public void unbind() {
    MMAccountSettingActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the activity stops holding the views.
    target.mToolbar = null;
    target.mViewEmailAccount = null;
    target.mViewEmailAccountTitle = null;
    target.mTextViewFacebookAccountInfo = null;
    target.mTextViewGoogleAccountInfo = null;
    target.mTextViewEmailAccountInfo = null;
    target.mTextViewPhoneAccountInfo = null;
    target.mViewChangePassword = null;
  }
}
