/*
 * Provides typed fields for the activity_mmgroup_list layout, whose CoordinatorLayout root holds
 * two RecyclerViews, a SwipeRefreshLayout, a TabLayout, a Toolbar, a ViewPager and two search
 * views. inflate creates the tree and passes it to bind. bind resolves eight ids in turn and
 * either returns a filled binding or throws on the first one that is absent. Some field names
 * differ from the ids they are read from, so when editing the layout, use the id named in bind,
 * not the field name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.bc3ts.baoliao.R;
import com.google.android.material.tabs.TabLayout;

public final class MmGroupListBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RecyclerView recyclerViewJoin;

    /**
     * This field is read from the id swipRefreshLayout, not swipeRefreshLayout. Renaming only one
     * side makes bind throw.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * This field is read from the id tab, not tabLayout.
     */
    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Typed as TextView despite its view_ prefix, so the element under view_search must be a
     * TextView or a subclass of it.
     */
    @NonNull
    public final TextView viewSearch;

    /**
     * This is a separate RelativeLayout from viewSearch, looked up by its own id
     * view_searchForClick.
     */
    @NonNull
    public final RelativeLayout viewSearchForClick;

    public MmGroupListBinding(@NonNull CoordinatorLayout rootView,
            @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerViewJoin,
            @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TabLayout tabLayout,
            @NonNull Toolbar toolbar, @NonNull ViewPager viewPager, @NonNull TextView viewSearch,
            @NonNull RelativeLayout viewSearchForClick) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.recyclerViewJoin = recyclerViewJoin;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
        this.viewSearch = viewSearch;
        this.viewSearchForClick = viewSearchForClick;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MmGroupListBinding inflate(@NonNull LayoutInflater inflater) {
        // The null parent and false flag give a root with no layout params that is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MmGroupListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes layout params here. Attaching happens below, so bind receives the
        // CoordinatorLayout root rather than the parent.
        View root = inflater.inflate(R.layout.activity_mmgroup_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MmGroupListBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required child that is missing.
        int id;
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.recyclerView_join;
            RecyclerView recyclerViewJoin = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewJoin == null) {
                break missingId;
            }

            // For example, if the layout renames this element's id to swipeRefreshLayout,
            // R.id.swipRefreshLayout is no longer found here and the message names
            // swipRefreshLayout.
            id = R.id.swipRefreshLayout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            id = R.id.tab;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.view_search;
            TextView viewSearch = ViewBindings.findChildViewById(rootView, id);
            if (viewSearch == null) {
                break missingId;
            }

            id = R.id.view_searchForClick;
            RelativeLayout viewSearchForClick = ViewBindings.findChildViewById(rootView, id);
            if (viewSearchForClick == null) {
                break missingId;
            }

            // The cast to CoordinatorLayout runs only after all eight children are found.
            return new MmGroupListBinding((CoordinatorLayout) rootView, recyclerView,
                    recyclerViewJoin, swipeRefreshLayout, tabLayout, toolbar, viewPager,
                    viewSearch, viewSearchForClick);
        }
        // id holds whichever constant was assigned just before the failing lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
