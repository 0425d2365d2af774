/*
 * Inflates the activity_report_list layout and binds its CoordinatorLayout root plus three
 * children. The children are a RecyclerView, a SwipeRefreshLayout found by the id
 * swipRefreshLayout, and a Toolbar. Both inflate overloads hand the new root to bind. bind checks
 * those ids in order and throws a NullPointerException naming the first that is missing.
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

public final class ReportListBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout swipeRefresh;

  public final Toolbar toolbar;

  public ReportListBinding(CoordinatorLayout rootView, RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefresh, Toolbar toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ReportListBinding inflate(LayoutInflater inflater) {
    // Uses a null parent, so attaching must stay false.
    return inflate(inflater, null, false);
  }

  public static ReportListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching; the addView below does it and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_report_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ReportListBinding bind(View rootView) {
    int id;
    // Each break leaves id at the failed lookup, which the message after this block reports.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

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

      // The root is cast only here, after every lookup succeeds; unlike AccountLinkEmailBinding,
      // this binding keeps no separate coordinator field.
      return new ReportListBinding((CoordinatorLayout) rootView, recyclerView, swipeRefresh,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
