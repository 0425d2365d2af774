/*
 * Binds the view_recycle_select_subscription_money layout: a LinearLayout root with a
 * RelativeLayout and a money TextView. Only the three-argument inflate is offered. It creates the
 * root, and bind then fetches the two children, throwing with the missing id if either is absent.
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

public final class SelectSubscriptionMoneyBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Read from the generic id relativeLayout. The lookup searches the views below the root and
     * returns the first match, so the value depends on which element with that id comes first in
     * the tree.
     */
    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final TextView textViewMoney;

    public SelectSubscriptionMoneyBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout relativeLayout, @NonNull TextView textViewMoney) {
        this.rootView = rootView;
        this.relativeLayout = relativeLayout;
        this.textViewMoney = textViewMoney;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectSubscriptionMoneyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, supplies layout params for the root. Attaching is deferred so
        // that bind gets the LinearLayout itself.
        View root = inflater.inflate(R.layout.view_recycle_select_subscription_money, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectSubscriptionMoneyBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required child that is missing.
        int id;
        missingId: {
            // relativeLayout is checked before textView_money, so if both are missing, the message
            // names relativeLayout.
            id = R.id.relativeLayout;
            RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout == null) {
                break missingId;
            }

            id = R.id.textView_money;
            TextView textViewMoney = ViewBindings.findChildViewById(rootView, id);
            if (textViewMoney == null) {
                break missingId;
            }

            // The LinearLayout cast runs only after both children are found.
            return new SelectSubscriptionMoneyBinding((LinearLayout) rootView, relativeLayout,
                    textViewMoney);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
