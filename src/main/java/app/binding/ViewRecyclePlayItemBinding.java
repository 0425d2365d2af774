/*
 * Holds typed references to the seven required children of the view_recycle_play_item layout,
 * rooted at a RelativeLayout. The three-argument inflate builds the tree and calls bind. bind can
 * also be called on an existing tree, and it looks up each child by id in turn. If every lookup
 * succeeds, the constructor stores the children in final fields. Otherwise bind throws, naming the
 * first id that was not found.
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
import com.taishi.library.Indicator;

public final class ViewRecyclePlayItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Indicator indicator;

  /**
   * indicatorBackground is typed as plain View, so any view class under indicator_background
   * binds. The other fields require the class they declare.
   */
  @NonNull
  public final View indicatorBackground;

  @NonNull
  public final ImageView more;

  @NonNull
  public final TextView textViewAuthor;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewTime;

  public ViewRecyclePlayItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageView, @NonNull Indicator indicator,
      @NonNull View indicatorBackground, @NonNull ImageView more, @NonNull TextView textViewAuthor,
      @NonNull TextView textViewName, @NonNull TextView textViewTime) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.indicator = indicator;
    this.indicatorBackground = indicatorBackground;
    this.more = more;
    this.textViewAuthor = textViewAuthor;
    this.textViewName = textViewName;
    this.textViewTime = textViewTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecyclePlayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below rather than passed to the inflater, so the value
    // handed to bind is always the layout root.
    View root = inflater.inflate(R.layout.view_recycle_play_item, parent, false);
    if (attachToParent) {
      // This call needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecyclePlayItemBinding bind(@NonNull View rootView) {
    int id;
    // The seven checks run from imageView to textView_time and stop at the first null. For
    // example, a layout lacking more and textView_name reports more.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.indicator;
      Indicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.indicator_background;
      View indicatorBackground = ViewBindings.findChildViewById(rootView, id);
      if (indicatorBackground == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.textView_author;
      TextView textViewAuthor = ViewBindings.findChildViewById(rootView, id);
      if (textViewAuthor == null) {
        break missingId;
      }

      id = R.id.textView_name;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.textView_time;
      TextView textViewTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewTime == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root and throws ClassCastException for any other type.
      return new ViewRecyclePlayItemBinding((RelativeLayout) rootView, imageView,
          indicator, indicatorBackground, more, textViewAuthor, textViewName, textViewTime);
    }
    // id still holds the failing id, which getResourceName turns into package:type/entry text for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
