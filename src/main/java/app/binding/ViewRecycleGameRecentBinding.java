/*
 * Binds a small list item layout: a LinearLayout root holding a rounded image and a name text
 * view. inflate builds the item, attaches it if asked, and passes it to bind. bind finds both
 * children by ID, or throws an exception naming the one that is absent.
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
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * A view binding class for the XML layout file {@code res/layout/view_recycle_game_recent.xml}.
 */
public final class ViewRecycleGameRecentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RoundedImageView gameRecentImage;

  @NonNull
  public final TextView gameName;

  public ViewRecycleGameRecentBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView gameRecentImage, @NonNull TextView gameName) {
    this.root = rootView;
    this.gameRecentImage = gameRecentImage;
    this.gameName = gameName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewRecycleGameRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the result is the item's root, not the parent. When a parent is
    // given, it only supplies layout params unless attachToParent adds the item to it.
    View root = inflater.inflate(R.layout.view_recycle_game_recent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecycleGameRecentBinding bind(@NonNull View rootView) {
    int id;
    // Two lookups run in order. If the image is absent, the error names roundImageView_game_recent
    // even when textView_game_name is absent as well.
    missingId: {
      id = R.id.roundImageView_game_recent;
      RoundedImageView gameRecentImage = ViewBindings.findChildViewById(rootView, id);
      if (gameRecentImage == null) {
        break missingId;
      }

      id = R.id.textView_game_name;
      TextView gameName = ViewBindings.findChildViewById(rootView, id);
      if (gameName == null) {
        break missingId;
      }

      return new ViewRecycleGameRecentBinding((LinearLayout) rootView, gameRecentImage, gameName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
