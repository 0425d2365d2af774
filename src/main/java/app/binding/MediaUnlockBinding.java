/*
 * Binds two text views from the view_media_unlock layout. Unlike a self-contained layout, it
 * inflates them straight into a caller-supplied parent and uses that parent as the binding's root.
 * bind can also be called on any view that already contains both ids.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;

public final class MediaUnlockBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView remainCountText;

  @NonNull
  public final TextView unlockCostText;

  public MediaUnlockBinding(@NonNull View rootView, @NonNull TextView remainCountText,
      @NonNull TextView unlockCostText) {
    this.rootView = rootView;
    this.remainCountText = remainCountText;
    this.unlockCostText = unlockCostText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail at once with the message "parent", because the
    // parent itself becomes the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so bind then searches
    // parent itself for the two text views.
    inflater.inflate(R.layout.view_media_unlock, parent);
    return bind(parent);
  }

  @NonNull
  public static MediaUnlockBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.textView_remainCount;
      TextView remainCountText = ViewBindings.findChildViewById(rootView, id);
      if (remainCountText == null) {
        break missingId;
      }

      id = R.id.textView_unlockCost;
      TextView unlockCostText = ViewBindings.findChildViewById(rootView, id);
      if (unlockCostText == null) {
        break missingId;
      }

      return new MediaUnlockBinding(rootView, remainCountText, unlockCostText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
