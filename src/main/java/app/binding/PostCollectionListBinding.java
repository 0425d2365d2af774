/*
 * Gives typed access to the empty-state view, the list and the refresh layout of
 * fragment_post_collection_list, whose root is a CoordinatorLayout. The three-argument inflate
 * builds the layout and hands its root to bind. bind resolves each id in order and throws an
 * exception naming the first missing one. The refresh layout here is a child found by id, not the
 * root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMEmptyHolderView;

public final class PostCollectionListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final MMEmptyHolderView mmEmptyHolderView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipRefreshLayout;

  public PostCollectionListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MMEmptyHolderView mmEmptyHolderView, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipRefreshLayout) {
    this.rootView = rootView;
    this.mmEmptyHolderView = mmEmptyHolderView;
    this.recyclerView = recyclerView;
    this.swipRefreshLayout = swipRefreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostCollectionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Whether the root is attached is decided by the
    // flag below.
    View root = inflater.inflate(R.layout.fragment_post_collection_list, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostCollectionListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.mmEmptyHolderView;
      MMEmptyHolderView mmEmptyHolderView = ViewBindings.findChildViewById(rootView, id);
      if (mmEmptyHolderView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The code and the layout id use the spelling swipRefreshLayout, so the lookup matches that
      // id exactly.
      id = R.id.swipRefreshLayout;
      SwipeRefreshLayout swipRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipRefreshLayout == null) {
        break missingId;
      }

      // Cast after all three lookups succeed. A root that is not a CoordinatorLayout throws
      // ClassCastException here.
      return new PostCollectionListBinding((CoordinatorLayout) rootView, mmEmptyHolderView,
          recyclerView, swipRefreshLayout);
    }
    // Only the first missing id is reported, because the block is left at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
