/*
 * Binds layout activity_product_list, exposing its root, a card view, a RecyclerView, a
 * SwipeRefreshLayout, a count TextView and a toolbar. inflate builds the tree and hands it to
 * bind, which casts the root and then looks up five children in order. The first child that is
 * absent ends the lookups with a NullPointerException naming its resource id. An instance
 * therefore always has every view set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zaldenex.boom.custom_view.MMNoPaddingCardView;

public final class ActivityProductListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Not a separate child: bind fills it from the root itself, so coordinator and rootView always
   * refer to the same object.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final MMNoPaddingCardView cardView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Bound from R.id.swipRefreshLayout, spelled as the id is declared.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Bound from R.id.textView_diamondCount.
   */
  @NonNull
  public final TextView diamondCount;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Keeps the references exactly as passed; nothing here checks that coordinator and rootView
   * match.
   */
  public ActivityProductListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull MMNoPaddingCardView cardView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TextView diamondCount, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.cardView = cardView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.diamondCount = diamondCount;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductListBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form: no parent, no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then attaches by hand below; a null parent with attachToParent
    // set to true makes addView throw.
    View root = inflater.inflate(R.layout.activity_product_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // before id is ever assigned. This is also why coordinator needs no null check.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.mmNoPaddingCardView;
      MMNoPaddingCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipRefreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.textView_diamondCount;
      TextView diamondCount = ViewBindings.findChildViewById(rootView, id);
      if (diamondCount == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast a second time here, giving the same object already held in coordinator.
      return new ActivityProductListBinding((CoordinatorLayout) rootView, coordinator, cardView,
          recyclerView, refreshLayout, diamondCount, toolbar);
    }
    // id is the one whose lookup failed; for example, a missing toolbar yields a message ending in
    // the resource name of R.id.toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
