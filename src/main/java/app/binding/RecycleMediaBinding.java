/*
 * Binds the single picture view of the view_recycle_media layout under a RelativeLayout root.
 * inflate builds the layout and passes its root to bind, which returns a binding or throws when
 * the picture view is absent.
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

public final class RecycleMediaBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView pictureView;

  public RecycleMediaBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView pictureView) {
    this.rootView = rootView;
    this.pictureView = pictureView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the call returns the root; attaching, if asked for, happens on the
    // next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_recycle_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleMediaBinding bind(@NonNull View rootView) {
    // With only one child there is no labelled block; the id is written out in both the lookup and
    // the error message, so a change to it must be made in both places.
    ImageView pictureView = ViewBindings.findChildViewById(rootView, R.id.imageView_picture);
    if (pictureView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.imageView_picture);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a RelativeLayout, or this cast throws ClassCastException after the child
    // was found.
    return new RecycleMediaBinding((RelativeLayout) rootView, pictureView);
  }
}
