/*
 * Binds the user-detail form layout: a CoordinatorLayout root with an AppBarLayout, a Toolbar, two
 * ImageViews, a RadioGroup, two RadioButtons, four EditTexts, a TextView and a RelativeLayout.
 * Both inflate overloads end in bind, which looks up thirteen children by id and reuses the root
 * for the coordinatorLayout field. It builds the binding only when every lookup succeeds;
 * otherwise it throws with the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public final class UserDetailBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Not a child: bind sets this to the root itself, so it is the same object as rootView.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Filled from id imageView_image; image2 likewise comes from imageView_image2.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final RadioButton radioButtonFemale;

  @NonNull
  public final RadioButton radioButtonMale;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * Address, identity number, name and phone number are EditTexts, while textViewBirthday is a
   * plain TextView. bind's assignments cast to these types, so a plain TextView in the layout
   * under one of the EditText ids fails the cast in bind.
   */
  @NonNull
  public final EditText textViewAddress;

  @NonNull
  public final TextView textViewBirthday;

  @NonNull
  public final EditText textViewIdentityNumber;

  @NonNull
  public final EditText textViewName;

  @NonNull
  public final EditText textViewPhoneNumber;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout viewSent;

  public UserDetailBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ImageView image,
      @NonNull ImageView image2, @NonNull RadioButton radioButtonFemale,
      @NonNull RadioButton radioButtonMale, @NonNull RadioGroup radioGroup,
      @NonNull EditText textViewAddress, @NonNull TextView textViewBirthday,
      @NonNull EditText textViewIdentityNumber, @NonNull EditText textViewName,
      @NonNull EditText textViewPhoneNumber, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout viewSent) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.image = image;
    this.image2 = image2;
    this.radioButtonFemale = radioButtonFemale;
    this.radioButtonMale = radioButtonMale;
    this.radioGroup = radioGroup;
    this.textViewAddress = textViewAddress;
    this.textViewBirthday = textViewBirthday;
    this.textViewIdentityNumber = textViewIdentityNumber;
    this.textViewName = textViewName;
    this.textViewPhoneNumber = textViewPhoneNumber;
    this.toolbar = toolbar;
    this.viewSent = viewSent;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one; the caller decides where the
    // returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself; when a parent is given, it only supplies
    // layout params until the explicit addView below.
    View root = inflater.inflate(R.layout.activity_set_user_datail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Lookups run in declaration order and stop at the first null, leaving id on that view. For
    // example, a missing textView_birthday ends the sequence after seven successful lookups,
    // before textView_identityNumber is checked.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so id keeps the value appBarLayout and this field
      // and rootView are one object. A root that is not a CoordinatorLayout throws
      // ClassCastException here, before any further lookups.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.imageView_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageView_image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.radioButton_female;
      RadioButton radioButtonFemale = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonFemale == null) {
        break missingId;
      }

      id = R.id.radioButton_male;
      RadioButton radioButtonMale = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonMale == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.textView_address;
      EditText textViewAddress = ViewBindings.findChildViewById(rootView, id);
      if (textViewAddress == null) {
        break missingId;
      }

      id = R.id.textView_birthday;
      TextView textViewBirthday = ViewBindings.findChildViewById(rootView, id);
      if (textViewBirthday == null) {
        break missingId;
      }

      id = R.id.textView_identityNumber;
      EditText textViewIdentityNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewIdentityNumber == null) {
        break missingId;
      }

      id = R.id.textView_name;
      EditText textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.textView_phoneNumber;
      EditText textViewPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewPhoneNumber == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_sent;
      RelativeLayout viewSent = ViewBindings.findChildViewById(rootView, id);
      if (viewSent == null) {
        break missingId;
      }

      // Only reached when all thirteen lookups succeeded; the root is cast to CoordinatorLayout a
      // second time, so rootView and coordinatorLayout end up identical.
      return new UserDetailBinding((CoordinatorLayout) rootView, appBarLayout, coordinatorLayout,
          image, image2, radioButtonFemale, radioButtonMale, radioGroup, textViewAddress,
          textViewBirthday, textViewIdentityNumber, textViewName, textViewPhoneNumber, toolbar,
          viewSent);
    }
    // getResourceName gives the package:type/entry form, so the message ends in, for example,
    // :id/view_sent when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
