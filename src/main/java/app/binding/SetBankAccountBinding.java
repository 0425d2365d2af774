/*
 * Binds the views of a bank account setup screen whose root is a CoordinatorLayout. Callers use
 * the one-argument inflate for a root with no parent, the three-argument inflate, or bind on an
 * existing root; every path ends in bind, which looks up each required child in order and builds
 * the instance only when all are found. A missing child stops the lookups and raises a
 * NullPointerException naming its resource, so a returned binding never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.google.android.material.appbar.AppBarLayout;

public final class SetBankAccountBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Same object as rootView; bind fills both fields from the one cast root, so they cannot refer
   * to different views.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final EditText branchNameEdit;

  @NonNull
  public final TextView codeText;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final EditText numberEdit;

  @NonNull
  public final EditText phoneNumberEdit;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout sentLayout;

  public SetBankAccountBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull ImageView imageView, @NonNull EditText branchNameEdit, @NonNull TextView codeText,
      @NonNull EditText nameEdit, @NonNull EditText numberEdit, @NonNull EditText phoneNumberEdit,
      @NonNull Toolbar toolbar, @NonNull RelativeLayout sentLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.imageView = imageView;
    this.branchNameEdit = branchNameEdit;
    this.codeText = codeText;
    this.nameEdit = nameEdit;
    this.numberEdit = numberEdit;
    this.phoneNumberEdit = phoneNumberEdit;
    this.toolbar = toolbar;
    this.sentLayout = sentLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent; attachToParent is false, so the three-argument overload
   * never calls addView on the null parent.
   */
  @NonNull
  public static SetBankAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetBankAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_set_bank_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetBankAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // The root serves as this field itself rather than being looked up, so this cast throws
      // ClassCastException if the root is not a CoordinatorLayout, after the app bar was already
      // found.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.imageView_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // This lookup and the name, number and phone lookups expect EditText views; a matching id on
      // a view of another type fails the generic assignment with ClassCastException.
      id = R.id.textView_branchName;
      EditText branchNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (branchNameEdit == null) {
        break missingId;
      }

      id = R.id.textView_code;
      TextView codeText = ViewBindings.findChildViewById(rootView, id);
      if (codeText == null) {
        break missingId;
      }

      id = R.id.textView_name;
      EditText nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.textView_number;
      EditText numberEdit = ViewBindings.findChildViewById(rootView, id);
      if (numberEdit == null) {
        break missingId;
      }

      id = R.id.textView_phoneNumber;
      EditText phoneNumberEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberEdit == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_sent;
      RelativeLayout sentLayout = ViewBindings.findChildViewById(rootView, id);
      if (sentLayout == null) {
        break missingId;
      }

      // The root is cast again here for rootView; by this point it is already known to be a
      // CoordinatorLayout, so this cast cannot fail.
      return new SetBankAccountBinding((CoordinatorLayout) rootView, appBarLayout,
          coordinatorLayout, imageView, branchNameEdit, codeText, nameEdit, numberEdit,
          phoneNumberEdit, toolbar, sentLayout);
    }
    // id still holds the last id tried, for example view_sent when only that layout is absent, and
    // the message ends with its entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
