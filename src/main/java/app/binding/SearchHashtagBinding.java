/*
 * Holds typed references to the views of the view_recycle_search_hashtag layout, rooted in a
 * LinearLayout with custom card and hashtag photo views, text views and nested layouts. Either
 * inflate overload passes the new view to bind. bind finds the seven required children by id in a
 * fixed order and throws with the resource name of the first one that is absent. Only a complete
 * set reaches the constructor, whose final fields stay fixed afterwards.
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

public final class SearchHashtagBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MMNoPaddingCardView cardView;

  @NonNull
  public final MMHashTagPhotoView mmHashtagPhotoView;

  @NonNull
  public final TextView textViewHashtagName;

  @NonNull
  public final TextView textViewHashtagPostCount;

  @NonNull
  public final TextView textViewTagName;

  /**
   * Found by id under the root, separately from rootView, though of the same LinearLayout type, as
   * is viewHashtagUsageCount.
   */
  @NonNull
  public final LinearLayout viewContent;

  @NonNull
  public final LinearLayout viewHashtagUsageCount;

  /**
   * Stores the arguments without checking them, so calling it directly skips the missing-view
   * check done in bind.
   */
  public SearchHashtagBinding(@NonNull final LinearLayout rootView,
      @NonNull final MMNoPaddingCardView cardView,
      @NonNull final MMHashTagPhotoView mmHashtagPhotoView,
      @NonNull final TextView textViewHashtagName,
      @NonNull final TextView textViewHashtagPostCount, @NonNull final TextView textViewTagName,
      @NonNull final LinearLayout viewContent,
      @NonNull final LinearLayout viewHashtagUsageCount) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.mmHashtagPhotoView = mmHashtagPhotoView;
    this.textViewHashtagName = textViewHashtagName;
    this.textViewHashtagPostCount = textViewHashtagPostCount;
    this.textViewTagName = textViewTagName;
    this.viewContent = viewContent;
    this.viewHashtagUsageCount = viewHashtagUsageCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHashtagBinding inflate(@NonNull final LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHashtagBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflater never attaches; parent only shapes layout params, and the addView below
    // requires a non-null parent when attachToParent is true.
    final View root = inflater.inflate(R.layout.view_recycle_search_hashtag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHashtagBinding bind(@NonNull final View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.cardView;
      final MMNoPaddingCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.mmHashtagPhotoView;
      // A view with this id that is not an MMHashTagPhotoView throws ClassCastException at this
      // assignment instead of reaching the missing-view error.
      final MMHashTagPhotoView mmHashtagPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (mmHashtagPhotoView == null) {
        break missingId;
      }

      id = R.id.textView_hashtagName;
      final TextView textViewHashtagName = ViewBindings.findChildViewById(rootView, id);
      if (textViewHashtagName == null) {
        break missingId;
      }

      id = R.id.textView_hashtagPostCount;
      final TextView textViewHashtagPostCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewHashtagPostCount == null) {
        break missingId;
      }

      id = R.id.textView_tagName;
      final TextView textViewTagName = ViewBindings.findChildViewById(rootView, id);
      if (textViewTagName == null) {
        break missingId;
      }

      id = R.id.view_content;
      final LinearLayout viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      id = R.id.view_hashtagUsageCount;
      final LinearLayout viewHashtagUsageCount = ViewBindings.findChildViewById(rootView, id);
      if (viewHashtagUsageCount == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed, so a root that is not a
      // LinearLayout fails at this point.
      return new SearchHashtagBinding((LinearLayout) rootView, cardView, mmHashtagPhotoView,
          textViewHashtagName, textViewHashtagPostCount, textViewTagName, viewContent,
          viewHashtagUsageCount);
    }
    // id holds the failed lookup's id. If textView_hashtagPostCount is absent, the three earlier
    // views were found, the message names it, and textView_tagName and the ids after it are never
    // checked.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
