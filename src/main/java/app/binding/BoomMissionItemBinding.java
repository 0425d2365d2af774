/*
 * Wraps one inflated mission-item row and exposes its fifteen views as final fields, so callers
 * reach them without repeated lookups. inflate builds the row from its layout resource, optionally
 * adds it to a parent, then hands it to bind. bind looks up the fourteen required children in a
 * fixed order and either constructs the binding or throws. The binding holds no state beyond these
 * view references, all set once in the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;

public final class BoomMissionItemBinding
implements ViewBinding {
    /**
     * The row's own top-level view, which bind casts to LinearLayout; every other field is a
     * descendant found by id.
     */
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ImageView missionImage;
    @NonNull
    public final LinearLayout rewardLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RelativeLayout buttonLayout;
    @NonNull
    public final RelativeLayout missionTypeLayout;
    @NonNull
    public final TextView missionCompleteText;
    @NonNull
    public final TextView missionCountText;
    @NonNull
    public final TextView missionDoneText;
    @NonNull
    public final TextView missionExpText;
    @NonNull
    public final TextView missionGoText;
    @NonNull
    public final TextView missionNameText;
    @NonNull
    public final TextView missionRewardText;
    @NonNull
    public final TextView missionTotalText;
    @NonNull
    public final TextView missionTypeText;

    /**
     * Stores each view as given; nine parameters share the TextView type, so passing them out of
     * order still compiles but binds the wrong text to each field, and bind's call fixes the order
     * from missionCompleteText through missionTypeText.
     */
    public BoomMissionItemBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull LinearLayout linearLayout2, @NonNull ProgressBar progressBar, @NonNull RelativeLayout relativeLayout, @NonNull RelativeLayout relativeLayout2, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7, @NonNull TextView textView8, @NonNull TextView textView9) {
        this.rootView = linearLayout;
        this.missionImage = imageView;
        this.rewardLayout = linearLayout2;
        this.progressBar = progressBar;
        this.buttonLayout = relativeLayout;
        this.missionTypeLayout = relativeLayout2;
        this.missionCompleteText = textView;
        this.missionCountText = textView2;
        this.missionDoneText = textView3;
        this.missionExpText = textView4;
        this.missionGoText = textView5;
        this.missionNameText = textView6;
        this.missionRewardText = textView7;
        this.missionTotalText = textView8;
        this.missionTypeText = textView9;
    }

    /**
     * Satisfies ViewBinding by returning the same LinearLayout received as the first constructor
     * argument.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static BoomMissionItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean bl) {
        // Inflating with attachToRoot false still lets the parent supply layout parameters for the
        // root, but leaves attaching to the explicit addView below.
        View view = layoutInflater.inflate(R.layout.view_recycle_boom_mission_item, viewGroup, false);
        // When bl is true the row is appended as the parent's last child before binding; when
        // false the caller adds it later.
        if (bl) {
            viewGroup.addView(view);
        }
        return BoomMissionItemBinding.bind(view);
    }

    @NonNull
    public static BoomMissionItemBinding bind(@NonNull View view) {
        // n is set to each id just before its lookup, so at any break it names the child that
        // failed; it starts at the first id because imageView_mission is checked first.
        int n = R.id.imageView_mission;
        // Any missing child breaks out of this labeled block and falls through to the throw,
        // skipping the remaining lookups; only a complete set of fourteen children reaches the
        // return.
        missingView: {
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.imageView_mission);
            if (imageView == null) break missingView;
            n = R.id.linearLayout_reward;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linearLayout_reward);
            if (linearLayout == null) break missingView;
            n = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBar);
            if (progressBar == null) break missingView;
            n = R.id.relativeLayout_button;
            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.relativeLayout_button);
            if (relativeLayout == null) break missingView;
            n = R.id.relative_mission_type;
            RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.relative_mission_type);
            if (relativeLayout2 == null) break missingView;
            n = R.id.textView_mission_complete;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.textView_mission_complete);
            if (textView2 == null) break missingView;
            n = R.id.textView_mission_count;
            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.textView_mission_count);
            if (textView3 == null) break missingView;
            n = R.id.textView_mission_done;
            TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.textView_mission_done);
            if (textView4 == null) break missingView;
            n = R.id.textView_mission_exp;
            TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.textView_mission_exp);
            if (textView5 == null) break missingView;
            n = R.id.textView_mission_go;
            TextView textView6 = (TextView) ViewBindings.findChildViewById(view, R.id.textView_mission_go);
            if (textView6 == null) break missingView;
            n = R.id.textView_mission_name;
            TextView textView7 = (TextView) ViewBindings.findChildViewById(view, R.id.textView_mission_name);
            if (textView7 == null) break missingView;
            n = R.id.textView_mission_reward;
            TextView textView8 = (TextView) ViewBindings.findChildViewById(view, R.id.textView_mission_reward);
            if (textView8 == null) break missingView;
            n = R.id.textView_mission_total;
            TextView textView9 = (TextView) ViewBindings.findChildViewById(view, R.id.textView_mission_total);
            if (textView9 == null) break missingView;
            n = R.id.textView_mission_type;
            TextView textView10 = (TextView) ViewBindings.findChildViewById(view, R.id.textView_mission_type);
            if (textView10 != null) {
                // The root view itself is cast to LinearLayout, so a layout whose top element is
                // another type fails here with ClassCastException rather than the missing-view
                // error.
                return new BoomMissionItemBinding((LinearLayout)view, imageView, linearLayout, progressBar, relativeLayout, relativeLayout2, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10);
            }
        }
        // n holds the id of the first required child that was not found
        String string = "Missing required view with ID: ";
        // getResourceName turns the numeric id into its full package:type/entry name, so for a
        // missing mission name the message ends in id/textView_mission_name.
        throw new NullPointerException(string.concat(view.getResources().getResourceName(n)));
    }

}
