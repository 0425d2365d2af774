/*
 * Binds a single income-history row: a LinearLayout root holding a diamond-count text and a time
 * text. inflate builds the row from its layout and hands it to bind, which requires both texts and
 * throws naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;

public final class IncomeHistoryItemBinding
implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView incomeDiamondCount;
    @NonNull
    public final TextView incomeHistoryTime;

    /**
     * The first TextView becomes incomeDiamondCount and the second incomeHistoryTime; both have
     * the same type, so swapping the arguments would compile silently.
     */
    public IncomeHistoryItemBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = linearLayout;
        this.incomeDiamondCount = textView;
        this.incomeHistoryTime = textView2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static IncomeHistoryItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean bl) {
        View view = layoutInflater.inflate(R.layout.recycle_item_view_income_history, viewGroup, false);
        if (bl) {
            viewGroup.addView(view);
        }
        return IncomeHistoryItemBinding.bind(view);
    }

    @NonNull
    public static IncomeHistoryItemBinding bind(@NonNull View view) {
        int n = R.id.textView_incomeDiamondCount;
        missingView: {
            // The diamond-count lookup lands in textView2 and the time in textView, so the
            // constructor call below reverses the local names to keep fields matched.
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.textView_incomeDiamondCount);
            if (textView2 == null) break missingView;
            n = R.id.textView_incomeHistoryTime;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.textView_incomeHistoryTime);
            if (textView != null) {
                // Reached only when both children exist; the root must be a LinearLayout or the
                // cast throws.
                return new IncomeHistoryItemBinding((LinearLayout)view, textView2, textView);
            }
        }
        // n holds the id of the first required child that was not found
        String string = "Missing required view with ID: ";
        throw new NullPointerException(string.concat(view.getResources().getResourceName(n)));
    }

}
