/*
 * Binds the views of layout activity_mmachievement: an app bar, toolbar, tab layout, view pager,
 * two image views, a nav-back container and an MMEmptyHolderView. Either inflate overload builds
 * the view tree and passes it to bind, or a caller with an existing tree calls bind directly. bind
 * resolves all eight children in a fixed order and builds an instance only when every one is
 * found. A missing child throws a NullPointerException that names its resource, so an instance
 * never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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
import com.zaldenex.boom.custom_view.MMEmptyHolderView;

public final class ActivityMmAchievementBinding implements ViewBinding {
  /**
   * This is the layout's root itself; bind casts the given view to this type rather than looking
   * it up.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView navBackImage;

  @NonNull
  public final ImageView supportImage;

  /**
   * Bound from R.id.mmEmptyHolderView.
   */
  @NonNull
  public final MMEmptyHolderView emptyHolderView;

  /**
   * Bound from R.id.relativeLayout_nav_back, a separate view from navBackImage, which comes from
   * R.id.imageView_nav_back.
   */
  @NonNull
  public final RelativeLayout navBackLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  public ActivityMmAchievementBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView navBackImage,
      @NonNull ImageView supportImage, @NonNull MMEmptyHolderView emptyHolderView,
      @NonNull RelativeLayout navBackLayout, @NonNull TabLayout tabLayout,
      @NonNull Toolbar toolbar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.navBackImage = navBackImage;
    this.supportImage = supportImage;
    this.emptyHolderView = emptyHolderView;
    this.navBackLayout = navBackLayout;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMmAchievementBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMmAchievementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater uses parent only to build layout
    // parameters and the addView below does the attach. parent must be non-null whenever
    // attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.activity_mmachievement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMmAchievementBinding bind(@NonNull View rootView) {
    // id always holds the resource id of the lookup in progress, so after a break it names the
    // first view that was not found.
    int id;
    // Any failed lookup breaks out of this labelled block straight to the throw below; a
    // successful run never reaches the throw because the block ends in a return.
    missingId: {
      id = R.id.appBarlayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.imageView_nav_back;
      ImageView navBackImage = ViewBindings.findChildViewById(rootView, id);
      if (navBackImage == null) {
        break missingId;
      }

      id = R.id.imageView_support;
      ImageView supportImage = ViewBindings.findChildViewById(rootView, id);
      if (supportImage == null) {
        break missingId;
      }

      id = R.id.mmEmptyHolderView;
      MMEmptyHolderView emptyHolderView = ViewBindings.findChildViewById(rootView, id);
      if (emptyHolderView == null) {
        break missingId;
      }

      id = R.id.relativeLayout_nav_back;
      RelativeLayout navBackLayout = ViewBindings.findChildViewById(rootView, id);
      if (navBackLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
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

      // The cast throws ClassCastException if the root passed to bind is not a CoordinatorLayout.
      return new ActivityMmAchievementBinding((CoordinatorLayout) rootView, appBarLayout,
          navBackImage, supportImage, emptyHolderView, navBackLayout, tabLayout, toolbar, viewPager);
    }
    // Example: if the app bar and nav-back image are found but imageView_support is absent, id
    // equals R.id.imageView_support and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
