/*
 * Binds the user-profile fragment layout, whose top-level view is a SwipeRefreshLayout, to typed
 * fields for its app bar, floating button, toolbar, profile view, tab strip and pager. inflate
 * creates the layout and passes it to bind, which looks up six children in order and throws on the
 * first one absent. Both rootView and swipeRefresh refer to that same top-level view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.bc3ts.baoliao.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.zaldenex.boom.custom_view.MMUserProfileView;

public final class FragmentUserProfileBinding
implements ViewBinding {
    @NonNull
    public final SwipeRefreshLayout rootView;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final FloatingActionButton fab;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final MMUserProfileView userProfileView;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;

    public FragmentUserProfileBinding(@NonNull SwipeRefreshLayout rootView, @NonNull AppBarLayout appBar, @NonNull FloatingActionButton fab, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull Toolbar toolbar, @NonNull MMUserProfileView userProfileView, @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.fab = fab;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
        this.userProfileView = userProfileView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean bl) {
        // The parent, when given, only supplies layout parameters here; attachment happens below
        // when bl is true.
        View view = layoutInflater.inflate(R.layout.fragment_user_profile, viewGroup, false);
        if (bl) {
            viewGroup.addView(view);
        }
        return FragmentUserProfileBinding.bind(view);
    }

    @NonNull
    public static FragmentUserProfileBinding bind(@NonNull View view) {
        // Lookups run appBarlayout, fab, toolbar, userProfileView, userTabLayout, viewPager; n is
        // advanced before each so a failure reports that child's name.
        int n = R.id.appBarlayout;
        missingView: {
            AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.appBarlayout);
            if (appBarLayout == null) break missingView;
            n = R.id.fab;
            FloatingActionButton floatingActionButton = (FloatingActionButton) ViewBindings.findChildViewById(view, R.id.fab);
            if (floatingActionButton == null) break missingView;
            // The root cast happens only after the first two children are found, so a layout
            // missing appBarlayout reports that id even if its root is not a SwipeRefreshLayout; a
            // wrong root type with both present throws ClassCastException.
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout)view;
            n = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
            if (toolbar == null) break missingView;
            n = R.id.userProfileView;
            MMUserProfileView mMUserProfileView = (MMUserProfileView) ViewBindings.findChildViewById(view, R.id.userProfileView);
            if (mMUserProfileView == null) break missingView;
            // The field is named tabLayout but the id looked up is userTabLayout, so renaming the
            // id in the layout must be matched here, not in the field name.
            n = R.id.userTabLayout;
            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, R.id.userTabLayout);
            if (tabLayout == null) break missingView;
            n = R.id.viewPager;
            ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(view, R.id.viewPager);
            if (viewPager != null) {
                // swipeRefreshLayout fills both the rootView and swipeRefresh slots, so getRoot
                // and swipe-to-refresh callers act on one view.
                return new FragmentUserProfileBinding(swipeRefreshLayout, appBarLayout, floatingActionButton, swipeRefreshLayout, toolbar, mMUserProfileView, tabLayout, viewPager);
            }
        }
        // n holds the id of the first required child that was not found
        String string = "Missing required view with ID: ";
        throw new NullPointerException(string.concat(view.getResources().getResourceName(n)));
    }

}
