/*
 * Connects MMListMediaView's annotated fields to views found in an inflated hierarchy, and later
 * clears them. ButterKnife.bind(this) in the view reaches this class by its _ViewBinding name. The
 * constructor assigns every field, and unbind nulls them along with the target reference.
 */
package com.zaldenex.boom.custom_view.mediaview;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMMediaPreviewView;

import butterknife.internal.Utils;

public class MMListMediaView_ViewBinding implements Unbinder {
  public MMListMediaView target;

  @UiThread
  public MMListMediaView_ViewBinding(MMListMediaView target, View sources) {
    this.target = target;

    // Each lookup throws if its id is missing from sources or the view has another type, so all
    // seven ids must exist in the inflated layout.
    target.mMediaPreviewViewFirst = Utils.findRequiredViewAsType(sources, R.id.mediaPreviewView_first, "field 'mMediaPreviewViewFirst'", MMMediaPreviewView.class);
    target.mMediaPreviewViewSecond = Utils.findRequiredViewAsType(sources, R.id.mediaPreviewView_second, "field 'mMediaPreviewViewSecond'", MMMediaPreviewView.class);
    target.mMediaPreviewViewThird = Utils.findRequiredViewAsType(sources, R.id.mediaPreviewView_third, "field 'mMediaPreviewViewThird'", MMMediaPreviewView.class);
    target.mImageViewPlay = Utils.findRequiredViewAsType(sources, R.id.imageView_play, "field 'mImageViewPlay'", ImageView.class);
    target.mImageListFirst = Utils.findRequiredViewAsType(sources, R.id.image_list_first, "field 'mImageListFirst'", RelativeLayout.class);
    target.mImageListSecond = Utils.findRequiredViewAsType(sources, R.id.image_list_second, "field 'mImageListSecond'", RelativeLayout.class);
    target.mImageListThird = Utils.findRequiredViewAsType(sources, R.id.image_list_third, "field 'mImageListThird'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MMListMediaView target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // After this the view's fields are null, so updateImages must not run again until the view is
    // bound again.
    target.mMediaPreviewViewFirst = null;
    target.mMediaPreviewViewSecond = null;
    target.mMediaPreviewViewThird = null;
    target.mImageViewPlay = null;
    target.mImageListFirst = null;
    target.mImageListSecond = null;
    target.mImageListThird = null;
  }
}
