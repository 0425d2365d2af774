/*
 * Binds the dialog_boom_mission_daily layout: inflate creates the view tree, and bind finds twelve
 * named children under its RelativeLayout root and passes them all to the constructor. Besides the
 * inflate that takes a parent, a one-argument overload inflates with no parent at all. Lookup
 * stops at the first missing id and throws with that id's resource name, so no field is null on a
 * returned instance.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class DialogBoomMissionDailyBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView imageViewGroupPicture;

  @NonNull
  public final LinearLayout linearLayoutCoin;

  @NonNull
  public final LinearLayout linearLayoutDiamond;

  @NonNull
  public final LinearLayout linearLayoutExBonus;

  @NonNull
  public final LinearLayout linearLayoutExp;

  @NonNull
  public final TextView textViewCancel;

  @NonNull
  public final TextView textViewCoin;

  @NonNull
  public final TextView textViewDailyTitle;

  @NonNull
  public final TextView textViewDiamond;

  @NonNull
  public final TextView textViewExBonus;

  @NonNull
  public final TextView textViewExp;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewExBonus;

  /**
   * Stores views that bind has already found; the constructor itself checks nothing, so direct
   * callers must pass views from a matching tree.
   */
  public DialogBoomMissionDailyBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView imageViewGroupPicture, @NonNull LinearLayout linearLayoutCoin,
      @NonNull LinearLayout linearLayoutDiamond, @NonNull LinearLayout linearLayoutExBonus,
      @NonNull LinearLayout linearLayoutExp, @NonNull TextView textViewCancel,
      @NonNull TextView textViewCoin, @NonNull TextView textViewDailyTitle,
      @NonNull TextView textViewDiamond, @NonNull TextView textViewExBonus,
      @NonNull TextView textViewExp, @NonNull View viewExBonus) {
    this.rootView = rootView;
    this.imageViewGroupPicture = imageViewGroupPicture;
    this.linearLayoutCoin = linearLayoutCoin;
    this.linearLayoutDiamond = linearLayoutDiamond;
    this.linearLayoutExBonus = linearLayoutExBonus;
    this.linearLayoutExp = linearLayoutExp;
    this.textViewCancel = textViewCancel;
    this.textViewCoin = textViewCoin;
    this.textViewDailyTitle = textViewDailyTitle;
    this.textViewDiamond = textViewDiamond;
    this.textViewExBonus = textViewExBonus;
    this.textViewExp = textViewExp;
    this.viewExBonus = viewExBonus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBoomMissionDailyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so the root is inflated without layout params from any container and
    // is not added anywhere; the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBoomMissionDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the add happens explicitly below. Passing parent still lets the
    // root take layout params from it, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_boom_mission_daily, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBoomMissionDailyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup, so on a break it holds the id of the child that was
    // not found. The first of the twelve checks to fail decides the message, and the checks after
    // it never run.
    missingId: {
      id = R.id.imageView_groupPicture;
      RoundedImageView imageViewGroupPicture = ViewBindings.findChildViewById(rootView, id);
      if (imageViewGroupPicture == null) {
        break missingId;
      }

      id = R.id.linearLayout_coin;
      LinearLayout linearLayoutCoin = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCoin == null) {
        break missingId;
      }

      id = R.id.linearLayout_diamond;
      LinearLayout linearLayoutDiamond = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutDiamond == null) {
        break missingId;
      }

      id = R.id.linearLayout_ex_bonus;
      LinearLayout linearLayoutExBonus = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutExBonus == null) {
        break missingId;
      }

      id = R.id.linearLayout_exp;
      LinearLayout linearLayoutExp = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutExp == null) {
        break missingId;
      }

      id = R.id.textView_cancel;
      TextView textViewCancel = ViewBindings.findChildViewById(rootView, id);
      if (textViewCancel == null) {
        break missingId;
      }

      id = R.id.textView_coin;
      TextView textViewCoin = ViewBindings.findChildViewById(rootView, id);
      if (textViewCoin == null) {
        break missingId;
      }

      id = R.id.textView_daily_title;
      TextView textViewDailyTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewDailyTitle == null) {
        break missingId;
      }

      id = R.id.textView_diamond;
      TextView textViewDiamond = ViewBindings.findChildViewById(rootView, id);
      if (textViewDiamond == null) {
        break missingId;
      }

      id = R.id.textView_ex_bonus;
      TextView textViewExBonus = ViewBindings.findChildViewById(rootView, id);
      if (textViewExBonus == null) {
        break missingId;
      }

      id = R.id.textView_exp;
      TextView textViewExp = ViewBindings.findChildViewById(rootView, id);
      if (textViewExp == null) {
        break missingId;
      }

      id = R.id.view_ex_bonus;
      View viewExBonus = ViewBindings.findChildViewById(rootView, id);
      if (viewExBonus == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found. A missing child is therefore
      // reported before a root of the wrong type, which fails with a ClassCastException instead.
      return new DialogBoomMissionDailyBinding((RelativeLayout) rootView, imageViewGroupPicture,
          linearLayoutCoin, linearLayoutDiamond, linearLayoutExBonus, linearLayoutExp,
          textViewCancel, textViewCoin, textViewDailyTitle, textViewDiamond, textViewExBonus,
          textViewExp, viewExBonus);
    }
    // Reached only through a break. For example, a missing cancel label gives a message ending in
    // id/textView_cancel, because getResourceName returns the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
