/*
 * Assigns MMNativeVideoPlayerFragment2's video view, play button and progress bar from the
 * inflated source view, failing if an id is missing or has the wrong type, and clears them in
 * unbind. A second unbind throws, since target is then already null.
 */
package com.zaldenex.boom;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;

import butterknife.internal.Utils;

public class MMNativeVideoPlayerFragment2_ViewBinding implements Unbinder {
  public MMNativeVideoPlayerFragment2 target;

  @UiThread
  public MMNativeVideoPlayerFragment2_ViewBinding(MMNativeVideoPlayerFragment2 target,
      View source) {
    this.target = target;

    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", VideoView.class);
    // The play button is looked up as a plain View, so any widget type is accepted for it.
    target.mViewPlay = Utils.findRequiredView(source, R.id.imageView_play, "field 'mViewPlay'");
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MMNativeVideoPlayerFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind hit the guard above.
    this.target = null;

    target.mVideoView = null;
    target.mViewPlay = null;
    target.mProgressBar = null;
  }
}
