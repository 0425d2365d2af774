/*
 * Binds the view tree inflated from R.layout.fragment_2: a CoordinatorLayout root, also exposed as
 * coordinator, plus an AppBarLayout, a RecyclerView, a SwipeRefreshLayout, a Toolbar, a TextView
 * and a RelativeLayout found by id. inflate builds the tree without attaching it unless asked,
 * then passes it to bind. bind resolves the children in a fixed order and throws for the first one
 * missing, naming its id. The finished binding holds only final references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public final class SearchFragmentBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarlayout;

  /**
   * Same object as rootView; bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView viewSearch;

  @NonNull
  public final RelativeLayout viewSearchForClick;

  /**
   * Parameters follow field order, and several share a type, so callers must keep that order when
   * passing views.
   */
  public SearchFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarlayout, @NonNull CoordinatorLayout coordinator,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull Toolbar toolbar, @NonNull TextView viewSearch,
      @NonNull RelativeLayout viewSearchForClick) {
    this.rootView = rootView;
    this.appBarlayout = appBarlayout;
    this.coordinator = coordinator;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.viewSearch = viewSearch;
    this.viewSearchForClick = viewSearchForClick;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater takes layout params from parent without attaching the
    // tree. The addView below attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    missingId: {
      id = R.id.appBarlayout;
      AppBarLayout appBarlayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarlayout == null) {
        break missingId;
      }

      // The root cast sits between lookups. A missing appBarlayout is therefore reported as a
      // NullPointerException before a wrong root type could raise ClassCastException here.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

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

      id = R.id.view_search;
      TextView viewSearch = ViewBindings.findChildViewById(rootView, id);
      if (viewSearch == null) {
        break missingId;
      }

      // This is the last lookup: if only view_searchForClick is absent, id still equals it when
      // the break lands, and the message names it.
      id = R.id.view_searchForClick;
      RelativeLayout viewSearchForClick = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchForClick == null) {
        break missingId;
      }

      // The root is cast again for rootView, giving the same object as coordinator.
      return new SearchFragmentBinding((CoordinatorLayout) rootView, appBarlayout, coordinator,
          recyclerView, swipeRefreshLayout, toolbar, viewSearch, viewSearchForClick);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
