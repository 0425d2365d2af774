/*
 * Binds the group page layout so code can reach its toolbar, search bar, refreshable post list and
 * floating button without repeated findViewById calls. bind runs six lookups in a fixed order and
 * builds the binding only when all succeed; the inflate overloads just create the root view and
 * delegate to it. The fields carry no nullness annotations, yet a binding made by bind never holds
 * a null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;

/**
 * Holds the views of activity_group, the group page: toolbar, the in-group search bar, the post list and the post button.
 */
public final class GroupActivityBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  public final Toolbar toolbar;

  public final LinearLayout searchClickLayout;

  public final TextView searchView;

  public final SwipeRefreshLayout swipeRefreshLayout;

  public final RecyclerView recyclerView;

  public final FloatingActionButton fab;

  public GroupActivityBinding(CoordinatorLayout rootView, Toolbar toolbar, LinearLayout searchClickLayout, TextView searchView, SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView, FloatingActionButton fab) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.searchClickLayout = searchClickLayout;
    this.searchView = searchView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.recyclerView = recyclerView;
    this.fab = fab;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not applied as layout params when it is
   * inflated.
   */
  public static GroupActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static GroupActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_group, parent, false);
    // attachToParent true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first missing view: toolbar, searchClickLayout, searchView,
   * swipeRefreshLayout, recyclerView, then fab.
   */
  public static GroupActivityBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.searchClickLayout;
      LinearLayout searchClickLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchClickLayout == null) {
        break missingId;
      }

      // searchView is typed TextView, so the view with this id must be a TextView or subclass,
      // else the assignment throws ClassCastException.
      id = R.id.searchView;
      TextView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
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

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only after every child is found, so a wrong root
      // type shows up after the missing-view checks.
      return new GroupActivityBinding((CoordinatorLayout) rootView, toolbar, searchClickLayout, searchView, swipeRefreshLayout, recyclerView, fab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
