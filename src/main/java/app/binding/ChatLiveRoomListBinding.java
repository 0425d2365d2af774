/*
 * Holds typed references to the views of the activity_chat_live_room_list layout, so callers can
 * use the toolbar, list and refresh control without looking them up again. The inflate overloads
 * create the layout and hand the new root to bind, or a caller can pass an already inflated root
 * to bind directly. bind finds each required child in a fixed order. It builds the immutable
 * holder only when every child is found, and otherwise throws, naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;

public final class ChatLiveRoomListBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  /**
   * Refers to the same object as rootView; bind casts the one root twice to fill both fields.
   */
  public final CoordinatorLayout container;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout swipeRefresh;

  public final Toolbar toolbar;

  public ChatLiveRoomListBinding(CoordinatorLayout rootView,
      CoordinatorLayout container, RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefresh, Toolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ChatLiveRoomListBinding inflate(LayoutInflater inflater) {
    // Passes a null parent, so the root's own layout_* attributes are not turned into layout
    // params and the view is left unattached.
    return inflate(inflater, null, false);
  }

  public static ChatLiveRoomListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so that the parent only supplies layout params; attaching is done
    // by hand below, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_chat_live_room_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChatLiveRoomListBinding bind(View rootView) {
    int id;
    // Each lookup stores its ID in id before the null check, so a break leaves id holding the view
    // that was not found, and the code after the block reports it.
    missingId: {
      // This cast runs before any lookup, so a root that is not a CoordinatorLayout fails with
      // ClassCastException, not the missing-view error.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views, so every field of the holder
      // is set.
      return new ChatLiveRoomListBinding((CoordinatorLayout) rootView, container, recyclerView,
          swipeRefresh, toolbar);
    }
    // Converts the numeric ID into its resource name for the message; for example, a layout
    // without the toolbar produces an error that names the toolbar ID rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
