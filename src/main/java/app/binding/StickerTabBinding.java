/*
 * Inflates the view_sticker_tab layout, a RelativeLayout root holding one required ImageView.
 * inflate creates the tree without attaching it, adds it to the parent only on request, and calls
 * bind. bind finds imageView_stickerSetIcon and throws a NullPointerException naming that id if it
 * is absent. The layout must therefore keep both the id and the root type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;

public final class StickerTabBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView stickerSetIcon;

  public StickerTabBinding(@NonNull RelativeLayout rootView, @NonNull ImageView stickerSetIcon) {
    this.rootView = rootView;
    this.stickerSetIcon = stickerSetIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickerTabBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickerTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attachment, so bind always gets the inflated root. A null parent with
    // attachToParent true fails on addView.
    View root = inflater.inflate(R.layout.view_sticker_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerTabBinding bind(@NonNull View rootView) {
    int id;
    // This block has only one lookup, so a break always reports imageView_stickerSetIcon.
    missingId: {
      id = R.id.imageView_stickerSetIcon;
      ImageView stickerSetIcon = ViewBindings.findChildViewById(rootView, id);
      if (stickerSetIcon == null) {
        break missingId;
      }

      // The root is cast only after the icon is found. A root that is not a RelativeLayout throws
      // ClassCastException here.
      return new StickerTabBinding((RelativeLayout) rootView, stickerSetIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
