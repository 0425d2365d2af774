/*
 * Binds the views of the view_recycle_search_hashtag_post layout into final fields. The one
 * inflate overload always takes a parent and a flag, and passes the inflated root to bind. bind
 * resolves six child ids in order, casts the root to LinearLayout, and returns the binding. If any
 * lookup returns null, it throws with that id's resource name.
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
import com.zaldenex.boom.custom_view.MMHashTagPhotoView;
import com.zaldenex.boom.custom_view.MMNoPaddingCardView;

public final class SearchHashtagPostBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MMNoPaddingCardView cardView;

  @NonNull
  public final MMHashTagPhotoView hashtagPhotoView;

  @NonNull
  public final TextView hashtagName;

  @NonNull
  public final TextView hashtagPostCount;

  @NonNull
  public final TextView tagName;

  /**
   * A child LinearLayout found under view_content, distinct from the rootView LinearLayout.
   */
  @NonNull
  public final LinearLayout content;

  public SearchHashtagPostBinding(@NonNull LinearLayout rootView,
      @NonNull MMNoPaddingCardView cardView, @NonNull MMHashTagPhotoView hashtagPhotoView,
      @NonNull TextView hashtagName, @NonNull TextView hashtagPostCount,
      @NonNull TextView tagName, @NonNull LinearLayout content) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.hashtagPhotoView = hashtagPhotoView;
    this.hashtagName = hashtagName;
    this.hashtagPostCount = hashtagPostCount;
    this.tagName = tagName;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * There is no single-argument form, so callers pass the parent and the flag explicitly. The
   * inflater gets attachToRoot false, and the root is added only when attachToParent is true,
   * which then needs a non-null parent.
   */
  @NonNull
  public static SearchHashtagPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_recycle_search_hashtag_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Before each lookup, the id is stored so that a break leaves it naming the child that was not
   * found. For example, a missing textView_tagName skips the view_content lookup and is the id
   * reported.
   */
  @NonNull
  public static SearchHashtagPostBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardView;
      MMNoPaddingCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.mmHashtagPhotoView;
      MMHashTagPhotoView hashtagPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (hashtagPhotoView == null) {
        break missingId;
      }

      id = R.id.textView_hashtagName;
      TextView hashtagName = ViewBindings.findChildViewById(rootView, id);
      if (hashtagName == null) {
        break missingId;
      }

      id = R.id.textView_hashtagPostCount;
      TextView hashtagPostCount = ViewBindings.findChildViewById(rootView, id);
      if (hashtagPostCount == null) {
        break missingId;
      }

      id = R.id.textView_tagName;
      TextView tagName = ViewBindings.findChildViewById(rootView, id);
      if (tagName == null) {
        break missingId;
      }

      id = R.id.view_content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The cast to LinearLayout runs after all six lookups succeed, so missing children are
      // reported before a wrong root type.
      return new SearchHashtagPostBinding((LinearLayout) rootView, cardView, hashtagPhotoView,
          hashtagName, hashtagPostCount, tagName, content);
    }
    // Only reached by a break; the message holds the package:type/name form of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
