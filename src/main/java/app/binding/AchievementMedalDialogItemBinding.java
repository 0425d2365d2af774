/*
 * Binds a layout whose root is a LinearLayout holding an image, a text and a divider, and hands
 * back typed references to them so callers avoid repeated lookups. inflate builds the view tree
 * and passes it to bind. bind looks up the three children in a fixed order, then either wraps them
 * with the root in a new binding or throws an error naming the first one it could not find.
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

public final class AchievementMedalDialogItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final TextView equipmentText;

  @NonNull
  public final View dividerView;

  /**
   * Stores references only. Every argument is expected to be non-null, which bind guarantees by
   * constructing a binding only after all three lookups succeed.
   */
  public AchievementMedalDialogItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView previewImage, @NonNull TextView equipmentText, @NonNull View dividerView) {
    this.root = rootView;
    this.previewImage = previewImage;
    this.equipmentText = equipmentText;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static AchievementMedalDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a given parent only supplies layout params. Attaching
    // is done by hand below, which needs a non-null parent when attachToParent is true; otherwise
    // addView is called on null and throws NullPointerException.
    View root = inflater.inflate(R.layout.view_recycle_achievement_medal_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AchievementMedalDialogItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks out of this block with id still set to the view being sought, so
    // the code after the block reports exactly that one. Lookups stop at the first miss.
    missingId: {
      id = R.id.imageView_preview;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.textView_equipment;
      TextView equipmentText = ViewBindings.findChildViewById(rootView, id);
      if (equipmentText == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated layout's root is not a LinearLayout.
      return new AchievementMedalDialogItemBinding((LinearLayout) rootView, previewImage,
          equipmentText, dividerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
