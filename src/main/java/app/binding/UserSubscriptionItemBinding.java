/*
 * Binds the view_recycle_user_subscription_item layout, a constraint-layout row. The row has a
 * card, a user photo, an ellipsizing user name, and text views for title, date, money, button
 * label and an end label. inflate builds the row against the parent and attaches it only on
 * request. bind resolves all eight children by id before constructing the binding, and any missing
 * child makes it throw a NullPointerException with that child's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.EllipsizingTextView;
import com.zaldenex.boom.custom_view.MMNoPaddingCardView;
import com.zaldenex.boom.custom_view.MMUserPhotoView;

public final class UserSubscriptionItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final MMNoPaddingCardView cardView;

  public final MMUserPhotoView userPhoto;

  /**
   * The button label is a TextView bound from R.id.textView_button, not a Button widget.
   */
  public final TextView buttonText;

  public final TextView endText;

  public final TextView subscriptionDate;

  public final TextView subscriptionMoney;

  public final TextView title;

  /**
   * The only field typed as EllipsizingTextView. The lookup's generic result is cast to this type
   * at assignment, so a view of another type under this id fails with ClassCastException.
   */
  public final EllipsizingTextView userName;

  public UserSubscriptionItemBinding(ConstraintLayout rootView,
      MMNoPaddingCardView cardView, MMUserPhotoView userPhoto,
      TextView buttonText, TextView endText,
      TextView subscriptionDate, TextView subscriptionMoney,
      TextView title, EllipsizingTextView userName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.userPhoto = userPhoto;
    this.buttonText = buttonText;
    this.endText = endText;
    this.subscriptionDate = subscriptionDate;
    this.subscriptionMoney = subscriptionMoney;
    this.title = title;
    this.userName = userName;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a parent with attachToParent false inflates with the parent's layout params but leaves
   * adding the row to the caller.
   */
  public static UserSubscriptionItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_recycle_user_subscription_item, parent, false);
    if (attachToParent) {
      // With a null parent, a true flag throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  public static UserSubscriptionItemBinding bind(View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing the exception names the
      // earliest, starting with mmNoPaddingCardView.
      id = R.id.mmNoPaddingCardView;
      MMNoPaddingCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.mmUserPhotoView;
      MMUserPhotoView userPhoto = ViewBindings.findChildViewById(rootView, id);
      if (userPhoto == null) {
        break missingId;
      }

      id = R.id.textView_button;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.textView_end;
      TextView endText = ViewBindings.findChildViewById(rootView, id);
      if (endText == null) {
        break missingId;
      }

      id = R.id.textView_subscription_date;
      TextView subscriptionDate = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDate == null) {
        break missingId;
      }

      id = R.id.textView_subscription_money;
      TextView subscriptionMoney = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionMoney == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.textView_user_name;
      EllipsizingTextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup succeeds.
      return new UserSubscriptionItemBinding((ConstraintLayout) rootView, cardView, userPhoto,
          buttonText, endText, subscriptionDate, subscriptionMoney, title, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
