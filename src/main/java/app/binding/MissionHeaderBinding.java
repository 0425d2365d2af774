/*
 * Holds the views of the view_mission_header layout: a RelativeLayout root with a daily
 * RecyclerView, a daily title container, a sign-in card, a switch and a total-checked text. Both
 * inflate overloads end in bind, and the one-argument form passes a null parent with no attaching.
 * bind fetches the five children in order and builds the binding only when all are present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMNoPaddingCardView;

public final class MissionHeaderBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final RecyclerView recyclerViewDailyHeader;

    @NonNull
    public final RelativeLayout relativeLayoutDailyTitle;

    @NonNull
    public final MMNoPaddingCardView signIn;

    /**
     * This is the platform android.widget.Switch. If the element at switch_checked is of a class
     * not assignable to it, bind fails with ClassCastException when it assigns the lookup result.
     */
    @NonNull
    public final Switch switchChecked;

    @NonNull
    public final TextView textViewTotalChecked;

    public MissionHeaderBinding(@NonNull RelativeLayout rootView,
            @NonNull RecyclerView recyclerViewDailyHeader,
            @NonNull RelativeLayout relativeLayoutDailyTitle, @NonNull MMNoPaddingCardView signIn,
            @NonNull Switch switchChecked, @NonNull TextView textViewTotalChecked) {
        this.rootView = rootView;
        this.recyclerViewDailyHeader = recyclerViewDailyHeader;
        this.relativeLayoutDailyTitle = relativeLayoutDailyTitle;
        this.signIn = signIn;
        this.switchChecked = switchChecked;
        this.textViewTotalChecked = textViewTotalChecked;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MissionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_width and layout_height are not turned into layout
        // params until the root is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MissionHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only supplies layout params. Attaching is left to the check below,
        // so bind always gets the RelativeLayout root.
        View root = inflater.inflate(R.layout.view_mission_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MissionHeaderBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required child that is missing.
        int id;
        missingId: {
            // This order decides which id the exception names when several are missing, and
            // recyclerView_daily_header is checked first.
            id = R.id.recyclerView_daily_header;
            RecyclerView recyclerViewDailyHeader = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewDailyHeader == null) {
                break missingId;
            }

            id = R.id.relativeLayout_daily_title;
            RelativeLayout relativeLayoutDailyTitle = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayoutDailyTitle == null) {
                break missingId;
            }

            id = R.id.signIn;
            MMNoPaddingCardView signIn = ViewBindings.findChildViewById(rootView, id);
            if (signIn == null) {
                break missingId;
            }

            id = R.id.switch_checked;
            Switch switchChecked = ViewBindings.findChildViewById(rootView, id);
            if (switchChecked == null) {
                break missingId;
            }

            id = R.id.textView_total_checked;
            TextView textViewTotalChecked = ViewBindings.findChildViewById(rootView, id);
            if (textViewTotalChecked == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only here, after all five children are found.
            return new MissionHeaderBinding((RelativeLayout) rootView, recyclerViewDailyHeader,
                    relativeLayoutDailyTitle, signIn, switchChecked, textViewTotalChecked);
        }
        // For example, if only signIn is absent, the three earlier lookups pass, id is left as
        // R.id.signIn, and the message ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
