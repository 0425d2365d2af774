/*
 * Wraps the group-category row layout, a RelativeLayout root with two RoundedImageView children
 * and one TextView. inflate inflates the row and passes it to bind. bind resolves each child by id
 * in order and either builds the binding or throws for the first id that has no view. The fields
 * are final, so a binding always points at the views it was built with.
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

public final class GroupCategoryBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView roundedImageViewGroupCategory;

  @NonNull
  public final RoundedImageView roundedImageViewGroupCategoryCover;

  @NonNull
  public final TextView textViewCategory;

  public GroupCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView roundedImageViewGroupCategory,
      @NonNull RoundedImageView roundedImageViewGroupCategoryCover,
      @NonNull TextView textViewCategory) {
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

  @NonNull
  public static GroupCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachToRoot stays false, so the returned view
    // is the row's own root, and the row is added to parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_recycle_group_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupCategoryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.roundedImageView_group_category;
      // findChildViewById is generic, so the cast to RoundedImageView happens at this assignment;
      // a view of another type under this id throws ClassCastException here rather than producing
      // null.
      RoundedImageView roundedImageViewGroupCategory = ViewBindings.findChildViewById(rootView, id);
      if (roundedImageViewGroupCategory == null) {
        break missingId;
      }

      id = R.id.roundedImageView_group_category_cover;
      RoundedImageView roundedImageViewGroupCategoryCover = ViewBindings.findChildViewById(rootView, id);
      if (roundedImageViewGroupCategoryCover == null) {
        break missingId;
      }

      id = R.id.textViewCategory;
      TextView textViewCategory = ViewBindings.findChildViewById(rootView, id);
      if (textViewCategory == null) {
        break missingId;
      }

      return new GroupCategoryBinding((RelativeLayout) rootView, roundedImageViewGroupCategory,
          roundedImageViewGroupCategoryCover, textViewCategory);
    }
    // The message carries the package:type/entry name, for example ending in :id/textViewCategory
    // when only that view is absent after both image lookups passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
