/*
 * Copies the video fragment's three views from its inflated layout into the fragment's fields,
 * then clears them on unbind. All three lookups are required, so a layout lacking any of these ids
 * fails at bind time instead of leaving a field null.
 */
package com.zaldenex.boom;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

public class MMNativeVideoPlayerFragment_ViewBinding implements Unbinder {
  public MMNativeVideoPlayerFragment target;

  @UiThread
  public MMNativeVideoPlayerFragment_ViewBinding(MMNativeVideoPlayerFragment target, View source) {
    this.target = target;

    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", VideoView.class);
    target.mViewPlay = Utils.findRequiredView(source, R.id.imageView_play, "field 'mViewPlay'");
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MMNativeVideoPlayerFragment target = this.target;
    // Unbinding twice is an error: the first call sets target to null, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
    target.mViewPlay = null;
    target.mProgressBar = null;
  }
}
