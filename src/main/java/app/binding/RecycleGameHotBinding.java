/*
 * Wraps a single-image list item layout: inflate creates it and bind finds the one required
 * RoundedImageView under the root, returning a binding with the root and that image or throwing a
 * NullPointerException that names the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class RecycleGameHotBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundedImageView gameHotImage;

  public RecycleGameHotBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView gameHotImage) {
    this.rootView = rootView;
    this.gameHotImage = gameHotImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleGameHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_recycle_game_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleGameHotBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.roundImageView_game_hot;
      RoundedImageView gameHotImage = ViewBindings.findChildViewById(rootView, id);
      if (gameHotImage == null) {
        break missingId;
      }

      // The root is assumed to be a LinearLayout; any other root type fails this cast with
      // ClassCastException after the image was found.
      return new RecycleGameHotBinding((LinearLayout) rootView, gameHotImage);
    }
    // Reached only through the break, so id is always the image's id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
