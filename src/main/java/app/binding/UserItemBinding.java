/*
 * Binds one cell of the user's item grid: inside a LinearLayout root, a RoundKornerFrameLayout,
 * the item image, name, count and a using label. Cells come from the three-argument inflate or
 * from bind on a view already inflated; bind resolves all five children in a fixed order and
 * returns only when every one is present, otherwise throwing a NullPointerException that names the
 * first missing id.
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

/**
 * Typed view references for one cell of the user's item grid (view_recycle_user_item).
 */
public final class UserItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * From the RoundKornerLayout library; bind requires the view with this id to be a
   * RoundKornerFrameLayout.
   */
  @NonNull
  public final RoundKornerFrameLayout roundKornerLayout;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemCount;

  @NonNull
  public final TextView usingText;

  public UserItemBinding(@NonNull LinearLayout rootView,
      @NonNull RoundKornerFrameLayout roundKornerLayout, @NonNull ImageView itemImage,
      @NonNull TextView itemName, @NonNull TextView itemCount, @NonNull TextView usingText) {
    this.rootView = rootView;
    this.roundKornerLayout = roundKornerLayout;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.itemCount = itemCount;
    this.usingText = usingText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView gives bind the LinearLayout root rather than the
    // parent the inflater returns when attaching.
    View root = inflater.inflate(R.layout.view_recycle_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is roundKornerLayout, imageView_itemImage, textView_itemName,
      // textView_itemCount, textView_using.
      id = R.id.roundKornerLayout;
      RoundKornerFrameLayout roundKornerLayout = ViewBindings.findChildViewById(rootView, id);
      if (roundKornerLayout == null) {
        break missingId;
      }

      id = R.id.imageView_itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.textView_itemName;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.textView_itemCount;
      TextView itemCount = ViewBindings.findChildViewById(rootView, id);
      if (itemCount == null) {
        break missingId;
      }

      id = R.id.textView_using;
      TextView usingText = ViewBindings.findChildViewById(rootView, id);
      if (usingText == null) {
        break missingId;
      }

      // rootView is cast only here, after every child lookup has succeeded.
      return new UserItemBinding((LinearLayout) rootView, roundKornerLayout, itemImage, itemName,
          itemCount, usingText);
    }
    // id still holds the failed lookup's id here, and its resource name becomes the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
