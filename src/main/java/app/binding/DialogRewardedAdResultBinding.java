/*
 * Binds the dialog_rewarded_ad_result layout to fields: three text views and a card, all required.
 * Both inflate overloads end in the three-argument form, which hands the new root to bind. bind
 * checks the four children in a fixed order and throws on the first absent id. Only after that
 * does it cast the root to RelativeLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMNoPaddingCardView;

public final class DialogRewardedAdResultBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView titleText;

  /**
   * The view found by id is assigned to this custom card type without a prior check, so a view of
   * another class under view_confirm fails with a ClassCastException in bind.
   */
  @NonNull
  public final MMNoPaddingCardView confirmCard;

  public DialogRewardedAdResultBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView confirmText, @NonNull TextView descriptionText, @NonNull TextView titleText,
      @NonNull MMNoPaddingCardView confirmCard) {
    this.rootView = rootView;
    this.confirmText = confirmText;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
    this.confirmCard = confirmCard;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardedAdResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardedAdResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params. Attaching is left to the explicit
    // addView, so the returned view is the layout root and not the parent.
    View root = inflater.inflate(R.layout.dialog_rewarded_ad_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardedAdResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textView_happy_confirm;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.textView_result_description;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_confirm;
      MMNoPaddingCardView confirmCard = ViewBindings.findChildViewById(rootView, id);
      if (confirmCard == null) {
        break missingId;
      }

      // The root cast comes after all four lookups, so a missing child is reported before a root
      // of the wrong type would be.
      return new DialogRewardedAdResultBinding((RelativeLayout) rootView, confirmText,
          descriptionText, titleText, confirmCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
