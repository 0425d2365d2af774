/*
 * Binds the fragment_1 layout: a button, two custom floating action views, a recycler view and a
 * swipe-refresh container under a CoordinatorLayout root. inflate creates the tree without
 * attaching, adds it to parent only on request, then calls bind. bind resolves the five children
 * by ID in a fixed order. It throws NullPointerException carrying the first absent ID's name, or
 * returns a holder whose references stay fixed for its lifetime.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.FloatActionAnniversaryMission;
import com.zaldenex.boom.custom_view.FloatActionBoom;

public final class MainFragmentBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final Button buttonNotifyDataSetChanged;

  @NonNull
  public final FloatActionBoom fab;

  @NonNull
  public final FloatActionAnniversaryMission fabAnniversaryMission;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipRefreshLayout;

  public MainFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button buttonNotifyDataSetChanged, @NonNull FloatActionBoom fab,
      @NonNull FloatActionAnniversaryMission fabAnniversaryMission,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipRefreshLayout) {
    this.rootView = rootView;
    this.buttonNotifyDataSetChanged = buttonNotifyDataSetChanged;
    this.fab = fab;
    this.fabAnniversaryMission = fabAnniversaryMission;
    this.recyclerView = recyclerView;
    this.swipRefreshLayout = swipRefreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent, if given, only supplies layout parameters and the explicit
    // addView below does the attaching. A true attachToParent with a null parent throws
    // NullPointerException from addView.
    View root = inflater.inflate(R.layout.fragment_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragmentBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    // The lookup order is button_notifyDataSetChanged, fab, fabAnniversaryMission, recyclerView,
    // then swipRefreshLayout. For example, a layout missing fab reports fab, and the three later
    // IDs are never checked.
    missingId: {
      id = R.id.button_notifyDataSetChanged;
      Button buttonNotifyDataSetChanged = ViewBindings.findChildViewById(rootView, id);
      if (buttonNotifyDataSetChanged == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatActionBoom fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fabAnniversaryMission;
      // The generic lookup's type is inferred from this declaration. A view with this ID of a
      // different class throws ClassCastException at this assignment rather than reporting it as
      // missing.
      FloatActionAnniversaryMission fabAnniversaryMission = ViewBindings.findChildViewById(rootView, id);
      if (fabAnniversaryMission == null) {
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

      // The cast throws ClassCastException if the root is not a CoordinatorLayout; it is reached
      // only after all five children were found.
      return new MainFragmentBinding((CoordinatorLayout) rootView, buttonNotifyDataSetChanged, fab,
          fabAnniversaryMission, recyclerView, swipRefreshLayout);
    }
    // getResourceName converts the numeric ID into its package-qualified name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
