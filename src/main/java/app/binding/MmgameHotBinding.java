/*
 * Binds the activity_mmgame_hot layout, which holds three lists (all, hot and recent), the layouts
 * around them, a refresh control and a toolbar. A caller creates the layout with either inflate
 * overload or hands an existing root to bind. bind casts the root first, then resolves eight
 * children in order. It returns the filled holder, or throws a NullPointerException that names the
 * first child it did not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;

public final class MmgameHotBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  /**
   * Refers to the same CoordinatorLayout object as rootView; both come from one root.
   */
  public final CoordinatorLayout container;

  public final LinearLayout hotLayout;

  public final LinearLayout recentLayout;

  public final RecyclerView allList;

  public final RecyclerView hotList;

  public final RecyclerView recentList;

  /**
   * Looked up by the generic ID relativeLayout, so it is whichever descendant bind finds first
   * under that ID.
   */
  public final RelativeLayout mainLayout;

  public final SwipeRefreshLayout swipeRefresh;

  public final Toolbar toolbar;

  public MmgameHotBinding(CoordinatorLayout rootView,
      CoordinatorLayout container, LinearLayout hotLayout,
      LinearLayout recentLayout, RecyclerView allList,
      RecyclerView hotList, RecyclerView recentList,
      RelativeLayout mainLayout, SwipeRefreshLayout swipeRefresh,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.hotLayout = hotLayout;
    this.recentLayout = recentLayout;
    this.allList = allList;
    this.hotList = hotList;
    this.recentList = recentList;
    this.mainLayout = mainLayout;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static MmgameHotBinding inflate(LayoutInflater inflater) {
    // Uses a null parent, so no parent layout params are applied to the root and it stays
    // detached.
    return inflate(inflater, null, false);
  }

  public static MmgameHotBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the parent only provides layout params; when attachToParent is
    // true, the root is added below, so parent must not be null.
    View root = inflater.inflate(R.layout.activity_mmgame_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MmgameHotBinding bind(View rootView) {
    int id;
    // Each step assigns id before it checks the lookup, so a break leaves the last ID tried, which
    // is the first one missing.
    missingId: {
      // Runs before any lookup, so a root of the wrong class throws ClassCastException even when
      // all children exist.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.linearLayout_hot;
      LinearLayout hotLayout = ViewBindings.findChildViewById(rootView, id);
      if (hotLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout_recent;
      LinearLayout recentLayout = ViewBindings.findChildViewById(rootView, id);
      if (recentLayout == null) {
        break missingId;
      }

      // The three RecyclerView lookups each use a distinct ID; if two of them shared an ID, both
      // fields would point at the same list.
      id = R.id.recyclerView_all;
      RecyclerView allList = ViewBindings.findChildViewById(rootView, id);
      if (allList == null) {
        break missingId;
      }

      id = R.id.recyclerView_hot;
      RecyclerView hotList = ViewBindings.findChildViewById(rootView, id);
      if (hotList == null) {
        break missingId;
      }

      id = R.id.recyclerView_recent;
      RecyclerView recentList = ViewBindings.findChildViewById(rootView, id);
      if (recentList == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // Uses the ID spelling swipRefreshLayout as declared in the resources; another spelling
      // would make this lookup return null.
      id = R.id.swipRefreshLayout;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views.
      return new MmgameHotBinding((CoordinatorLayout) rootView, container, hotLayout, recentLayout,
          allList, hotList, recentList, mainLayout, swipeRefresh, toolbar);
    }
    // getResourceName turns the integer ID into a readable name, so the message points to the
    // exact view missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
