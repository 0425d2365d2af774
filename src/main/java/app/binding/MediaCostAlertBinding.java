/*
 * Binds the media cost dialog layout: a RelativeLayout root whose image, text, button and
 * ConstraintLayout children are held as final fields. Either inflate overload leads to bind, which
 * looks up ten children by id in a fixed order. It returns a binding only when all are present and
 * otherwise throws, naming the first missing id. Several fields differ from their id's name or
 * from the widget type their name suggests, so the lookups in bind, not the field names, show
 * which view each field holds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.google.android.material.button.MaterialButton;

public final class MediaCostAlertBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Holds the view with id imageView4, not an id named imageView1.
   */
  @NonNull
  public final ImageView imageView1;

  /**
   * Holds the view with id imageView5.
   */
  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textViewCost;

  @NonNull
  public final TextView textViewMessage;

  /**
   * Despite the textView prefix, this and textViewPositive are MaterialButtons; bind's typed
   * assignment throws ClassCastException if the layout's view under that id is of another type.
   */
  @NonNull
  public final MaterialButton textViewNegative;

  @NonNull
  public final MaterialButton textViewPositive;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final ConstraintLayout viewUseMoney;

  @NonNull
  public final ConstraintLayout viewWatchAd;

  public MediaCostAlertBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView1,
      @NonNull ImageView imageView2, @NonNull TextView textView2, @NonNull TextView textViewCost,
      @NonNull TextView textViewMessage, @NonNull MaterialButton textViewNegative,
      @NonNull MaterialButton textViewPositive, @NonNull TextView textViewTitle,
      @NonNull ConstraintLayout viewUseMoney, @NonNull ConstraintLayout viewWatchAd) {
    this.rootView = rootView;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.textView2 = textView2;
    this.textViewCost = textViewCost;
    this.textViewMessage = textViewMessage;
    this.textViewNegative = textViewNegative;
    this.textViewPositive = textViewPositive;
    this.textViewTitle = textViewTitle;
    this.viewUseMoney = viewUseMoney;
    this.viewWatchAd = viewWatchAd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaCostAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root carries no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaCostAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching is a separate explicit
    // step.
    View root = inflater.inflate(R.layout.dialog_media_cost_money_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaCostAlertBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // The first lookup that returns null breaks out with id naming that view. For example, if
    // view_watchAd is the only one missing, all nine earlier lookups pass and the message names
    // view_watchAd.
    missingId: {
      id = R.id.imageView4;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView_cost;
      TextView textViewCost = ViewBindings.findChildViewById(rootView, id);
      if (textViewCost == null) {
        break missingId;
      }

      id = R.id.textView_message;
      TextView textViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewMessage == null) {
        break missingId;
      }

      id = R.id.textView_negative;
      MaterialButton textViewNegative = ViewBindings.findChildViewById(rootView, id);
      if (textViewNegative == null) {
        break missingId;
      }

      id = R.id.textView_positive;
      MaterialButton textViewPositive = ViewBindings.findChildViewById(rootView, id);
      if (textViewPositive == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.view_useMoney;
      ConstraintLayout viewUseMoney = ViewBindings.findChildViewById(rootView, id);
      if (viewUseMoney == null) {
        break missingId;
      }

      id = R.id.view_watchAd;
      ConstraintLayout viewWatchAd = ViewBindings.findChildViewById(rootView, id);
      if (viewWatchAd == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters; imageView1 and imageView2 share a
      // type, as do several TextViews, so a swap would compile and bind the wrong view.
      return new MediaCostAlertBinding((RelativeLayout) rootView, imageView1, imageView2, textView2,
          textViewCost, textViewMessage, textViewNegative, textViewPositive, textViewTitle,
          viewUseMoney, viewWatchAd);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
