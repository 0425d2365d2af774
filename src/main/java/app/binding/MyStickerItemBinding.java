/*
 * Holds the three child views of one view_recycler_type_my_sticker item under a ConstraintLayout
 * root: a remove button, an icon and a name label. inflate builds the layout and hands its root to
 * bind, which finds the children by id in a fixed order, throws on the first one that is absent,
 * and otherwise returns a binding over that tree.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;

public final class MyStickerItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton removeButton;

  @NonNull
  public final ImageView stickerIconView;

  @NonNull
  public final TextView stickerNameText;

  public MyStickerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton removeButton, @NonNull ImageView stickerIconView,
      @NonNull TextView stickerNameText) {
    this.rootView = rootView;
    this.removeButton = removeButton;
    this.stickerIconView = stickerIconView;
    this.stickerNameText = stickerNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyStickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only this three-argument form exists here, so every caller chooses the parent and whether to
    // attach; because attach is false at this call, the returned view is always the item root.
    View root = inflater.inflate(R.layout.view_recycler_type_my_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyStickerItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run remove button, icon, then name; if both the icon and the name are absent, only
      // ivStickerIcon is named in the exception.
      id = R.id.btnRemove;
      ImageButton removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.ivStickerIcon;
      ImageView stickerIconView = ViewBindings.findChildViewById(rootView, id);
      if (stickerIconView == null) {
        break missingId;
      }

      id = R.id.tvStickerName;
      TextView stickerNameText = ViewBindings.findChildViewById(rootView, id);
      if (stickerNameText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast runs only after all three lookups succeed,
      // so a missing child is reported before a wrong root type.
      return new MyStickerItemBinding((ConstraintLayout) rootView, removeButton, stickerIconView, stickerNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
