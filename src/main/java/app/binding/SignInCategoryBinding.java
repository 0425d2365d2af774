/*
 * Binds the activity_mmsign_in_category layout: a coordinator root with a toolbar, a
 * pull-to-refresh list, and a confirm card with its label. inflate creates the tree and optionally
 * attaches it. bind then resolves five children by id and returns the binding, or throws naming
 * the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMNoPaddingCardView;

public final class SignInCategoryBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  /**
   * Same object as rootView, because bind uses the cast root for both.
   */
  public final CoordinatorLayout coordinator;

  public final MMNoPaddingCardView confirmCard;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Bound from R.id.textView_confirm. It is looked up separately from confirmCard, so the binding
   * does not record whether it sits inside that card.
   */
  public final TextView confirmText;

  public final Toolbar toolbar;

  public SignInCategoryBinding(CoordinatorLayout rootView,
      CoordinatorLayout coordinator, MMNoPaddingCardView confirmCard,
      RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout,
      TextView confirmText, Toolbar toolbar) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.confirmCard = confirmCard;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.confirmText = confirmText;
    this.toolbar = toolbar;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and false, so the result is detached.
   */
  public static SignInCategoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SignInCategoryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mmsign_in_category, parent, false);
    // Needs a non-null parent when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SignInCategoryBinding bind(View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // This cast runs before any id is looked up, and it throws ClassCastException for a root
      // that is not a CoordinatorLayout.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.mmNoPaddingCardView_confirm;
      MMNoPaddingCardView confirmCard = ViewBindings.findChildViewById(rootView, id);
      if (confirmCard == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The id name is used exactly as it is spelled in R.id. It is a different id from the
      // swipeRefreshLayout id used by GroupEditHistoryBinding.
      id = R.id.swipRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.textView_confirm;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new SignInCategoryBinding((CoordinatorLayout) rootView, coordinator, confirmCard,
          recyclerView, swipeRefreshLayout, confirmText, toolbar);
    }
    // For example, if only the toolbar is missing, the four earlier lookups pass and id holds
    // R.id.toolbar. The message then ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
