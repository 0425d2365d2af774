/*
 * Binds the favourite-group sorting screen: a LinearLayout root with a Toolbar, a
 * SwipeRefreshLayout and a RecyclerView. inflate builds the view tree, detached unless asked to
 * add it to a parent, and bind then resolves the three children by id; the fields carry no
 * nullness annotations, but a binding returned by bind has all of them set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;

/**
 * Holds the views of activity_group_sort_favorite, the screen that orders the favourite groups.
 */
public final class SortFavoriteBinding implements ViewBinding {
  public final LinearLayout rootView;

  /**
   * This is the androidx.appcompat Toolbar, so the view with this id must be that class or a
   * subclass.
   */
  public final Toolbar toolbar;

  public final SwipeRefreshLayout swipeRefreshLayout;

  public final RecyclerView recyclerView;

  public SortFavoriteBinding(LinearLayout rootView, Toolbar toolbar, SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root's layout attributes are not turned into layout params at
   * inflation.
   */
  public static SortFavoriteBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SortFavoriteBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_group_sort_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks toolbar, then swipeRefreshLayout, then recyclerView; the first miss ends the search.
   */
  public static SortFavoriteBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // rootView must be a LinearLayout or this cast throws, after the three children have already
      // been found.
      return new SortFavoriteBinding((LinearLayout) rootView, toolbar, swipeRefreshLayout, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
