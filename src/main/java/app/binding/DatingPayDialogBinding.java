/*
 * Holds typed references to the views of the dialog_dating_pay layout, whose top view must be a
 * RelativeLayout. Both inflate overloads build the tree and pass its root to bind. bind looks up
 * 28 child views by ID in a fixed order and either builds the binding or throws, naming the first
 * ID it could not find. The fields are final and all point into that one tree, whose root getRoot
 * returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMNoPaddingCardView;

/**
 * Fixed once constructed: nothing here searches the tree again after bind, so the fields stay tied
 * to the hierarchy bind was given even if views are later added or removed.
 */
public final class DatingPayDialogBinding implements ViewBinding {
  /**
   * Comes from the view given to bind, not from an ID lookup. It is cast to RelativeLayout only
   * when the binding is built.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkBoxAutoPair;

  @NonNull
  public final ImageView imageViewCoin;

  @NonNull
  public final ImageView imageViewDiamond;

  @NonNull
  public final ImageView imageViewLevel;

  @NonNull
  public final ImageView imageViewPairAlert;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView textViewAlert;

  @NonNull
  public final TextView textViewCancel;

  @NonNull
  public final TextView textViewConfirm;

  @NonNull
  public final TextView textViewCurrentMoney;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewDiamond;

  @NonNull
  public final TextView textViewLevel;

  @NonNull
  public final TextView textViewMoney;

  @NonNull
  public final TextView textViewSubscription;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewUseDiamond;

  @NonNull
  public final TextView textViewUseMoney;

  /**
   * viewCancel and textViewCancel are separate views with separate IDs, and the same holds for
   * viewConfirm and textViewConfirm. A listener or text set on one is therefore not applied to the
   * other.
   */
  @NonNull
  public final MMNoPaddingCardView viewCancel;

  @NonNull
  public final MMNoPaddingCardView viewConfirm;

  @NonNull
  public final LinearLayout viewDiamond;

  @NonNull
  public final LinearLayout viewLevel;

  @NonNull
  public final LinearLayout viewMoney;

  @NonNull
  public final LinearLayout viewPairAlert;

  @NonNull
  public final ImageView viewPairRandom;

  @NonNull
  public final MMNoPaddingCardView viewSubscription;

  @NonNull
  public final RelativeLayout viewUseDiamond;

  @NonNull
  public final RelativeLayout viewUseMoney;

