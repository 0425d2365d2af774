/*
 * Holds direct references to the views of the email change screen. The inflate overloads build the
 * view tree from the layout resource and hand its root to bind, which looks up every required
 * child by ID and passes them to the constructor. Callers then read the final fields instead of
 * searching the tree again. The root CoordinatorLayout is stored twice, as root and as
 * coordinator.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.andexert.library.RippleView;
import com.bc3ts.baoliao.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * A view binding class for the XML layout file {@code res/layout/activity_account_update_email.xml}.
 */
public final class ActivityAccountUpdateEmailBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final EditText mailEditText;

  @NonNull
  public final EditText mailVerifyEditText;

  @NonNull
  public final EditText originalEmailEditText;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final RippleView rippleView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores the references exactly as given, with no lookup or check of its own; bind is the path
   * that ensures every argument was found under the same root.
   */
  public ActivityAccountUpdateEmailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CoordinatorLayout coordinator,
      @NonNull EditText mailEditText, @NonNull EditText mailVerifyEditText,
      @NonNull EditText originalEmailEditText, @NonNull EditText passwordEditText,
      @NonNull RippleView rippleView, @NonNull Toolbar toolbar) {
    this.root = rootView;
    this.appBar = appBar;
    this.coordinator = coordinator;
    this.mailEditText = mailEditText;
    this.mailVerifyEditText = mailVerifyEditText;
    this.originalEmailEditText = originalEmailEditText;
    this.passwordEditText = passwordEditText;
    this.rippleView = rippleView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityAccountUpdateEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountUpdateEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root rather than the parent, which bind
    // needs. A non-null parent still supplies layout params. If attachToParent is true, parent
    // must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_account_update_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountUpdateEmailBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labelled block to the error path below. Because id is
    // set before each lookup, it still names the view that was absent. For example, if the layout
    // has no editText_mail, the block stops there and reports that ID, even if later views are
    // absent too.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The root itself is the coordinator, so no lookup is needed. The cast throws
      // ClassCastException for any other root type, but only after appBarLayout was found.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.editText_mail;
      EditText mailEditText = ViewBindings.findChildViewById(rootView, id);
      if (mailEditText == null) {
        break missingId;
      }

      id = R.id.editText_mail_verify;
      EditText mailVerifyEditText = ViewBindings.findChildViewById(rootView, id);
      if (mailVerifyEditText == null) {
        break missingId;
      }

      id = R.id.editText_originalEmail;
      EditText originalEmailEditText = ViewBindings.findChildViewById(rootView, id);
      if (originalEmailEditText == null) {
        break missingId;
      }

      id = R.id.editText_password;
      EditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.rippleView;
      RippleView rippleView = ViewBindings.findChildViewById(rootView, id);
      if (rippleView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityAccountUpdateEmailBinding((CoordinatorLayout) rootView, appBar,
          coordinator, mailEditText, mailVerifyEditText, originalEmailEditText, passwordEditText,
          rippleView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
