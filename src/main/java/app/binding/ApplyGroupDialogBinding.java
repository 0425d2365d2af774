/*
 * Binds the layout of a dialog built around five parallel options named diamond, diamond30Day,
 * diamond365Day, level and money, plus a title, a description, a cancel text and one image. For
 * each option the binding exposes a card view, a label text, a current text, a confirm text and a
 * background card, so callers can fill and toggle all five the same way. inflate creates the view
 * tree and hands it to bind. bind resolves all 29 child views by id before it constructs the
 * binding, or throws an error naming the first one missing.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMNoPaddingCardView;

public final class ApplyGroupDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  /**
   * This is the only image view bound. It sits beside the money option's fields and has no
   * counterpart for the other four options.
   */
  @NonNull
  public final ImageView moneyImage;

  @NonNull
  public final TextView cancelText;

  /**
   * The confirm texts and current texts below come in sets of five, one per option, in the order
   * diamond, diamond30Day, diamond365Day, level, money. The option cards keep that order too,
   * while the background cards list diamond30Day and diamond365Day before diamond.
   */
  @NonNull
  public final TextView confirmUseDiamondText;

  @NonNull
  public final TextView confirmUseDiamond30DayText;

  @NonNull
  public final TextView confirmUseDiamond365DayText;

  @NonNull
  public final TextView confirmUseLevelText;

  @NonNull
  public final TextView confirmUseMoneyText;

  @NonNull
  public final TextView currentDiamondText;

  @NonNull
  public final TextView currentDiamond30DayText;

  @NonNull
  public final TextView currentDiamond365DayText;

  @NonNull
  public final TextView currentLevelText;

  @NonNull
  public final TextView currentMoneyText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView diamondText;

  /**
   * These two labels are typed AppCompatTextView while the other option labels are plain TextView.
   * bind assigns the found view to this type, so the inflated view for these ids must be an
   * AppCompatTextView or a subclass, or binding fails with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView diamond30DayText;

  @NonNull
  public final AppCompatTextView diamond365DayText;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView moneyText;

  @NonNull
  public final TextView titleText;

  /**
   * Each option has two MMNoPaddingCardView references: its card (the View fields) and a separate
   * background card (the use...Background fields). Each is looked up by its own id.
   */
  @NonNull
  public final MMNoPaddingCardView diamondView;

  @NonNull
  public final MMNoPaddingCardView diamond30DayView;

  @NonNull
  public final MMNoPaddingCardView diamond365DayView;

  @NonNull
  public final MMNoPaddingCardView levelView;

  @NonNull
  public final MMNoPaddingCardView moneyView;

  @NonNull
  public final MMNoPaddingCardView useDiamond30DayBackground;

  @NonNull
  public final MMNoPaddingCardView useDiamond365DayBackground;

  @NonNull
  public final MMNoPaddingCardView useDiamondBackground;

  @NonNull
  public final MMNoPaddingCardView useLevelBackground;

  @NonNull
  public final MMNoPaddingCardView useMoneyBackground;

  /**
   * Arguments are positional and many share a type, so swapping two TextView arguments still
   * compiles but binds the wrong fields. bind passes them in exactly this parameter order.
   */
  public ApplyGroupDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView moneyImage, @NonNull TextView cancelText,
      @NonNull TextView confirmUseDiamondText, @NonNull TextView confirmUseDiamond30DayText,
      @NonNull TextView confirmUseDiamond365DayText, @NonNull TextView confirmUseLevelText,
      @NonNull TextView confirmUseMoneyText, @NonNull TextView currentDiamondText,
      @NonNull TextView currentDiamond30DayText, @NonNull TextView currentDiamond365DayText,
      @NonNull TextView currentLevelText, @NonNull TextView currentMoneyText,
      @NonNull TextView descriptionText, @NonNull TextView diamondText,
      @NonNull AppCompatTextView diamond30DayText, @NonNull AppCompatTextView diamond365DayText,
      @NonNull TextView levelText, @NonNull TextView moneyText, @NonNull TextView titleText,
      @NonNull MMNoPaddingCardView diamondView, @NonNull MMNoPaddingCardView diamond30DayView,
      @NonNull MMNoPaddingCardView diamond365DayView, @NonNull MMNoPaddingCardView levelView,
      @NonNull MMNoPaddingCardView moneyView,
      @NonNull MMNoPaddingCardView useDiamond30DayBackground,
      @NonNull MMNoPaddingCardView useDiamond365DayBackground,
      @NonNull MMNoPaddingCardView useDiamondBackground,
      @NonNull MMNoPaddingCardView useLevelBackground,
      @NonNull MMNoPaddingCardView useMoneyBackground) {
    this.root = rootView;
    this.moneyImage = moneyImage;
    this.cancelText = cancelText;
    this.confirmUseDiamondText = confirmUseDiamondText;
    this.confirmUseDiamond30DayText = confirmUseDiamond30DayText;
    this.confirmUseDiamond365DayText = confirmUseDiamond365DayText;
    this.confirmUseLevelText = confirmUseLevelText;
    this.confirmUseMoneyText = confirmUseMoneyText;
    this.currentDiamondText = currentDiamondText;
    this.currentDiamond30DayText = currentDiamond30DayText;
    this.currentDiamond365DayText = currentDiamond365DayText;
    this.currentLevelText = currentLevelText;
    this.currentMoneyText = currentMoneyText;
    this.descriptionText = descriptionText;
    this.diamondText = diamondText;
    this.diamond30DayText = diamond30DayText;
    this.diamond365DayText = diamond365DayText;
    this.levelText = levelText;
    this.moneyText = moneyText;
    this.titleText = titleText;
    this.diamondView = diamondView;
    this.diamond30DayView = diamond30DayView;
    this.diamond365DayView = diamond365DayView;
    this.levelView = levelView;
    this.moneyView = moneyView;
    this.useDiamond30DayBackground = useDiamond30DayBackground;
    this.useDiamond365DayBackground = useDiamond365DayBackground;
    this.useDiamondBackground = useDiamondBackground;
    this.useLevelBackground = useLevelBackground;
    this.useMoneyBackground = useMoneyBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the layout's root get no LayoutParams
   * from a parent and are dropped. Use the three-argument form when a parent is available.
   */
  @NonNull
  public static ApplyGroupDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplyGroupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the parent only supplies layout params. Attaching is done by
    // hand below, and attachToParent true with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_apply_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplyGroupDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Example: if textView_currentLevel is the first id not found, the ten lookups before it
    // succeed and the break leaves id set to R.id.textView_currentLevel, so the message names that
    // resource. The remaining 18 lookups never run, so each call reports only one missing view
    // even when several are absent.
    missingId: {
      id = R.id.imageView_money;
      // findChildViewById searches below rootView, not rootView itself. Its result is cast to the
      // declared type on assignment, so a view of the wrong class throws ClassCastException here
      // instead of producing the missing-view error.
      ImageView moneyImage = ViewBindings.findChildViewById(rootView, id);
      if (moneyImage == null) {
        break missingId;
      }

      id = R.id.textView_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.textView_confirmUseDiamond;
      TextView confirmUseDiamondText = ViewBindings.findChildViewById(rootView, id);
      if (confirmUseDiamondText == null) {
        break missingId;
      }

      id = R.id.textView_confirmUseDiamond30Day;
      TextView confirmUseDiamond30DayText = ViewBindings.findChildViewById(rootView, id);
      if (confirmUseDiamond30DayText == null) {
        break missingId;
      }

      id = R.id.textView_confirmUseDiamond365Day;
      TextView confirmUseDiamond365DayText = ViewBindings.findChildViewById(rootView, id);
      if (confirmUseDiamond365DayText == null) {
        break missingId;
      }

      id = R.id.textView_confirmUseLevel;
      TextView confirmUseLevelText = ViewBindings.findChildViewById(rootView, id);
      if (confirmUseLevelText == null) {
        break missingId;
      }

      id = R.id.textView_confirmUseMoney;
      TextView confirmUseMoneyText = ViewBindings.findChildViewById(rootView, id);
      if (confirmUseMoneyText == null) {
        break missingId;
      }

      id = R.id.textView_currentDiamond;
      TextView currentDiamondText = ViewBindings.findChildViewById(rootView, id);
      if (currentDiamondText == null) {
        break missingId;
      }

      id = R.id.textView_currentDiamond30Day;
      TextView currentDiamond30DayText = ViewBindings.findChildViewById(rootView, id);
      if (currentDiamond30DayText == null) {
        break missingId;
      }

      id = R.id.textView_currentDiamond365Day;
      TextView currentDiamond365DayText = ViewBindings.findChildViewById(rootView, id);
      if (currentDiamond365DayText == null) {
        break missingId;
      }

      id = R.id.textView_currentLevel;
      TextView currentLevelText = ViewBindings.findChildViewById(rootView, id);
      if (currentLevelText == null) {
        break missingId;
      }

      id = R.id.textView_currentMoney;
      TextView currentMoneyText = ViewBindings.findChildViewById(rootView, id);
      if (currentMoneyText == null) {
        break missingId;
      }

      id = R.id.textView_description;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.textView_diamond;
      TextView diamondText = ViewBindings.findChildViewById(rootView, id);
      if (diamondText == null) {
        break missingId;
      }

      id = R.id.textView_diamond30Day;
      AppCompatTextView diamond30DayText = ViewBindings.findChildViewById(rootView, id);
      if (diamond30DayText == null) {
        break missingId;
      }

      id = R.id.textView_diamond365Day;
      AppCompatTextView diamond365DayText = ViewBindings.findChildViewById(rootView, id);
      if (diamond365DayText == null) {
        break missingId;
      }

      id = R.id.textView_level;
      TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.textView_money;
      TextView moneyText = ViewBindings.findChildViewById(rootView, id);
      if (moneyText == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The five option cards are looked up in the same option order used for the texts above.
      id = R.id.view_diamond;
      MMNoPaddingCardView diamondView = ViewBindings.findChildViewById(rootView, id);
      if (diamondView == null) {
        break missingId;
      }

      id = R.id.view_diamond30Day;
      MMNoPaddingCardView diamond30DayView = ViewBindings.findChildViewById(rootView, id);
      if (diamond30DayView == null) {
        break missingId;
      }

      id = R.id.view_diamond365Day;
      MMNoPaddingCardView diamond365DayView = ViewBindings.findChildViewById(rootView, id);
      if (diamond365DayView == null) {
        break missingId;
      }

      id = R.id.view_level;
      MMNoPaddingCardView levelView = ViewBindings.findChildViewById(rootView, id);
      if (levelView == null) {
        break missingId;
      }

      id = R.id.view_money;
      MMNoPaddingCardView moneyView = ViewBindings.findChildViewById(rootView, id);
      if (moneyView == null) {
        break missingId;
      }

      // Background cards are looked up in the order their fields are declared, which puts
      // diamond30Day and diamond365Day ahead of diamond, unlike the option order above.
      id = R.id.view_useDiamond30DayBackGround;
      MMNoPaddingCardView useDiamond30DayBackground = ViewBindings.findChildViewById(rootView, id);
      if (useDiamond30DayBackground == null) {
        break missingId;
      }

      id = R.id.view_useDiamond365DayBackGround;
      MMNoPaddingCardView useDiamond365DayBackground = ViewBindings.findChildViewById(rootView, id);
      if (useDiamond365DayBackground == null) {
        break missingId;
      }

      id = R.id.view_useDiamondBackGround;
      MMNoPaddingCardView useDiamondBackground = ViewBindings.findChildViewById(rootView, id);
      if (useDiamondBackground == null) {
        break missingId;
      }

      id = R.id.view_useLevelBackGround;
      MMNoPaddingCardView useLevelBackground = ViewBindings.findChildViewById(rootView, id);
      if (useLevelBackground == null) {
        break missingId;
      }

      id = R.id.view_useMoneyBackGround;
      MMNoPaddingCardView useMoneyBackground = ViewBindings.findChildViewById(rootView, id);
      if (useMoneyBackground == null) {
        break missingId;
      }

      // Reached only after all 29 lookups succeed, so callers never receive a binding with a null
      // field. The cast requires the layout root to be a RelativeLayout.
      return new ApplyGroupDialogBinding((RelativeLayout) rootView, moneyImage, cancelText,
          confirmUseDiamondText, confirmUseDiamond30DayText, confirmUseDiamond365DayText,
          confirmUseLevelText, confirmUseMoneyText, currentDiamondText, currentDiamond30DayText,
          currentDiamond365DayText, currentLevelText, currentMoneyText, descriptionText,
          diamondText, diamond30DayText, diamond365DayText, levelText, moneyText, titleText,
          diamondView, diamond30DayView, diamond365DayView, levelView, moneyView,
          useDiamond30DayBackground, useDiamond365DayBackground, useDiamondBackground,
          useLevelBackground, useMoneyBackground);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
