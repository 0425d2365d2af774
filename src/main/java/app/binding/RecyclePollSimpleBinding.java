/*
 * Binds the two text views of a simple poll item layout held in a FrameLayout root: inflate
 * creates the layout, bind looks up both views in order and builds the binding, and a missing view
 * makes bind throw with that view's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;

public final class RecyclePollSimpleBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView pollTitleText;

  public RecyclePollSimpleBinding(@NonNull FrameLayout rootView, @NonNull TextView textView,
      @NonNull TextView pollTitleText) {
    this.rootView = rootView;
    this.textView = textView;
    this.pollTitleText = pollTitleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclePollSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_recycle_poll_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclePollSimpleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in field order, so if both views are missing the message names only
      // textView, the first one checked.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView_pollTitle;
      TextView pollTitleText = ViewBindings.findChildViewById(rootView, id);
      if (pollTitleText == null) {
        break missingId;
      }

      // Both lookups succeeded; the root must be a FrameLayout or this cast throws
      // ClassCastException.
      return new RecyclePollSimpleBinding((FrameLayout) rootView, textView, pollTitleText);
    }
    // getResourceName turns the failing id into a package:type/entry string, such as one ending in
    // ":id/textView_pollTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
