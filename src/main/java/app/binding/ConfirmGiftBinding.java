/*
 * Holds typed references to the views of the gift confirmation dialog layout, one field for each
 * required child plus the LinearLayout root. The only inflate overload inflates the layout, may
 * attach it to the parent, and hands the result to bind. Bind checks fifteen child ids one after
 * another and stops at the first one that is absent. The root is cast only once every child has
 * been found, so the binding handed back never has a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMUserPhotoView;

public final class ConfirmGiftBinding implements ViewBinding {

    public final LinearLayout root;
    public final AppCompatButton cancelButton;
    public final AppCompatButton yesButton;
    public final ImageView coinIcon;
    public final ImageView giftIcon;
    public final LinearLayout actionsLayout;
    public final LinearLayout giftLayout;
    public final LinearLayout targetLayout;
    public final TextView costText;
    public final TextView giftCountText;
    public final TextView confirmGiftLabel;
    public final TextView giftLabel;
    public final TextView targetUserLabel;
    public final TextView userMoneyText;
    public final TextView userNameText;
    public final MMUserPhotoView userPhotoView;

    /**
     * Stores each argument as given without checking it; only bind guarantees that every reference
     * is non-null.
     */
    public ConfirmGiftBinding(LinearLayout rootView, AppCompatButton cancelButton, AppCompatButton yesButton, ImageView coinIcon, ImageView giftIcon, LinearLayout actionsLayout, LinearLayout giftLayout, LinearLayout targetLayout, TextView costText, TextView giftCountText, TextView confirmGiftLabel, TextView giftLabel, TextView targetUserLabel, TextView userMoneyText, TextView userNameText, MMUserPhotoView userPhotoView) {
        this.root = rootView;
        this.cancelButton = cancelButton;
        this.yesButton = yesButton;
        this.coinIcon = coinIcon;
        this.giftIcon = giftIcon;
        this.actionsLayout = actionsLayout;
        this.giftLayout = giftLayout;
        this.targetLayout = targetLayout;
        this.costText = costText;
        this.giftCountText = giftCountText;
        this.confirmGiftLabel = confirmGiftLabel;
        this.giftLabel = giftLabel;
        this.targetUserLabel = targetUserLabel;
        this.userMoneyText = userMoneyText;
        this.userNameText = userNameText;
        this.userPhotoView = userPhotoView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.root;
    }

    /**
     * No single-argument overload exists, so callers always pass a parent and a flag; passing the
     * parent even when not attaching lets the inflater build layout params for the root from that
     * parent's type.
     */
    public static ConfirmGiftBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_confirm_gift, parent, false);
        // A null parent combined with attachToParent true throws at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ConfirmGiftBinding bind(View rootView) {
        // The lookup order decides which id is reported when several views are missing: if both
        // btnYes and tvCost are absent, lookups stop after btnYes returns null, so the message
        // names btnYes and tvCost is never searched.
        int id = R.id.btnCancel;
        AppCompatButton cancelButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
        if (cancelButton != null) {
            id = R.id.btnYes;
            AppCompatButton yesButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (yesButton != null) {
                id = R.id.ivCoin;
                // Each cast assumes the view found under that id has the declared type; a view of
                // another class under the same id throws ClassCastException, not the missing-view
                // error.
                ImageView coinIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (coinIcon != null) {
                    id = R.id.ivGift;
                    ImageView giftIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (giftIcon != null) {
                        id = R.id.llActions;
                        LinearLayout actionsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (actionsLayout != null) {
                            id = R.id.llGift;
                            LinearLayout giftLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (giftLayout != null) {
                                id = R.id.llTarget;
                                LinearLayout targetLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                if (targetLayout != null) {
                                    id = R.id.tvCost;
                                    TextView costText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (costText != null) {
                                        id = R.id.tvGiftCount;
                                        TextView giftCountText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (giftCountText != null) {
                                            id = R.id.tvLabelConfirmGift;
                                            TextView confirmGiftLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (confirmGiftLabel != null) {
                                                id = R.id.tvLabelGift;
                                                TextView giftLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (giftLabel != null) {
                                                    id = R.id.tvLabelTargetUser;
                                                    TextView targetUserLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (targetUserLabel != null) {
                                                        id = R.id.tvUserMoney;
                                                        TextView userMoneyText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (userMoneyText != null) {
                                                            id = R.id.tvUserName;
                                                            TextView userNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (userNameText != null) {
                                                                id = R.id.userPhotoView;
                                                                // The last lookup casts to the MMUserPhotoView
                                                                // custom view, so the layout must declare that class
                                                                // for this id.
                                                                MMUserPhotoView userPhotoView = (MMUserPhotoView) ViewBindings.findChildViewById(rootView, id);
                                                                if (userPhotoView != null) {
                                                                    // The root is cast to LinearLayout only after all
                                                                    // fifteen lookups succeed, so a root of the wrong
                                                                    // type surfaces as ClassCastException only when
                                                                    // every child is present.
                                                                    return new ConfirmGiftBinding((LinearLayout) rootView, cancelButton, yesButton, coinIcon, giftIcon, actionsLayout, giftLayout, targetLayout, costText, giftCountText, confirmGiftLabel, giftLabel, targetUserLabel, userMoneyText, userNameText, userPhotoView);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the lookup that returned null; getResourceName converts it to a
        // package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
