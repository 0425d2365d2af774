/*
 * Binds R.layout.activity_mm_user_subscription_list, exposing its CoordinatorLayout root together
 * with an MMEmptyHolderView, a RecyclerView, a SwipeRefreshLayout and a Toolbar. Either inflate
 * overload builds the tree and hands it to bind. bind looks up the four children by id and returns
 * a binding only when all of them exist; otherwise it throws an exception naming the first id it
 * could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMEmptyHolderView;

public final class SubscriptionListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final MMEmptyHolderView mmEmptyHolderView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Named after the id R.id.swipRefreshLayout that bind looks up, keeping that id's spelling.
   */
  @NonNull
  public final SwipeRefreshLayout swipRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  public SubscriptionListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MMEmptyHolderView mmEmptyHolderView, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipRefreshLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.mmEmptyHolderView = mmEmptyHolderView;
    this.recyclerView = recyclerView;
    this.swipRefreshLayout = swipRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless overload: inflates without layout params from a container and leaves the root
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mm_user_subscription_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // Lookups run in field order. For example, with mmEmptyHolderView present but recyclerView
    // absent, the break happens with id equal to R.id.recyclerView, and the message names that
    // view.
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

      id = R.id.swipRefreshLayout;
      SwipeRefreshLayout swipRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view. Casting the root throws
      // ClassCastException if it is not a CoordinatorLayout.
      return new SubscriptionListBinding((CoordinatorLayout) rootView, mmEmptyHolderView,
          recyclerView, swipRefreshLayout, toolbar);
    }
    // getResourceName turns the numeric id into its full resource name, so the failure points at a
    // specific view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
