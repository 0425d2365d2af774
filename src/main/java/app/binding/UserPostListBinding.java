/*
 * Binds the fragment_user_post_list layout: a recycler view, a text view, a RelativeLayout and an
 * image view under a CoordinatorLayout root. inflate creates the tree without attaching, adds it
 * to parent only when asked, and passes the root to bind. bind looks up the four children in a
 * fixed order. It throws NullPointerException with the first missing ID's resource name, or
 * returns a holder of final references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;

public final class UserPostListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tabName;

  @NonNull
  public final RelativeLayout view_header;

  @NonNull
  public final ImageView view_switchLayout;

  public UserPostListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView tabName,
      @NonNull RelativeLayout view_header, @NonNull ImageView view_switchLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tabName = tabName;
    this.view_header = view_header;
    this.view_switchLayout = view_switchLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserPostListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent contributes layout parameters only and the explicit addView
    // below does any attaching. A true flag with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_user_post_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserPostListBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    // The lookup order is recyclerView, textView_tabName, view_header, then view_switchLayout. A
    // break leaves id at the failing lookup. If view_header is missing, the message names it and
    // view_switchLayout is not tried.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The field is named tabName, but the ID searched is textView_tabName, and an error message
      // shows that ID's name rather than the field's.
      id = R.id.textView_tabName;
      TextView tabName = ViewBindings.findChildViewById(rootView, id);
      if (tabName == null) {
        break missingId;
      }

      id = R.id.view_header;
      // The declaration fixes the generic lookup's cast. A view under view_header that is not a
      // RelativeLayout throws ClassCastException here instead of the missing-view error.
      RelativeLayout view_header = ViewBindings.findChildViewById(rootView, id);
      if (view_header == null) {
        break missingId;
      }

      id = R.id.view_switchLayout;
      ImageView view_switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (view_switchLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CoordinatorLayout, after all four
      // children were found.
      return new UserPostListBinding((CoordinatorLayout) rootView, recyclerView, tabName,
          view_header, view_switchLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
