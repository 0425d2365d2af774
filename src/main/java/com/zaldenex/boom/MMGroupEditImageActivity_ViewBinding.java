/*
 * Binds the image screen's toolbar, background ImageView and sticker ImageView into the activity's
 * fields, and nulls them and the target on unbind. All three lookups are required, so binding
 * fails at once if a view is absent or of the wrong type.
 */
package com.zaldenex.boom;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;

import butterknife.internal.Utils;

public class MMGroupEditImageActivity_ViewBinding implements Unbinder {
  public MMGroupEditImageActivity target;

  @UiThread
  public MMGroupEditImageActivity_ViewBinding(MMGroupEditImageActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mImageViewGroupBackground = Utils.findRequiredViewAsType(source, R.id.imageView_groupBackground, "field 'mImageViewGroupBackground'", ImageView.class);
    target.mRoundedImageViewSticker = Utils.findRequiredViewAsType(source, R.id.roundedImageView_groupPhoto_sticker_image, "field 'mRoundedImageViewSticker'", ImageView.class);
  }

  @Override
  public void unbind() {
    MMGroupEditImageActivity target = this.target;
    // Unbinding twice throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mImageViewGroupBackground = null;
    target.mRoundedImageViewSticker = null;
  }
}
