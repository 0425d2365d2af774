/*
 * Binds the dialog_select_user_item layout, whose root is a LinearLayout. Its fields include a
 * search field, a cancel-search image, a refreshable list, two image buttons, a count text, a
 * material button and several container layouts. inflate builds the layout and passes the root to
 * bind. bind resolves eleven ids in a fixed order and throws an exception naming the first missing
 * one. The constructor only stores references, so all later behaviour is set up by callers on the
 * returned fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.google.android.material.button.MaterialButton;

public final class SelectUserDialogBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton btnIncreaseNumber;

  @NonNull
  public final ImageButton btnReduceNumber;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final EditText editTextSearch;

  @NonNull
  public final LinearLayout llAmountControl;

  /**
   * A child LinearLayout found by its own id. It is separate from rootView, which bind takes from
   * the root itself.
   */
  @NonNull
  public final LinearLayout llFragmentRoot;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvGiftCount;

  @NonNull
  public final ConstraintLayout viewBottomBar;

  @NonNull
  public final ImageView viewCancelSearch;

  public SelectUserDialogBinding2(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnIncreaseNumber, @NonNull ImageButton btnReduceNumber,
      @NonNull MaterialButton button, @NonNull EditText editTextSearch,
      @NonNull LinearLayout llAmountControl, @NonNull LinearLayout llFragmentRoot,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView tvGiftCount, @NonNull ConstraintLayout viewBottomBar,
      @NonNull ImageView viewCancelSearch) {
    this.rootView = rootView;
    this.btnIncreaseNumber = btnIncreaseNumber;
    this.btnReduceNumber = btnReduceNumber;
    this.button = button;
    this.editTextSearch = editTextSearch;
    this.llAmountControl = llAmountControl;
    this.llFragmentRoot = llFragmentRoot;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvGiftCount = tvGiftCount;
    this.viewBottomBar = viewBottomBar;
    this.viewCancelSearch = viewCancelSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectUserDialogBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the dialog root gets no parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectUserDialogBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. attachToRoot is false, and attaching is done below
    // under the flag's control.
    View root = inflater.inflate(R.layout.dialog_select_user_item, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectUserDialogBinding2 bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups follow the constructor's parameter order. On failure, id holds the id of the
      // earliest step whose lookup returned null.
      id = R.id.btnIncreaseNumber;
      ImageButton btnIncreaseNumber = ViewBindings.findChildViewById(rootView, id);
      if (btnIncreaseNumber == null) {
        break missingId;
      }

      id = R.id.btnReduceNumber;
      ImageButton btnReduceNumber = ViewBindings.findChildViewById(rootView, id);
      if (btnReduceNumber == null) {
        break missingId;
      }

      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.editText_search;
      EditText editTextSearch = ViewBindings.findChildViewById(rootView, id);
      if (editTextSearch == null) {
        break missingId;
      }

      id = R.id.llAmountControl;
      LinearLayout llAmountControl = ViewBindings.findChildViewById(rootView, id);
      if (llAmountControl == null) {
        break missingId;
      }

      id = R.id.ll_fragment_root;
      LinearLayout llFragmentRoot = ViewBindings.findChildViewById(rootView, id);
      if (llFragmentRoot == null) {
        break missingId;
      }

      // The list and the refresh layout are found separately from rootView. Neither is reached
      // through the other, so either may sit anywhere under the root.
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

      id = R.id.tvGiftCount;
      TextView tvGiftCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftCount == null) {
        break missingId;
      }

      id = R.id.view_bottomBar;
      ConstraintLayout viewBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomBar == null) {
        break missingId;
      }

      // The last lookup. Once it passes, all eleven views are non-null and construction can
      // proceed.
      id = R.id.view_cancelSearch;
      ImageView viewCancelSearch = ViewBindings.findChildViewById(rootView, id);
      if (viewCancelSearch == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds. A root that is not a LinearLayout
      // throws ClassCastException here rather than the missing-view error.
      return new SelectUserDialogBinding2((LinearLayout) rootView, btnIncreaseNumber,
          btnReduceNumber, button, editTextSearch, llAmountControl, llFragmentRoot, recyclerView,
          swipeRefreshLayout, tvGiftCount, viewBottomBar, viewCancelSearch);
    }
    // Reached only by a break. The message names one id in package:id/entry form, even when
    // several views are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
