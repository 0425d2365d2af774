/*
 * Binds a product row layout: a LinearLayout root with a RatioImageView for the image and four
 * TextViews. inflate builds the row and passes it to bind. bind resolves the five children by id
 * in order and builds the binding only if each one is found; otherwise it throws with the name of
 * the first missing id. Only the three-argument inflate exists, so callers always state a parent
 * and whether to attach.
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

import net.soulwolf.widget.ratiolayout.widget.RatioImageView;

public final class ProductItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as RatioImageView from an external widget library; the layout's view under
   * imageView_productImage must be that type, or bind fails with ClassCastException.
   */
  @NonNull
  public final RatioImageView imageViewProductImage;

  @NonNull
  public final TextView textViewProductBonus;

  @NonNull
  public final TextView textViewProductName;

  @NonNull
  public final TextView textViewProductPrice;

  @NonNull
  public final TextView textViewTagName;

  public ProductItemBinding(@NonNull LinearLayout rootView,
      @NonNull RatioImageView imageViewProductImage, @NonNull TextView textViewProductBonus,
      @NonNull TextView textViewProductName, @NonNull TextView textViewProductPrice,
      @NonNull TextView textViewTagName) {
    this.rootView = rootView;
    this.imageViewProductImage = imageViewProductImage;
    this.textViewProductBonus = textViewProductBonus;
    this.textViewProductName = textViewProductName;
    this.textViewProductPrice = textViewProductPrice;
    this.textViewTagName = textViewTagName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params, while attachToRoot false keeps the inflated root
    // as the returned view.
    View root = inflater.inflate(R.layout.view_recycle_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Leaving the block by break skips the constructor and lands on the throw. For example, a
    // missing textView_productPrice stops the sequence after three successful lookups, and
    // textView_tagName is never checked.
    missingId: {
      id = R.id.imageView_productImage;
      RatioImageView imageViewProductImage = ViewBindings.findChildViewById(rootView, id);
      if (imageViewProductImage == null) {
        break missingId;
      }

      id = R.id.textView_productBonus;
      TextView textViewProductBonus = ViewBindings.findChildViewById(rootView, id);
      if (textViewProductBonus == null) {
        break missingId;
      }

      id = R.id.textView_productName;
      TextView textViewProductName = ViewBindings.findChildViewById(rootView, id);
      if (textViewProductName == null) {
        break missingId;
      }

      id = R.id.textView_productPrice;
      TextView textViewProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewProductPrice == null) {
        break missingId;
      }

      id = R.id.textView_tagName;
      TextView textViewTagName = ViewBindings.findChildViewById(rootView, id);
      if (textViewTagName == null) {
        break missingId;
      }

      // The root cast requires the row's top element to be a LinearLayout.
      return new ProductItemBinding((LinearLayout) rootView, imageViewProductImage,
          textViewProductBonus, textViewProductName, textViewProductPrice, textViewTagName);
    }
    // The message ends in the entry name of the missing id, such as :id/textView_productPrice in
    // the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
