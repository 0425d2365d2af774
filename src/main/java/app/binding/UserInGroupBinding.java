/*
 * Binds the activity_user_in_group layout: a coordinator root with a floating action button, a
 * list and a refresh control. A caller uses either inflate overload or passes an existing root to
 * bind. bind casts the root, then resolves the three children in order. It returns the holder when
 * all are present, and otherwise throws with the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class UserInGroupBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  /**
   * Refers to the same CoordinatorLayout object as rootView, taken from the one root in bind.
   */
  public final CoordinatorLayout container;

  public final FloatingActionButton fab;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout swipeRefresh;

  public UserInGroupBinding(CoordinatorLayout rootView,
      CoordinatorLayout container, FloatingActionButton fab,
      RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.container = container;
    this.fab = fab;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static UserInGroupBinding inflate(LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes produce no layout params and the view is
    // left detached.
    return inflate(inflater, null, false);
  }

  public static UserInGroupBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the parent only supplies layout params; when
    // attachToParent is true, parent must be non-null for the manual addView.
    View root = inflater.inflate(R.layout.activity_user_in_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static UserInGroupBinding bind(View rootView) {
    int id;
    // Each lookup records its ID in id first, so a break leaves the name of the missing view ready
    // for the message.
    missingId: {
      // Casting before the lookups means a root that is not a CoordinatorLayout throws
      // ClassCastException before any child is checked.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Looks up the ID spelled swipRefreshLayout; a layout that declares another spelling makes
      // this lookup return null.
      id = R.id.swipRefreshLayout;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // All three lookups returned non-null views, so every field is set.
      return new UserInGroupBinding((CoordinatorLayout) rootView, container, fab, recyclerView,
          swipeRefresh);
    }
    // For example, a layout without the fab leaves id equal to R.id.fab, and the thrown message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
