/*
 * Holds typed references to the views of the view_recycle_group_category_horizontal layout, rooted
 * in a RelativeLayout. inflate builds the view and passes it to bind. bind finds each required
 * child by id in a fixed order and throws, naming the first one that is absent, so only a complete
 * set reaches the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class HorizontalGroupCategoryBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView roundedImageViewGroupCategory;

  @NonNull
  public final RoundedImageView roundedImageViewGroupCategoryCover;

  @NonNull
  public final TextView textViewCategory;

  public HorizontalGroupCategoryBinding(@NonNull final RelativeLayout rootView,
      @NonNull final RoundedImageView roundedImageViewGroupCategory,
      @NonNull final RoundedImageView roundedImageViewGroupCategoryCover,
      @NonNull final TextView textViewCategory) {
    this.rootView = rootView;
    this.roundedImageViewGroupCategory = roundedImageViewGroupCategory;
    this.roundedImageViewGroupCategoryCover = roundedImageViewGroupCategoryCover;
    this.textViewCategory = textViewCategory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument inflate exists here, so every caller chooses a parent and whether to
   * attach.
   */
  @NonNull
  public static HorizontalGroupCategoryBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToParent is not passed to the inflater; parent only shapes the root's layout params,
    // and the addView below needs a non-null parent when attachToParent is true.
    final View root = inflater.inflate(R.layout.view_recycle_group_category_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalGroupCategoryBinding bind(@NonNull final View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.roundedImageView_group_category;
      // findChildViewById returns the view typed for this assignment, so a view with this id but
      // of another class fails here with ClassCastException, not with the missing-view error.
      final RoundedImageView roundedImageViewGroupCategory = ViewBindings.findChildViewById(rootView, id);
      if (roundedImageViewGroupCategory == null) {
        break missingId;
      }

      id = R.id.roundedImageView_group_category_cover;
      final RoundedImageView roundedImageViewGroupCategoryCover = ViewBindings.findChildViewById(rootView, id);
      if (roundedImageViewGroupCategoryCover == null) {
        break missingId;
      }

      id = R.id.textViewCategory;
      final TextView textViewCategory = ViewBindings.findChildViewById(rootView, id);
      if (textViewCategory == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a root that is not a
      // RelativeLayout fails at this point.
      return new HorizontalGroupCategoryBinding((RelativeLayout) rootView,
          roundedImageViewGroupCategory, roundedImageViewGroupCategoryCover, textViewCategory);
    }
    // id holds the id of the first failed lookup; if roundedImageView_group_category_cover is
    // absent, the message names it and textViewCategory is never searched.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
