/*
 * Wraps the view_recycler_type_all_sticker layout, rooted at a ConstraintLayout, exposing an
 * AppCompatButton, an ImageButton, an ImageView and a TextView. The only inflate takes a parent
 * and an attach flag. It inflates without attaching, adds the root if asked, and calls bind. bind
 * looks up the four children in order and throws, naming the first absent one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;

/**
 * ViewBinding for {@code view_recycler_type_all_sticker.xml}.
 */
public final class StickerItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatButton btnAdd;

  /**
   * Declared as ImageButton, so the layout element with id ivBought must be an ImageButton or a
   * subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final ImageButton ivBought;

  @NonNull
  public final ImageView ivStickerIcon;

  @NonNull
  public final TextView tvStickerName;

  public StickerItemBinding(@NonNull ConstraintLayout root, @NonNull AppCompatButton btnAdd,
      @NonNull ImageButton ivBought, @NonNull ImageView ivStickerIcon,
      @NonNull TextView tvStickerName) {
    this.root = root;
    this.btnAdd = btnAdd;
    this.ivBought = ivBought;
    this.ivStickerIcon = ivStickerIcon;
    this.tvStickerName = tvStickerName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static StickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root for bind to cast; the
    // parent still lends its layout params.
    View root = inflater.inflate(R.layout.view_recycler_type_all_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id follows each lookup so the error below names the missing view. For example, with btnAdd
      // and ivBought present but ivStickerIcon absent, the message ends in id/ivStickerIcon.
      id = R.id.btnAdd;
      AppCompatButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.ivBought;
      ImageButton ivBought = ViewBindings.findChildViewById(rootView, id);
      if (ivBought == null) {
        break missingId;
      }

      id = R.id.ivStickerIcon;
      ImageView ivStickerIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStickerIcon == null) {
        break missingId;
      }

      id = R.id.tvStickerName;
      TextView tvStickerName = ViewBindings.findChildViewById(rootView, id);
      if (tvStickerName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, otherwise ClassCastException
      // is thrown after all four lookups succeed.
      return new StickerItemBinding((ConstraintLayout) rootView, btnAdd, ivBought, ivStickerIcon,
          tvStickerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
