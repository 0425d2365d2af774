/*
 * Binds the post action bar layout, a LinearLayout with four TextView children for collect, like,
 * share and more. Callers get it from inflate, with or without a parent, or from bind on an
 * existing view; bind checks each child id in turn and throws a NullPointerException naming the
 * first absent one, so every field is non-null on success.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;

/**
 * Holds the views of the post actions beside the comment input: collect, like, share and more.
 */
public final class PostCommentElementBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * All four actions, including those named image, are typed TextView, so the layout must use
   * TextView or a subclass for each id.
   */
  @NonNull
  public final TextView collectImage;

  @NonNull
  public final TextView likeImage;

  @NonNull
  public final TextView imageViewShare;

  @NonNull
  public final TextView imageViewMore;

  public PostCommentElementBinding(@NonNull LinearLayout rootView, @NonNull TextView collectImage,
      @NonNull TextView likeImage, @NonNull TextView imageViewShare,
      @NonNull TextView imageViewMore) {
    this.rootView = rootView;
    this.collectImage = collectImage;
    this.likeImage = likeImage;
    this.imageViewShare = imageViewShare;
    this.imageViewMore = imageViewMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is created detached and without
   * parent-derived layout params.
   */
  @NonNull
  public static PostCommentElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostCommentElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.post_comment_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostCommentElementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.collect_image;
      TextView collectImage = ViewBindings.findChildViewById(rootView, id);
      if (collectImage == null) {
        break missingId;
      }

      id = R.id.like_image;
      TextView likeImage = ViewBindings.findChildViewById(rootView, id);
      if (likeImage == null) {
        break missingId;
      }

      // imageView_share and imageView_more are checked after collect_image and like_image, so an
      // earlier miss is the one reported.
      id = R.id.imageView_share;
      TextView imageViewShare = ViewBindings.findChildViewById(rootView, id);
      if (imageViewShare == null) {
        break missingId;
      }

      id = R.id.imageView_more;
      TextView imageViewMore = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMore == null) {
        break missingId;
      }

      return new PostCommentElementBinding((LinearLayout) rootView, collectImage, likeImage,
          imageViewShare, imageViewMore);
    }
    // Reached only by break, since a successful search returns from inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
