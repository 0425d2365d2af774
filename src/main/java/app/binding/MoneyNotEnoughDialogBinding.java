/*
 * Binds a dialog layout with a ConstraintLayout root and eight child views. bind fetches the
 * children by id in field order and returns a binding when all are found. Otherwise it throws a
 * NullPointerException naming the first absent id. The class holds references only and sets no
 * text, images or listeners.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;

public final class MoneyNotEnoughDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnClose;

  /**
   * Typed as plain View, so any widget carrying the divider id passes the lookup, and only View
   * methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivGift;

  /**
   * Only this container is bound, not its children, so code that needs views inside it must search
   * within this layout.
   */
  @NonNull
  public final LinearLayout llHintContent;

  @NonNull
  public final TextView tvCost;

  @NonNull
  public final TextView tvGiftCount;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserMoney;

  /**
   * Parameters follow the field order, and several are TextView, so swapping tvCost and
   * tvGiftCount, for example, would compile and wire each field to the other's view.
   */
  public MoneyNotEnoughDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnClose, @NonNull View divider, @NonNull ImageView ivGift,
      @NonNull LinearLayout llHintContent, @NonNull TextView tvCost, @NonNull TextView tvGiftCount,
      @NonNull TextView tvTitle, @NonNull TextView tvUserMoney) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.divider = divider;
    this.ivGift = ivGift;
    this.llHintContent = llHintContent;
    this.tvCost = tvCost;
    this.tvGiftCount = tvGiftCount;
    this.tvTitle = tvTitle;
    this.tvUserMoney = tvUserMoney;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoneyNotEnoughDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached; if attachToParent is true, the root is added to parent
    // afterwards, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.dialog_money_not_enough, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoneyNotEnoughDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnClose;
      AppCompatButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivGift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.llHintContent;
      LinearLayout llHintContent = ViewBindings.findChildViewById(rootView, id);
      if (llHintContent == null) {
        break missingId;
      }

      id = R.id.tvCost;
      TextView tvCost = ViewBindings.findChildViewById(rootView, id);
      if (tvCost == null) {
        break missingId;
      }

      id = R.id.tvGiftCount;
      TextView tvGiftCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUserMoney;
      TextView tvUserMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvUserMoney == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast runs only after all eight lookups pass.
      return new MoneyNotEnoughDialogBinding((ConstraintLayout) rootView, btnClose, divider, ivGift,
          llHintContent, tvCost, tvGiftCount, tvTitle, tvUserMoney);
    }
    // Example: a missing tvUserMoney, with the seven views before it found, gives a message ending
    // in id/tvUserMoney.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
