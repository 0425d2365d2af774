/*
 * Binds one poll-option row whose ConstraintLayout root contains a checkbox, a guideline, a
 * percentage text and a plain View. inflate creates the row from its layout and passes it to bind.
 * bind finds the four children in order and either builds the binding or throws naming the first
 * missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;

public final class PollOptionItemBinding
implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AppCompatCheckBox checkBox;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final TextView percentageText;
    @NonNull
    public final View percentageView;

    public PollOptionItemBinding(@NonNull ConstraintLayout constraintLayout, @NonNull AppCompatCheckBox appCompatCheckBox, @NonNull Guideline guideline, @NonNull TextView textView, @NonNull View view) {
        this.rootView = constraintLayout;
        this.checkBox = appCompatCheckBox;
        this.guideline = guideline;
        this.percentageText = textView;
        this.percentageView = view;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PollOptionItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean bl) {
        View view = layoutInflater.inflate(R.layout.view_recycle_poll_option, viewGroup, false);
        if (bl) {
            viewGroup.addView(view);
        }
        return PollOptionItemBinding.bind(view);
    }

    @NonNull
    public static PollOptionItemBinding bind(@NonNull View view) {
        // Lookup order is checkBox_option, guideline4, textView_percentage, view_percentage; n is
        // updated before each so the thrown message names whichever came first among the missing.
        int n = R.id.checkBox_option;
        missingView: {
            AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(view, R.id.checkBox_option);
            if (appCompatCheckBox == null) break missingView;
            n = R.id.guideline4;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline4);
            if (guideline == null) break missingView;
            n = R.id.textView_percentage;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.textView_percentage);
            if (textView == null) break missingView;
            n = R.id.view_percentage;
            // Unlike the three lookups above, this result is used without a cast, so the layout
            // may declare any view class under view_percentage.
            View view3 = ViewBindings.findChildViewById(view, R.id.view_percentage);
            if (view3 != null) {
                // The root is cast to ConstraintLayout here; a different root type fails with
                // ClassCastException even though all four children were found.
                return new PollOptionItemBinding((ConstraintLayout)view, appCompatCheckBox, guideline, textView, view3);
            }
        }
        // n holds the id of the first required child that was not found
        String string = "Missing required view with ID: ";
        // For example, if only textView_percentage is absent, n was set to its id just before that
        // lookup and the message ends with id/textView_percentage.
        throw new NullPointerException(string.concat(view.getResources().getResourceName(n)));
    }

}
