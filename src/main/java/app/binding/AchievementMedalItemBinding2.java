/*
 * Wraps the view_recycle_achivevement_medal_item layout in an object that holds typed references
 * to its LinearLayout root and four child views. inflate builds the view tree and hands it to
 * bind. bind looks up each child by id and either returns the filled binding or throws
 * NullPointerException naming the first id it could not find. Every field is final and is set once
 * in the constructor, so callers can read the fields as soon as they get the binding.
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
import com.jcminarro.roundkornerlayout.RoundKornerFrameLayout;

public final class AchievementMedalItemBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewItemImage;

  @NonNull
  public final RoundKornerFrameLayout roundKornerFrameLayout;

  @NonNull
  public final TextView textViewItemName;

  /**
   * Declared as a plain View, so any view class under view_new_medal satisfies bind.
   */
  @NonNull
  public final View viewNewMedal;

  public AchievementMedalItemBinding2(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewItemImage, @NonNull RoundKornerFrameLayout roundKornerFrameLayout,
      @NonNull TextView textViewItemName, @NonNull View viewNewMedal) {
    this.rootView = rootView;
    this.imageViewItemImage = imageViewItemImage;
    this.roundKornerFrameLayout = roundKornerFrameLayout;
    this.textViewItemName = textViewItemName;
    this.viewNewMedal = viewNewMedal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AchievementMedalItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, but a non-null parent still
    // supplies layout params for the root. Attaching is done by hand below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_recycle_achivevement_medal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AchievementMedalItemBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // id is set before each lookup. After a break it still holds the id that came back null, so
      // the error names that view.
      id = R.id.imageView_itemImage;
      ImageView imageViewItemImage = ViewBindings.findChildViewById(rootView, id);
      if (imageViewItemImage == null) {
        break missingId;
      }

      id = R.id.roundKornerFrameLayout2;
      RoundKornerFrameLayout roundKornerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (roundKornerFrameLayout == null) {
        break missingId;
      }

      id = R.id.textView_itemName;
      TextView textViewItemName = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemName == null) {
        break missingId;
      }

      id = R.id.view_new_medal;
      View viewNewMedal = ViewBindings.findChildViewById(rootView, id);
      if (viewNewMedal == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after every child is found. A root of another type
      // throws ClassCastException here rather than the missing-view error.
      return new AchievementMedalItemBinding2((LinearLayout) rootView, imageViewItemImage,
          roundKornerFrameLayout, textViewItemName, viewNewMedal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
