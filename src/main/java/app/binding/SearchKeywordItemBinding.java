/*
 * Binds a search keyword item whose FrameLayout root holds a single MaterialButton, which bind
 * fetches by id; if the button is absent, bind throws a NullPointerException naming
 * materialButton_name.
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

public final class SearchKeywordItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Bound from id materialButton_name; this is the only child view this binding exposes.
   */
  @NonNull
  public final MaterialButton nameButton;

  public SearchKeywordItemBinding(@NonNull FrameLayout rootView,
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
  public static SearchKeywordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only supplies layout params here; attaching is a separate step, and
    // parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.view_recycle_search_keyword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchKeywordItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required view when it is missing.
    int id;
    missingId: {
      id = R.id.materialButton_name;
      MaterialButton nameButton = ViewBindings.findChildViewById(rootView, id);
      if (nameButton == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after the button is found.
      return new SearchKeywordItemBinding((FrameLayout) rootView, nameButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
