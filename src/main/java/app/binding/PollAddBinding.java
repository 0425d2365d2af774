/*
 * Binds a form layout with a CoordinatorLayout root holding a title EditText, a switch, an
 * end-time row with its text, a recycler view, a bottom LinearLayout and a toolbar. inflate builds
 * the tree and passes it to bind. bind resolves each child in a fixed order and returns a binding
 * holding all of them, or throws an error naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;

public final class PollAddBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  /**
   * Holds a SwitchCompat found under R.id.checkbox_multiple. The inflated view must be a
   * SwitchCompat, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SwitchCompat multipleCheckbox;

  /**
   * This is the same object as root, because bind takes it by casting rootView.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final EditText titleEditText;

  @NonNull
  public final RecyclerView hashtagSearchList;

  @NonNull
  public final TextView endTimeText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout bottomView;

  /**
   * The end-time row is a LinearLayoutCompat while bottomView is a plain LinearLayout. Each id
   * must inflate to its own declared class for bind to succeed.
   */
  @NonNull
  public final LinearLayoutCompat endTimeView;

  public PollAddBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SwitchCompat multipleCheckbox, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull EditText titleEditText, @NonNull RecyclerView hashtagSearchList,
      @NonNull TextView endTimeText, @NonNull Toolbar toolbar, @NonNull LinearLayout bottomView,
      @NonNull LinearLayoutCompat endTimeView) {
    this.root = rootView;
    this.multipleCheckbox = multipleCheckbox;
    this.coordinatorLayout = coordinatorLayout;
    this.titleEditText = titleEditText;
    this.hashtagSearchList = hashtagSearchList;
    this.endTimeText = endTimeText;
    this.toolbar = toolbar;
    this.bottomView = bottomView;
    this.endTimeView = endTimeView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static PollAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the layout_ attributes on the layout's root get no LayoutParams and
    // are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PollAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, and the manual addView below requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_poll_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PollAddBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Example: if view_bottom is missing, the five lookups before it succeed and id is
    // R.id.view_bottom at the break, so the message names it. view_endTime is then never looked
    // up.
    missingId: {
      id = R.id.checkbox_multiple;
      SwitchCompat multipleCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (multipleCheckbox == null) {
        break missingId;
      }

      // The root is taken by cast between lookups. id still holds R.id.checkbox_multiple at this
      // point, which does not matter because this step cannot break out of the block.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.editText_title;
      EditText titleEditText = ViewBindings.findChildViewById(rootView, id);
      if (titleEditText == null) {
        break missingId;
      }

      id = R.id.recyclerView_hashtagSearch;
      RecyclerView hashtagSearchList = ViewBindings.findChildViewById(rootView, id);
      if (hashtagSearchList == null) {
        break missingId;
      }

      id = R.id.textView_endTime;
      TextView endTimeText = ViewBindings.findChildViewById(rootView, id);
      if (endTimeText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      LinearLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.view_endTime;
      LinearLayoutCompat endTimeView = ViewBindings.findChildViewById(rootView, id);
      if (endTimeView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout and is reached only after all
      // six lookups succeed.
      return new PollAddBinding((CoordinatorLayout) rootView, multipleCheckbox, coordinatorLayout,
          titleEditText, hashtagSearchList, endTimeText, toolbar, bottomView, endTimeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
