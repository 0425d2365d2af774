/*
 * Binds the avatar image, the verified, medal and frame overlays, and the text avatar of an
 * MMUserPhotoView's layout, then clears them in unbind, which may run only once per instance.
 */
package com.zaldenex.boom.custom_view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;

import butterknife.internal.Utils;

public final class MMUserPhotoView_ViewBinding implements Unbinder {
  public MMUserPhotoView target;

  /**
   * All five lookups are required. A layout missing any of these ids, or holding a view of another
   * class, throws IllegalStateException while binding.
   */
  @UiThread
  public MMUserPhotoView_ViewBinding(MMUserPhotoView target, View source) {
    this.target = target;

    target.avatarView = Utils.findRequiredViewAsType(source, R.id.roundedImageView_userPhoto, "field 'avatarView'", ImageView.class);
    target.mImageViewBoomVerified = Utils.findRequiredViewAsType(source, R.id.imageView_boomVerified, "field 'mImageViewBoomVerified'", ImageView.class);
    target.mImageViewBoomMedal = Utils.findRequiredViewAsType(source, R.id.imageView_boomMedal, "field 'mImageViewBoomMedal'", ImageView.class);
    target.mImageViewPhotoFrame = Utils.findRequiredViewAsType(source, R.id.imageView_photoFrame, "field 'mImageViewPhotoFrame'", ImageView.class);
    target.mTextViewAnonymousTextAvatar = Utils.findRequiredViewAsType(source, R.id.textView_anonymousTextAvatar, "field 'mTextViewAnonymousTextAvatar'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    MMUserPhotoView target = this.target;
    // A second unbind finds target already null and throws, because the line below clears it on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarView = null;
    target.mImageViewBoomVerified = null;
    target.mImageViewBoomMedal = null;
    target.mImageViewPhotoFrame = null;
    target.mTextViewAnonymousTextAvatar = null;
  }
}
