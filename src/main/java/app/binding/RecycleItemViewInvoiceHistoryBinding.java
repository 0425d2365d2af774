/*
 * Holds the views of one row built from the recycle_item_view_invoice_history layout. inflate
 * creates the row from that layout, attaches it to parent if asked, and hands the root to bind.
 * bind finds the card and five text views by id and constructs the object with the
 * ConstraintLayout root. If an id finds no view, the lookups halt with a NullPointerException that
 * names its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMNoPaddingCardView;

public final class RecycleItemViewInvoiceHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView bankAccountText;

  /**
   * Bound from R.id.mmNoPaddingCardView, the first id bind searches for.
   */
  @NonNull
  public final MMNoPaddingCardView cardView;

  @NonNull
  public final TextView diamondCountText;

  /**
   * historyDescriptionText and historyTimeText come from R.id.textView_moneyHistoryDescription and
   * R.id.textView_moneyHistoryTime; the field names drop the money part of the ids.
   */
  @NonNull
  public final TextView historyDescriptionText;

  @NonNull
  public final TextView historyTimeText;

  @NonNull
  public final TextView titleText;

  /**
   * The card comes before the text views in the parameter list, unlike the field order, and bind
   * passes them in this order; the five TextView parameters would swap silently if reordered on
   * one side only.
   */
  public RecycleItemViewInvoiceHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull MMNoPaddingCardView cardView, @NonNull TextView bankAccountText,
      @NonNull TextView diamondCountText, @NonNull TextView historyDescriptionText,
      @NonNull TextView historyTimeText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.bankAccountText = bankAccountText;
    this.cardView = cardView;
    this.diamondCountText = diamondCountText;
    this.historyDescriptionText = historyDescriptionText;
    this.historyTimeText = historyTimeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleItemViewInvoiceHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the row parent's layout params
    // without attaching it. With attachToParent true, the row is added at once, and parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.recycle_item_view_invoice_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleItemViewInvoiceHistoryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // id is set before each lookup, so when a result is null the break carries that id to the
    // message; lookups stop at the first absent view.
    missingId: {
      id = R.id.mmNoPaddingCardView;
      MMNoPaddingCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.textView_bankAccount;
      TextView bankAccountText = ViewBindings.findChildViewById(rootView, id);
      if (bankAccountText == null) {
        break missingId;
      }

      id = R.id.textView_diamondCount;
      TextView diamondCountText = ViewBindings.findChildViewById(rootView, id);
      if (diamondCountText == null) {
        break missingId;
      }

      id = R.id.textView_moneyHistoryDescription;
      TextView historyDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (historyDescriptionText == null) {
        break missingId;
      }

      id = R.id.textView_moneyHistoryTime;
      TextView historyTimeText = ViewBindings.findChildViewById(rootView, id);
      if (historyTimeText == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root passed to bind must be a ConstraintLayout, or this cast throws a
      // ClassCastException.
      return new RecycleItemViewInvoiceHistoryBinding((ConstraintLayout) rootView, cardView,
          bankAccountText, diamondCountText, historyDescriptionText, historyTimeText, titleText);
    }
    // getResourceName turns the id left by the break into its package:id/name form, so the message
    // names the absent view, for example ending in id/textView_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
