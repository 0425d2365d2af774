/*
 * Binds the dialog_subscription layout: a RelativeLayout root holding a card, two user images, a
 * content layout, five labels and one plain view. Either inflate overload builds the layout and
 * passes its root to bind. bind looks up eleven children by id in a fixed order, throws naming the
 * first absent one, and otherwise hands them to the constructor in that same order. The binding
 * only stores the references; text, images and click handling are left to its callers.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;

public final class SubscriptionDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CardView cardView;

  /**
   * Bound from the id linearLayout; the field name differs from the id, so a search for the id
   * will not find this name.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView moneyText;

  @NonNull
  public final TextView myDiamondText;

  @NonNull
  public final TextView titleText;

  /**
   * Both images are AppCompatImageView, so bind casts to that class and a plain ImageView with one
   * of these ids throws ClassCastException at the assignment.
   */
  @NonNull
  public final AppCompatImageView userBackgroundImage;

  @NonNull
  public final AppCompatImageView userImage;

  /**
   * Bound from the id view and typed as a plain View, so a view of any class with that id is
   * accepted.
   */
  @NonNull
  public final View view;

  /**
   * Parameter order follows bind's lookup order: the user image comes before its background, and
   * contentLayout follows the images. It is not the field order, and since six parameters are
   * TextView, a call that swaps two of them still compiles, so callers must match this order.
   */
  public SubscriptionDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardView, @NonNull AppCompatImageView userImage,
      @NonNull AppCompatImageView userBackgroundImage,
      @NonNull LinearLayout contentLayout, @NonNull TextView cancelText,
      @NonNull TextView confirmText, @NonNull TextView descriptionText, @NonNull TextView moneyText,
      @NonNull TextView myDiamondText, @NonNull TextView titleText,
      @NonNull View view) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.contentLayout = contentLayout;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
    this.descriptionText = descriptionText;
    this.moneyText = moneyText;
    this.myDiamondText = myDiamondText;
    this.titleText = titleText;
    this.userBackgroundImage = userBackgroundImage;
    this.userImage = userImage;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root has no container layout parameters until
   * the caller adds it somewhere.
   */
  @NonNull
  public static SubscriptionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Building against parent with attach false gives the root that parent's layout parameters
    // while returning the root itself, which bind needs.
    View root = inflater.inflate(R.layout.dialog_subscription, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run card, user image, user background, content layout, the five labels in
      // alphabetical id order, then view; only the first absent id is reported, for example
      // textView_cancel when it and textView_title are both missing.
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.imageView_user;
      // findChildViewById returns null when no view under rootView has this id; the result is cast
      // to AppCompatImageView at this assignment.
      AppCompatImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.imageView_userBackground;
      AppCompatImageView userBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (userBackgroundImage == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.textView_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.textView_confirm;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.textView_description;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.textView_money;
      TextView moneyText = ViewBindings.findChildViewById(rootView, id);
      if (moneyText == null) {
        break missingId;
      }

      id = R.id.textView_my_diamond;
      TextView myDiamondText = ViewBindings.findChildViewById(rootView, id);
      if (myDiamondText == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Last lookup; the plain View type means only a missing id, never a type mismatch, stops
      // bind here.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the root must then be a RelativeLayout or
      // this cast throws ClassCastException.
      return new SubscriptionDialogBinding((RelativeLayout) rootView, cardView, userImage,
          userBackgroundImage, contentLayout, cancelText, confirmText, descriptionText, moneyText,
          myDiamondText, titleText, view);
    }
    // id holds the last id tried, which is the absent one, and getResourceName turns it into the
    // package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
