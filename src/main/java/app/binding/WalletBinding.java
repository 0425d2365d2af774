/*
 * Gives typed access to the activity_wallet layout, a LinearLayout root whose descendants include
 * a CoordinatorLayout, an AppBarLayout, an image, a TabLayout, description and remain texts, a
 * Toolbar, an action container and a ViewPager. Here, unlike layouts whose root is itself a
 * CoordinatorLayout, coordinatorLayout is a separate descendant found by id. Both inflate
 * overloads lead to bind. bind resolves nine ids in order and either returns a filled binding or
 * throws for the first one that is absent.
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
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.bc3ts.baoliao.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class WalletBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    /**
     * Looked up by R.id.coordinatorLayout below the root, so this is a different object from
     * rootView.
     */
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView textViewDescription;

    @NonNull
    public final TextView textViewRemain;

    @NonNull
    public final Toolbar toolbar;

    /**
     * A RelativeLayout read from view_action. It is the only container field here besides the
     * layouts and the pager.
     */
    @NonNull
    public final RelativeLayout viewAction;

    @NonNull
    public final ViewPager viewPager;

    public WalletBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBarLayout,
            @NonNull CoordinatorLayout coordinatorLayout, @NonNull ImageView imageView,
            @NonNull TabLayout tabLayout, @NonNull TextView textViewDescription,
            @NonNull TextView textViewRemain, @NonNull Toolbar toolbar,
            @NonNull RelativeLayout viewAction, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.imageView = imageView;
        this.tabLayout = tabLayout;
        this.textViewDescription = textViewDescription;
        this.textViewRemain = textViewRemain;
        this.toolbar = toolbar;
        this.viewAction = viewAction;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WalletBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's own size attributes are not applied as layout params until it
        // is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is set to false so that bind receives the LinearLayout root. A given parent only
        // supplies layout params, and attaching follows below.
        View root = inflater.inflate(R.layout.activity_wallet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WalletBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required child that is missing.
        int id;
        missingId: {
            // The order runs from appBarLayout to viewPager. For example, with both toolbar and
            // viewPager missing, only toolbar is reported.
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.coordinatorLayout;
            CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
            if (coordinatorLayout == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.textView_description;
            TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
            if (textViewDescription == null) {
                break missingId;
            }

            id = R.id.textView_remain;
            TextView textViewRemain = ViewBindings.findChildViewById(rootView, id);
            if (textViewRemain == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.view_action;
            RelativeLayout viewAction = ViewBindings.findChildViewById(rootView, id);
            if (viewAction == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The LinearLayout cast happens only after all nine children are found. A root of
            // another type with every child present fails here.
            return new WalletBinding((LinearLayout) rootView, appBarLayout, coordinatorLayout,
                    imageView, tabLayout, textViewDescription, textViewRemain, toolbar, viewAction,
                    viewPager);
        }
        // For example, if textView_remain is absent, id was last set to R.id.textView_remain, and
        // the message ends with that id's full resource name in package:id/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
