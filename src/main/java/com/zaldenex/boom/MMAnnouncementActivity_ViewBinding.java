/*
 * Wires the @BindView fields of MMAnnouncementActivity to views in its layout and clears them
 * again. The constructor looks up each id under source and assigns the typed view to the matching
 * field; unbind nulls the same nine fields and can run only once.
 */
package com.zaldenex.boom;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;
import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.Utils;

public class MMAnnouncementActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which marks the bindings as
   * cleared.
   */
  public MMAnnouncementActivity target;

  /**
   * Each lookup requires a view with that id and type; the quoted field name appears in the error
   * when one is missing.
   */
  @UiThread
  public MMAnnouncementActivity_ViewBinding(MMAnnouncementActivity target, View source) {
    this.target = target;

    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mImageViewNewsPicture = Utils.findRequiredViewAsType(source, R.id.imageView_newsPicture, "field 'mImageViewNewsPicture'", ImageView.class);
    target.mEditTextNewsTitle = Utils.findRequiredViewAsType(source, R.id.editText_newsTitle, "field 'mEditTextNewsTitle'", EditText.class);
    target.mTextViewNewsContent = Utils.findRequiredViewAsType(source, R.id.textView_newsContent, "field 'mTextViewNewsContent'", TextView.class);
    target.mEditTextNewsContent = Utils.findRequiredViewAsType(source, R.id.editText_newsContent, "field 'mEditTextNewsContent'", EditText.class);
    target.mTextViewNewsTime = Utils.findRequiredViewAsType(source, R.id.textView_newsTime, "field 'mTextViewNewsTime'", TextView.class);
    target.mTextInputLayoutNewsTitle = Utils.findRequiredViewAsType(source, R.id.textInputLayout_newsTitle, "field 'mTextInputLayoutNewsTitle'", TextInputLayout.class);
    target.mTextInputLayoutNewsContent = Utils.findRequiredViewAsType(source, R.id.textInputLayout_newsContent, "field 'mTextInputLayoutNewsContent'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    MMAnnouncementActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields removes the activity's references to the layout's views.
    target.mCoordinatorLayout = null;
    target.mToolbar = null;
    target.mImageViewNewsPicture = null;
    target.mEditTextNewsTitle = null;
    target.mTextViewNewsContent = null;
    target.mEditTextNewsContent = null;
    target.mTextViewNewsTime = null;
    target.mTextInputLayoutNewsTitle = null;
    target.mTextInputLayoutNewsContent = null;
  }
}
