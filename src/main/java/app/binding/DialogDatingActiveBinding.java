/*
 * Holds direct references to the views of the dialog_dating_active layout, so callers can reach
 * them without repeated lookups. Either inflate overload builds the view tree from that layout and
 * hands its root to bind. bind looks up twenty-four child views by id in a fixed order, then
 * passes them all, with the root cast to RelativeLayout, to the constructor. The first id that
 * yields no view stops the search and raises a NullPointerException naming that id's resource, so
 * a binding object exists only when every view was found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class DialogDatingActiveBinding implements ViewBinding {
  /**
   * The same object that getRoot returns; bind supplies it as the view it was given, cast to
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView adImage;

  @NonNull
  public final ImageView dialogImage;

  @NonNull
  public final ImageView diamondImage;

  @NonNull
  public final ImageView moneyImage;

  @NonNull
  public final LinearLayout commonLayout;

  @NonNull
  public final LinearLayout notFreeLayout;

  /**
   * Bound from R.id.relativeLayout_ad, a child found by id, unlike rootView, which is the root
   * itself.
   */
  @NonNull
  public final RelativeLayout adLayout;

  @NonNull
  public final TextView adText;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView cancelXmasText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView diamondText;

  @NonNull
  public final TextView moneyText;

  @NonNull
  public final TextView myDiamondText;

  @NonNull
  public final TextView myMoneyText;

  /**
   * Bound from R.id.textView_Reward, whose id has a capital R; renaming that id in the layout
   * means changing the lookup in bind to match.
   */
  @NonNull
  public final TextView rewardText;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final TextView titleText;

  /**
   * The five MMNoPaddingCardView fields come from the ids prefixed view_, for example adCard from
   * R.id.view_ad and moneyCard from R.id.view_money.
   */
  @NonNull
  public final MMNoPaddingCardView adCard;

  @NonNull
  public final MMNoPaddingCardView cancelXmasCard;

  @NonNull
  public final MMNoPaddingCardView confirmCard;

  @NonNull
  public final MMNoPaddingCardView diamondCard;

  @NonNull
  public final MMNoPaddingCardView moneyCard;

  public DialogDatingActiveBinding(@NonNull RelativeLayout rootView, @NonNull ImageView adImage,
      @NonNull ImageView dialogImage, @NonNull ImageView diamondImage,
      @NonNull ImageView moneyImage, @NonNull LinearLayout commonLayout,
      @NonNull LinearLayout notFreeLayout, @NonNull RelativeLayout adLayout,
      @NonNull TextView adText, @NonNull TextView cancelText, @NonNull TextView cancelXmasText,
      @NonNull TextView confirmText, @NonNull TextView contentText, @NonNull TextView diamondText,
      @NonNull TextView moneyText, @NonNull TextView myDiamondText, @NonNull TextView myMoneyText,
      @NonNull TextView rewardText, @NonNull TextView tipsText, @NonNull TextView titleText,
      @NonNull MMNoPaddingCardView adCard, @NonNull MMNoPaddingCardView cancelXmasCard,
      @NonNull MMNoPaddingCardView confirmCard, @NonNull MMNoPaddingCardView diamondCard,
      @NonNull MMNoPaddingCardView moneyCard) {
    this.rootView = rootView;
    this.adImage = adImage;
    this.dialogImage = dialogImage;
    this.diamondImage = diamondImage;
    this.moneyImage = moneyImage;
    this.commonLayout = commonLayout;
    this.notFreeLayout = notFreeLayout;
    this.adLayout = adLayout;
    this.adText = adText;
    this.cancelText = cancelText;
    this.cancelXmasText = cancelXmasText;
    this.confirmText = confirmText;
    this.contentText = contentText;
    this.diamondText = diamondText;
    this.moneyText = moneyText;
    this.myDiamondText = myDiamondText;
    this.myMoneyText = myMoneyText;
    this.rewardText = rewardText;
    this.tipsText = tipsText;
    this.titleText = titleText;
    this.adCard = adCard;
    this.cancelXmasCard = cancelXmasCard;
    this.confirmCard = confirmCard;
    this.diamondCard = diamondCard;
    this.moneyCard = moneyCard;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDatingActiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDatingActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent with attachToRoot false, so the inflater can build layout params from parent
    // while attachment is left to the step below. The returned view is then the layout's own root,
    // not parent.
    View root = inflater.inflate(R.layout.dialog_dating_active, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run against the freshly inflated root, so any view the layout lacks surfaces here as
    // the NullPointerException thrown by bind.
    return bind(root);
  }

  @NonNull
  public static DialogDatingActiveBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each step stores the id before its lookup and breaks out on null; a break is the only way to
    // reach the throw, while a full pass returns inside the block. Example: if imageView_ad is
    // found but imageView_dialog is not, id still holds R.id.imageView_dialog at the break, so the
    // message names that view.
    missingId: {
      id = R.id.imageView_ad;
      // findChildViewById searches the descendants of rootView and returns null when none has this
      // id. The generic result is cast on assignment, so a view of another type under this id
      // throws a ClassCastException instead of returning null.
      ImageView adImage = ViewBindings.findChildViewById(rootView, id);
      if (adImage == null) {
        break missingId;
      }

      id = R.id.imageView_dialog;
      ImageView dialogImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogImage == null) {
        break missingId;
      }

      id = R.id.imageView_diamond;
      ImageView diamondImage = ViewBindings.findChildViewById(rootView, id);
      if (diamondImage == null) {
        break missingId;
      }

      id = R.id.imageView_money;
      ImageView moneyImage = ViewBindings.findChildViewById(rootView, id);
      if (moneyImage == null) {
        break missingId;
      }

      id = R.id.linearLayout_common;
      LinearLayout commonLayout = ViewBindings.findChildViewById(rootView, id);
      if (commonLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout_not_free;
      LinearLayout notFreeLayout = ViewBindings.findChildViewById(rootView, id);
      if (notFreeLayout == null) {
        break missingId;
      }

      id = R.id.relativeLayout_ad;
      RelativeLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.textView_ad;
      TextView adText = ViewBindings.findChildViewById(rootView, id);
      if (adText == null) {
        break missingId;
      }

      id = R.id.textView_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.textView_cancel_xmas;
      TextView cancelXmasText = ViewBindings.findChildViewById(rootView, id);
      if (cancelXmasText == null) {
        break missingId;
      }

      id = R.id.textView_confirm;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.textView_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.textView_diamond;
      TextView diamondText = ViewBindings.findChildViewById(rootView, id);
      if (diamondText == null) {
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

      id = R.id.textView_my_money;
      TextView myMoneyText = ViewBindings.findChildViewById(rootView, id);
      if (myMoneyText == null) {
        break missingId;
      }

      id = R.id.textView_Reward;
      TextView rewardText = ViewBindings.findChildViewById(rootView, id);
      if (rewardText == null) {
        break missingId;
      }

      id = R.id.textView_tips;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_ad;
      MMNoPaddingCardView adCard = ViewBindings.findChildViewById(rootView, id);
      if (adCard == null) {
        break missingId;
      }

      id = R.id.view_cancel_xmas;
      MMNoPaddingCardView cancelXmasCard = ViewBindings.findChildViewById(rootView, id);
      if (cancelXmasCard == null) {
        break missingId;
      }

      id = R.id.view_confirm;
      MMNoPaddingCardView confirmCard = ViewBindings.findChildViewById(rootView, id);
      if (confirmCard == null) {
        break missingId;
      }

      id = R.id.view_diamond;
      MMNoPaddingCardView diamondCard = ViewBindings.findChildViewById(rootView, id);
      if (diamondCard == null) {
        break missingId;
      }

      id = R.id.view_money;
      MMNoPaddingCardView moneyCard = ViewBindings.findChildViewById(rootView, id);
      if (moneyCard == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a RelativeLayout; any other root type
      // throws a ClassCastException, and only after all lookups have succeeded.
      return new DialogDatingActiveBinding((RelativeLayout) rootView, adImage, dialogImage,
          diamondImage, moneyImage, commonLayout, notFreeLayout, adLayout, adText, cancelText,
          cancelXmasText, confirmText, contentText, diamondText, moneyText, myDiamondText,
          myMoneyText, rewardText, tipsText, titleText, adCard, cancelXmasCard, confirmCard,
          diamondCard, moneyCard);
    }
    // Reached only after a break, so id holds the first view that was not found. getResourceName
    // turns the numeric id into its package:id/name form, so the message ends in, for example,
    // id/imageView_dialog.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
