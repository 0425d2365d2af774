/*
 * Binds the sticker-set screen: an add button, a grid of stickers, an icon, and price and name
 * texts. inflate builds the layout and passes its root to bind. bind finds each child by ID in a
 * fixed order and builds the binding only when all five exist, otherwise throwing with the first
 * absent ID's name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;

public final class StickerSetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * An AppCompatButton found under the ID btnAdd; a plain Button with that ID would throw
   * ClassCastException in bind.
   */
  @NonNull
  public final AppCompatButton add;

  /**
   * Found under the ID gridView; the field name differs from the ID, so a rename of either needs
   * the lookup in bind updated.
   */
  @NonNull
  public final GridView stickers;

  @NonNull
  public final ImageView stickerIcon;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView stickerName;

  public StickerSetBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton add,
      @NonNull GridView stickers, @NonNull ImageView stickerIcon, @NonNull TextView price,
      @NonNull TextView stickerName) {
    this.rootView = rootView;
    this.add = add;
    this.stickers = stickers;
    this.stickerIcon = stickerIcon;
    this.price = price;
    this.stickerName = stickerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickerSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets bind cast the layout's own root; attaching is done
    // below and throws NullPointerException with a null parent.
    View root = inflater.inflate(R.layout.fragment_sticker_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerSetBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so any break leaves it holding the ID that was not found.
    missingId: {
      id = R.id.btnAdd;
      AppCompatButton add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.gridView;
      GridView stickers = ViewBindings.findChildViewById(rootView, id);
      if (stickers == null) {
        break missingId;
      }

      id = R.id.ivStickerIcon;
      ImageView stickerIcon = ViewBindings.findChildViewById(rootView, id);
      if (stickerIcon == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.tvStickerName;
      TextView stickerName = ViewBindings.findChildViewById(rootView, id);
      if (stickerName == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here after all children were
      // found.
      return new StickerSetBinding((LinearLayout) rootView, add, stickers, stickerIcon, price,
          stickerName);
    }
    // The message ends with the resource name of the absent ID, such as the tvPrice entry if the
    // price text is the first missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
