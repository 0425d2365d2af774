/*
 * Holds typed references to six children of the fragment_3_bbbox layout under a CoordinatorLayout
 * root: an AppBarLayout, a Toolbar, a RecyclerView, a SwipeRefreshLayout, and the view_fateToday
 * and view_fateTodayDismiss views. Instances come from the three-argument inflate, which inflates
 * and then calls bind, or from bind called directly on an existing tree. Every child is required,
 * so bind either returns a complete binding or throws.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.google.android.material.appbar.AppBarLayout;

public final class Fragment3BbboxBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarlayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout viewFateToday;

  /**
   * This field is typed ImageView, so the layout must declare an ImageView or a subclass under
   * view_fateTodayDismiss.
   */
  @NonNull
  public final ImageView viewFateTodayDismiss;

  public Fragment3BbboxBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarlayout, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout viewFateToday, @NonNull ImageView viewFateTodayDismiss) {
    this.rootView = rootView;
    this.appBarlayout = appBarlayout;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.viewFateToday = viewFateToday;
    this.viewFateTodayDismiss = viewFateTodayDismiss;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fragment3BbboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. This keeps the returned root as the
    // layout's own view, while a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_3_bbbox, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fragment3BbboxBinding bind(@NonNull View rootView) {
    int id;
    // The lookups go from appBarlayout to view_fateTodayDismiss, and the first absent id ends the
    // search. For example, a layout without recyclerView and toolbar reports recyclerView.
    missingId: {
      id = R.id.appBarlayout;
      AppBarLayout appBarlayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarlayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_fateToday;
      RelativeLayout viewFateToday = ViewBindings.findChildViewById(rootView, id);
      if (viewFateToday == null) {
        break missingId;
      }

      id = R.id.view_fateTodayDismiss;
      ImageView viewFateTodayDismiss = ViewBindings.findChildViewById(rootView, id);
      if (viewFateTodayDismiss == null) {
        break missingId;
      }

      // The cast requires a CoordinatorLayout root. A different root type throws
      // ClassCastException here.
      return new Fragment3BbboxBinding((CoordinatorLayout) rootView, appBarlayout, recyclerView,
          swipeRefreshLayout, toolbar, viewFateToday, viewFateTodayDismiss);
    }
    // id is the one whose lookup returned null, rendered by getResourceName as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
