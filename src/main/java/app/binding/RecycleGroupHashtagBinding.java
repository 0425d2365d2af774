/*
 * Wraps the view_recycle_group_hashtag layout, a FrameLayout containing one MaterialButton, so
 * callers reach the button through nameButton. inflate builds the view with the parent's layout
 * parameters and passes it to bind, which fails if the button is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.google.android.material.button.MaterialButton;

public final class RecycleGroupHashtagBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MaterialButton nameButton;

  public RecycleGroupHashtagBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton nameButton) {
    this.rootView = rootView;
    this.nameButton = nameButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleGroupHashtagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_recycle_group_hashtag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleGroupHashtagBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the missing child view.
    int id;
    // With a single child, the labeled block has one exit: a missing materialButton_name leads
    // straight to the exception below.
    missingId: {
      id = R.id.materialButton_name;
      MaterialButton nameButton = ViewBindings.findChildViewById(rootView, id);
      if (nameButton == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException even though the
      // button was found.
      return new RecycleGroupHashtagBinding((FrameLayout) rootView, nameButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
