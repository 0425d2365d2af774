/*
 * Binds the native video player layout: a LinearLayout with an ExoMedia VideoView, a play image
 * and a ProgressBar. Only the three-argument inflate is offered; it inflates without attaching,
 * adds the root to parent on request and hands it to bind, which requires all three children.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

/**
 * Holds the views of fragment_native_video_player: the video view, its play overlay and the
 * loading bar.
 */
public final class NativeVideoPlayerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This is ExoMedia's VideoView, not android.widget.VideoView, so its playback calls come from
   * that library.
   */
  @NonNull
  public final VideoView videoView;

  @NonNull
  public final ImageView imageViewPlay;

  @NonNull
  public final ProgressBar progressBar;

  public NativeVideoPlayerBinding(@NonNull LinearLayout rootView, @NonNull VideoView videoView,
      @NonNull ImageView imageViewPlay, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.videoView = videoView;
    this.imageViewPlay = imageViewPlay;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_native_video_player, parent, false);
    // Adding after inflation means the binding's root is the layout's own LinearLayout, whatever
    // parent is.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeVideoPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run videoView, imageView_play, progressBar; a layout lacking several names only the
      // first in the exception.
      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.imageView_play;
      ImageView imageViewPlay = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPlay == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new NativeVideoPlayerBinding((LinearLayout) rootView, videoView, imageViewPlay,
          progressBar);
    }
    // getResourceName maps the int id back to its package:id/name form, which is what the message
    // shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
