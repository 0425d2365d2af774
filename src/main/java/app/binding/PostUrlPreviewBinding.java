/*
 * Binds a URL preview block made of a ConstraintLayout Group, three images, title and content
 * texts, a divider and a metadata row. inflate builds the layout and passes its root to bind. bind
 * checks each required ID in order and throws, naming the first ID not found. inflate takes only
 * the three-argument form, so every caller supplies a parent and an attach flag.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;

public final class PostUrlPreviewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * A ConstraintLayout Group is a helper that applies visibility to the views it references rather
   * than a container, yet bind still requires it to exist by ID.
   */
  @NonNull
  public final Group urlMetaGroup;

  @NonNull
  public final ImageView play;

  @NonNull
  public final ImageView postPicture;

  @NonNull
  public final ImageView postPictureHolder;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView title;

  /**
   * Typed as plain View, so only generic View operations apply without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout urlMeta;

  public PostUrlPreviewBinding(@NonNull RelativeLayout rootView, @NonNull Group urlMetaGroup,
      @NonNull ImageView play, @NonNull ImageView postPicture,
      @NonNull ImageView postPictureHolder, @NonNull TextView content, @NonNull TextView title,
      @NonNull View divider, @NonNull LinearLayout urlMeta) {
    this.rootView = rootView;
    this.urlMetaGroup = urlMetaGroup;
    this.play = play;
    this.postPicture = postPicture;
    this.postPictureHolder = postPictureHolder;
    this.content = content;
    this.title = title;
    this.divider = divider;
    this.urlMeta = urlMeta;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostUrlPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root returns unattached; attaching happens next and
    // throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.view_post_url_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostUrlPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed null check breaks out of this block with id still naming the view just searched
    // for.
    missingId: {
      id = R.id.group_urlMeta;
      Group urlMetaGroup = ViewBindings.findChildViewById(rootView, id);
      if (urlMetaGroup == null) {
        break missingId;
      }

      id = R.id.imageView_play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.imageView_postPicture;
      ImageView postPicture = ViewBindings.findChildViewById(rootView, id);
      if (postPicture == null) {
        break missingId;
      }

      id = R.id.imageView_postPictureHolder;
      ImageView postPictureHolder = ViewBindings.findChildViewById(rootView, id);
      if (postPictureHolder == null) {
        break missingId;
      }

      // The ID is spelled with a capital P in "PostContent", unlike "postTitle" below; lookups
      // match the exact resource name.
      id = R.id.textView_PostContent;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.textView_postTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.view_urlMeta;
      LinearLayout urlMeta = ViewBindings.findChildViewById(rootView, id);
      if (urlMeta == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException after all eight
      // children were found.
      return new PostUrlPreviewBinding((RelativeLayout) rootView, urlMetaGroup, play, postPicture,
          postPictureHolder, content, title, divider, urlMeta);
    }
    // getResourceName turns the failing integer ID into a "package:type/entry" string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
