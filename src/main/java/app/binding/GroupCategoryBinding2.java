/*
 * Binds one item layout, view_recycle_group_category_signin, which has a check image, two rounded
 * images and a category label. inflate creates the layout and passes it to bind, which resolves
 * the four children in order and builds the instance. bind alone fits a root that is already
 * inflated. Either path throws if a child is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class GroupCategoryBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewCheck;

  @NonNull
  public final RoundedImageView roundedImageViewGroupCategory;

  @NonNull
  public final RoundedImageView roundedImageViewGroupCategoryCover;

  @NonNull
  public final TextView textViewCategory;

  public GroupCategoryBinding2(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewCheck,
      @NonNull RoundedImageView roundedImageViewGroupCategory,
      @NonNull RoundedImageView roundedImageViewGroupCategoryCover,
      @NonNull TextView textViewCategory) {
    this.rootView = rootView;
    this.imageViewCheck = imageViewCheck;
    this.roundedImageViewGroupCategory = roundedImageViewGroupCategory;
    this.roundedImageViewGroupCategoryCover = roundedImageViewGroupCategoryCover;
    this.textViewCategory = textViewCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupCategoryBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the item parent-generated layout params,
    // while addView stays under the caller's control.
    View root = inflater.inflate(R.layout.view_recycle_group_category_signin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupCategoryBinding2 bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below. If both rounded images were absent, only
    // roundedImageView_group_category would be reported, because the first null ends the block.
    missingId: {
      id = R.id.imageView_check;
      ImageView imageViewCheck = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCheck == null) {
        break missingId;
      }

      id = R.id.roundedImageView_group_category;
      RoundedImageView roundedImageViewGroupCategory = ViewBindings.findChildViewById(rootView, id);
      if (roundedImageViewGroupCategory == null) {
        break missingId;
      }

      id = R.id.roundedImageView_group_category_cover;
      RoundedImageView roundedImageViewGroupCategoryCover =
          ViewBindings.findChildViewById(rootView, id);
      if (roundedImageViewGroupCategoryCover == null) {
        break missingId;
      }

      id = R.id.textViewCategory;
      TextView textViewCategory = ViewBindings.findChildViewById(rootView, id);
      if (textViewCategory == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException even though
      // all four children were found.
      return new GroupCategoryBinding2((LinearLayout) rootView, imageViewCheck,
          roundedImageViewGroupCategory, roundedImageViewGroupCategoryCover, textViewCategory);
    }
    // Reached only through a break, so id is the missing view's ID, and getResourceName yields its
    // full name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
