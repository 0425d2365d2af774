/*
 * Inflates the view_comment_select layout, whose root is a RelativeLayout, and binds two ImageView
 * children by id. inflate attaches the root by hand only when asked. bind then checks
 * imageView_cancel before imageView_preview and throws a NullPointerException naming the first one
 * that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;

public final class CommentSelectBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final ImageView cancelImage;

  public final ImageView previewImage;

  public CommentSelectBinding(RelativeLayout rootView, ImageView cancelImage,
      ImageView previewImage) {
    this.rootView = rootView;
    this.cancelImage = cancelImage;
    this.previewImage = previewImage;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static CommentSelectBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching is left to the next step, so with attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.view_comment_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CommentSelectBinding bind(View rootView) {
    int id;
    // Breaking out skips the constructor and leaves id set to the lookup that returned null.
    missingId: {
      id = R.id.imageView_cancel;
      ImageView cancelImage = ViewBindings.findChildViewById(rootView, id);
      if (cancelImage == null) {
        break missingId;
      }

      id = R.id.imageView_preview;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a missing child is reported before
      // any ClassCastException.
      return new CommentSelectBinding((RelativeLayout) rootView, cancelImage, previewImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
