/*
 * Wraps the view_media_preview layout, a RelativeLayout holding three image views and an
 * MMMediaUnlockView, so callers reach them through final fields instead of repeated id lookups.
 * inflate creates the view tree and delegates to bind. bind checks the four children in a fixed
 * order and either returns a fully filled binding or throws.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMMediaUnlockView;

public final class MediaPreviewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView imageHolder;

  @NonNull
  public final ImageView imagePlay;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final MMMediaUnlockView mediaUnlockView;

  public MediaPreviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageHolder,
      @NonNull ImageView imagePlay, @NonNull ImageView imagePreview,
      @NonNull MMMediaUnlockView mediaUnlockView) {
    this.rootView = rootView;
    this.imageHolder = imageHolder;
    this.imagePlay = imagePlay;
    this.imagePreview = imagePreview;
    this.mediaUnlockView = mediaUnlockView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build matching layout parameters. The view is
    // added to parent in the next step only when attachToParent is true, and that case requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.view_media_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaPreviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups run holder, play, preview, then unlock view. If several are missing, the exception
    // names only the first in this order; for example, with both play and preview absent it
    // reports imageView_play.
    missingId: {
      id = R.id.imageView_holder;
      ImageView imageHolder = ViewBindings.findChildViewById(rootView, id);
      if (imageHolder == null) {
        break missingId;
      }

      id = R.id.imageView_play;
      ImageView imagePlay = ViewBindings.findChildViewById(rootView, id);
      if (imagePlay == null) {
        break missingId;
      }

      id = R.id.imageView_preview;
      ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.mediaUnlockView;
      MMMediaUnlockView mediaUnlockView = ViewBindings.findChildViewById(rootView, id);
      if (mediaUnlockView == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a RelativeLayout. Any other root type throws
      // ClassCastException here, and only after all four children were found.
      return new MediaPreviewBinding((RelativeLayout) rootView, imageHolder, imagePlay,
          imagePreview, mediaUnlockView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