  public DatingPayDialogBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox checkBoxAutoPair,
      @NonNull ImageView imageViewCoin, @NonNull ImageView imageViewDiamond,
      @NonNull ImageView imageViewLevel, @NonNull ImageView imageViewPairAlert,
      @NonNull LinearLayout linearLayout2, @NonNull TextView textViewAlert,
      @NonNull TextView textViewCancel, @NonNull TextView textViewConfirm,
      @NonNull TextView textViewCurrentMoney, @NonNull TextView textViewDescription,
      @NonNull TextView textViewDiamond, @NonNull TextView textViewLevel,
      @NonNull TextView textViewMoney, @NonNull TextView textViewSubscription,
      @NonNull TextView textViewTitle, @NonNull TextView textViewUseDiamond,
      @NonNull TextView textViewUseMoney, @NonNull MMNoPaddingCardView viewCancel,
      @NonNull MMNoPaddingCardView viewConfirm, @NonNull LinearLayout viewDiamond,
      @NonNull LinearLayout viewLevel, @NonNull LinearLayout viewMoney,
      @NonNull LinearLayout viewPairAlert, @NonNull ImageView viewPairRandom,
      @NonNull MMNoPaddingCardView viewSubscription, @NonNull RelativeLayout viewUseDiamond,
      @NonNull RelativeLayout viewUseMoney) {
    this.rootView = rootView;
    this.checkBoxAutoPair = checkBoxAutoPair;
    this.imageViewCoin = imageViewCoin;
    this.imageViewDiamond = imageViewDiamond;
    this.imageViewLevel = imageViewLevel;
    this.imageViewPairAlert = imageViewPairAlert;
    this.linearLayout2 = linearLayout2;
    this.textViewAlert = textViewAlert;
    this.textViewCancel = textViewCancel;
    this.textViewConfirm = textViewConfirm;
    this.textViewCurrentMoney = textViewCurrentMoney;
    this.textViewDescription = textViewDescription;
    this.textViewDiamond = textViewDiamond;
    this.textViewLevel = textViewLevel;
    this.textViewMoney = textViewMoney;
    this.textViewSubscription = textViewSubscription;
    this.textViewTitle = textViewTitle;
    this.textViewUseDiamond = textViewUseDiamond;
    this.textViewUseMoney = textViewUseMoney;
    this.viewCancel = viewCancel;
    this.viewConfirm = viewConfirm;
    this.viewDiamond = viewDiamond;
    this.viewLevel = viewLevel;
    this.viewMoney = viewMoney;
    this.viewPairAlert = viewPairAlert;
    this.viewPairRandom = viewPairRandom;
    this.viewSubscription = viewSubscription;
    this.viewUseDiamond = viewUseDiamond;
    this.viewUseMoney = viewUseMoney;
  }

  /**
   * Returns the root as a RelativeLayout rather than a plain View, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached tree, passing a null parent and false. With no parent, the inflater
   * cannot build layout params for the root, so layout_ attributes on the layout's root element
   * are not applied.
   */
  @NonNull
  public static DatingPayDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, so the inflated root is returned instead of the
   * parent. The parent, when given, is still passed so layout params can be built from it.
   */
  @NonNull
  public static DatingPayDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_dating_pay, parent, false);
    // Attaching is done by hand after inflation. With attachToParent true the parent must be
    // non-null, because addView is called on it directly and a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a lookup fails the root is already in the parent.
    return bind(root);
  }

  /**
   * Resolves the views in the order below and stops at the first one missing. For example, if both
   * textView_title and view_cancel are absent, only textView_title appears in the message, because
   * it is looked up earlier.
   */
  @NonNull
  public static DatingPayDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block to the shared throw after it. Reaching the return
    // inside means all 28 lookups found a view.
    missingId: {
      id = R.id.checkBox_auto_pair;
      // The result type is inferred from the variable, so a view with this ID but of another class
      // throws ClassCastException here instead of returning null.
      CheckBox checkBoxAutoPair = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxAutoPair == null) {
        break missingId;
      }

      id = R.id.imageView_coin;
      ImageView imageViewCoin = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCoin == null) {
        break missingId;
      }

      id = R.id.imageView_diamond;
      ImageView imageViewDiamond = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDiamond == null) {
        break missingId;
      }

      id = R.id.imageView_level;
      ImageView imageViewLevel = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLevel == null) {
        break missingId;
      }

      id = R.id.imageView_pair_alert;
      ImageView imageViewPairAlert = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPairAlert == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.textView_alert;
      TextView textViewAlert = ViewBindings.findChildViewById(rootView, id);
      if (textViewAlert == null) {
        break missingId;
      }

      id = R.id.textView_cancel;
      TextView textViewCancel = ViewBindings.findChildViewById(rootView, id);
      if (textViewCancel == null) {
        break missingId;
      }

      id = R.id.textView_confirm;
      TextView textViewConfirm = ViewBindings.findChildViewById(rootView, id);
      if (textViewConfirm == null) {
        break missingId;
      }

      id = R.id.textView_currentMoney;
      TextView textViewCurrentMoney = ViewBindings.findChildViewById(rootView, id);
      if (textViewCurrentMoney == null) {
        break missingId;
      }

      id = R.id.textView_description;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.textView_diamond;
      TextView textViewDiamond = ViewBindings.findChildViewById(rootView, id);
      if (textViewDiamond == null) {
        break missingId;
      }

      id = R.id.textView_level;
      TextView textViewLevel = ViewBindings.findChildViewById(rootView, id);
      if (textViewLevel == null) {
        break missingId;
      }

      id = R.id.textView_money;
      TextView textViewMoney = ViewBindings.findChildViewById(rootView, id);
      if (textViewMoney == null) {
        break missingId;
      }

      id = R.id.textView_subscription;
      TextView textViewSubscription = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubscription == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.textView_use_diamond;
      TextView textViewUseDiamond = ViewBindings.findChildViewById(rootView, id);
      if (textViewUseDiamond == null) {
        break missingId;
      }

      id = R.id.textView_use_money;
      TextView textViewUseMoney = ViewBindings.findChildViewById(rootView, id);
      if (textViewUseMoney == null) {
        break missingId;
      }

      id = R.id.view_cancel;
      MMNoPaddingCardView viewCancel = ViewBindings.findChildViewById(rootView, id);
      if (viewCancel == null) {
        break missingId;
      }

      id = R.id.view_confirm;
      MMNoPaddingCardView viewConfirm = ViewBindings.findChildViewById(rootView, id);
      if (viewConfirm == null) {
        break missingId;
      }

      id = R.id.view_diamond;
      LinearLayout viewDiamond = ViewBindings.findChildViewById(rootView, id);
      if (viewDiamond == null) {
        break missingId;
      }

      id = R.id.view_level;
      LinearLayout viewLevel = ViewBindings.findChildViewById(rootView, id);
      if (viewLevel == null) {
        break missingId;
      }

      id = R.id.view_money;
      LinearLayout viewMoney = ViewBindings.findChildViewById(rootView, id);
      if (viewMoney == null) {
        break missingId;
      }

      id = R.id.view_pair_alert;
      LinearLayout viewPairAlert = ViewBindings.findChildViewById(rootView, id);
      if (viewPairAlert == null) {
        break missingId;
      }

      id = R.id.view_pair_random;
      ImageView viewPairRandom = ViewBindings.findChildViewById(rootView, id);
      if (viewPairRandom == null) {
        break missingId;
      }

      id = R.id.view_subscription;
      MMNoPaddingCardView viewSubscription = ViewBindings.findChildViewById(rootView, id);
      if (viewSubscription == null) {
        break missingId;
      }

      id = R.id.view_use_diamond;
      RelativeLayout viewUseDiamond = ViewBindings.findChildViewById(rootView, id);
      if (viewUseDiamond == null) {
        break missingId;
      }

      id = R.id.view_use_money;
      RelativeLayout viewUseMoney = ViewBindings.findChildViewById(rootView, id);
      if (viewUseMoney == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded. A missing child is therefore
      // reported before a wrong root type, and a root that is not a RelativeLayout fails with
      // ClassCastException at this point.
      return new DatingPayDialogBinding((RelativeLayout) rootView, checkBoxAutoPair, imageViewCoin,
          imageViewDiamond, imageViewLevel, imageViewPairAlert, linearLayout2, textViewAlert,
          textViewCancel, textViewConfirm, textViewCurrentMoney, textViewDescription, textViewDiamond,
          textViewLevel, textViewMoney, textViewSubscription, textViewTitle, textViewUseDiamond,
          textViewUseMoney, viewCancel, viewConfirm, viewDiamond, viewLevel, viewMoney, viewPairAlert,
          viewPairRandom, viewSubscription, viewUseDiamond, viewUseMoney);
    }
    // id still holds the last ID tried, which is the one that failed. getResourceName turns it
    // into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers are never forced by the compiler to
    // handle a layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
