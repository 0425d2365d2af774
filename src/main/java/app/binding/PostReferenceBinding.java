/*
 * Binds the four children of the view_post_reference layout, a picture, a picture holder, a
 * content label and a title label, under a RelativeLayout root. inflate builds the layout and
 * passes its root to bind. bind looks the children up by id, throws naming the first one that is
 * absent, and otherwise builds the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;

public final class PostReferenceBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView postContentText;

  @NonNull
  public final TextView postTitleText;

  @NonNull
  public final ImageView postPictureHolderView;

  @NonNull
  public final ImageView postPictureView;

  /**
   * Parameters come in lookup order (picture, holder, content, title), which is the reverse of the
   * field order; the two ImageView and the two TextView parameters can each be swapped without a
   * compile error, so callers must keep this order.
   */
  public PostReferenceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView postPictureView, @NonNull ImageView postPictureHolderView,
      @NonNull TextView postContentText, @NonNull TextView postTitleText) {
    this.rootView = rootView;
    this.postContentText = postContentText;
    this.postTitleText = postTitleText;
    this.postPictureHolderView = postPictureHolderView;
    this.postPictureView = postPictureView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostReferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent so it gets layout parameters for that container, but
    // attach is false here so the inflater returns the root and not the parent.
    View root = inflater.inflate(R.layout.view_post_reference, parent, false);
    // A true attachToParent needs a non-null parent; addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostReferenceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in the order the constructor takes its arguments, so the first absent id in
      // that order is the one named.
      id = R.id.imageView_postPicture;
      ImageView postPictureView = ViewBindings.findChildViewById(rootView, id);
      if (postPictureView == null) {
        break missingId;
      }

      id = R.id.imageView_postPictureHolder;
      ImageView postPictureHolderView = ViewBindings.findChildViewById(rootView, id);
      if (postPictureHolderView == null) {
        break missingId;
      }

      id = R.id.textView_PostContent;
      TextView postContentText = ViewBindings.findChildViewById(rootView, id);
      if (postContentText == null) {
        break missingId;
      }

      id = R.id.textView_postTitle;
      TextView postTitleText = ViewBindings.findChildViewById(rootView, id);
      if (postTitleText == null) {
        break missingId;
      }

      // Casting rootView requires the layout's top element to be a RelativeLayout; otherwise
      // ClassCastException is thrown even when all four children were found.
      return new PostReferenceBinding((RelativeLayout) rootView, postPictureView,
          postPictureHolderView, postContentText, postTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
