/*
 * Holds typed references to the views of the auto-follow settings layout, either by inflating that
 * layout or by binding a view tree that is already inflated. Both inflate overloads end in bind.
 * Bind looks up each required child by id in a fixed order, then either returns a fully filled
 * binding or throws an exception that names the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;

public final class AutoFollowSettingBinding implements ViewBinding {

    public final CoordinatorLayout root;
    /**
     * Holds the same CoordinatorLayout object as root, because bind passes the cast root view for
     * both constructor arguments.
     */
    public final CoordinatorLayout coordinatorLayout;
    public final LinearLayout rateLayout;
    public final Switch autoFollowSwitch;
    public final TextView autoFollowName;
    public final Toolbar toolbar;
    public final FrameLayout progressContainer;

    public AutoFollowSettingBinding(CoordinatorLayout rootView, CoordinatorLayout coordinatorLayout, LinearLayout rateLayout, Switch autoFollowSwitch, TextView autoFollowName, Toolbar toolbar, FrameLayout progressContainer) {
        this.root = rootView;
        this.coordinatorLayout = coordinatorLayout;
        this.rateLayout = rateLayout;
        this.autoFollowSwitch = autoFollowSwitch;
        this.autoFollowName = autoFollowName;
        this.toolbar = toolbar;
        this.progressContainer = progressContainer;
    }

    @Override // androidx.viewbinding.ViewBinding
    public CoordinatorLayout getRoot() {
        return this.root;
    }

    public static AutoFollowSettingBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToParent false, the returned root has no parent, so the
        // caller must place it in a hierarchy.
        return inflate(inflater, null, false);
    }

    public static AutoFollowSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_mmauto_follow_setting, parent, false);
        // The layout is always inflated with attachToRoot false and then added by hand, so bind
        // receives the inflated root rather than the parent; a null parent with attachToParent
        // true throws at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AutoFollowSettingBinding bind(View rootView) {
        // The cast runs before any lookup, so a root that is not a CoordinatorLayout throws
        // ClassCastException instead of the missing-view error.
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;
        // id is reassigned before each lookup, so it still holds the failing id when a lookup
        // returns null; a missing switch, for example, leaves R.id.switch_auto_follow_config here.
        int id = R.id.linearLayout_rate;
        LinearLayout rateLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (rateLayout != null) {
            id = R.id.switch_auto_follow_config;
            Switch autoFollowSwitch = (Switch) ViewBindings.findChildViewById(rootView, id);
            if (autoFollowSwitch != null) {
                id = R.id.textView_selectable_auto_follow_name;
                TextView autoFollowName = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (autoFollowName != null) {
                    id = R.id.toolbar;
                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                    if (toolbar != null) {
                        id = R.id.view_progress;
                        FrameLayout progressContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                        if (progressContainer != null) {
                            return new AutoFollowSettingBinding(coordinatorLayout, coordinatorLayout, rateLayout, autoFollowSwitch, autoFollowName, toolbar, progressContainer);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the held id into a
        // package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
