/*
 * Links the nine fields of MMGroupCreateActivity annotated with @BindView, including the name
 * field, agreement views, image views and privacy list, to the views of its layout. The
 * constructor looks up each id in the source view and assigns it to the matching target field.
 * Utils.findRequiredViewAsType fails at once when an id is missing or a view has the wrong type,
 * naming the field in its message, so a layout change surfaces during binding rather than later.
 * unbind takes the target, clears the binding's own reference, and then nulls every field, so a
 * second call throws IllegalStateException instead of clearing twice.
 */
package com.zaldenex.boom;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MMGroupCreateActivity_ViewBinding implements Unbinder {
  public MMGroupCreateActivity target;

  @UiThread
  public MMGroupCreateActivity_ViewBinding(final MMGroupCreateActivity target, View source) {
    this.target = target;

    // Lookups run in declaration order; the first failing lookup stops the rest, leaving later
    // fields unset.
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEditTextGroupName = Utils.findRequiredViewAsType(source, R.id.editText_groupName, "field 'mEditTextGroupName'", EditText.class);
    target.mTextViewAgree = Utils.findRequiredViewAsType(source, R.id.textView_agree, "field 'mTextViewAgree'", TextView.class);
    target.mCheckBoxAgree = Utils.findRequiredViewAsType(source, R.id.checkBox_agree, "field 'mCheckBoxAgree'", CheckBox.class);
    target.mRoundedImageView = Utils.findRequiredViewAsType(source, R.id.roundedImageView_groupPhoto, "field 'mRoundedImageView'", RoundedImageView.class);
    target.mImageViewGroupBackground = Utils.findRequiredViewAsType(source, R.id.imageView_groupBackground, "field 'mImageViewGroupBackground'", ImageView.class);
    target.mRecyclerViewPrivacy = Utils.findRequiredViewAsType(source, R.id.recyclerView_privacy, "field 'mRecyclerViewPrivacy'", RecyclerView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.image_linearlayout, "field 'mLinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MMGroupCreateActivity target = this.target;
    // A null target means unbind already ran; this check makes the binder single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity holds no references to the views, so any later access
    // through these fields fails with a NullPointerException.
    target.mCoordinatorLayout = null;
    target.mToolbar = null;
    target.mEditTextGroupName = null;
    target.mTextViewAgree = null;
    target.mCheckBoxAgree = null;
    target.mRoundedImageView = null;
    target.mImageViewGroupBackground = null;
    target.mRecyclerViewPrivacy = null;
    target.mLinearLayout = null;
  }
}
