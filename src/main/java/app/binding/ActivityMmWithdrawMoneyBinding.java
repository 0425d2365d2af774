/*
 * Holds typed references to the views of the activity_mm_withdraw_money layout, whose root is a
 * CoordinatorLayout. Both inflate overloads read the layout and pass its root to bind. Callers may
 * also call bind directly on a view tree they already have. bind looks up eight required children
 * by id and hands them to the constructor, which stores them in final fields. If any child is
 * absent, bind throws instead of returning a partial binding.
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

public final class ActivityMmWithdrawMoneyBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarlayout;

  @NonNull
  public final ImageView imageViewNavBack;

  @NonNull
  public final ImageView imageViewSetting;

  @NonNull
  public final ImageView imageViewSupport;

  @NonNull
  public final RelativeLayout relativeLayoutNavBack;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  public ActivityMmWithdrawMoneyBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarlayout, @NonNull ImageView imageViewNavBack,
      @NonNull ImageView imageViewSetting, @NonNull ImageView imageViewSupport,
      @NonNull RelativeLayout relativeLayoutNavBack, @NonNull TabLayout tabLayout,
      @NonNull Toolbar toolbar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBarlayout = appBarlayout;
    this.imageViewNavBack = imageViewNavBack;
    this.imageViewSetting = imageViewSetting;
    this.imageViewSupport = imageViewSupport;
    this.relativeLayoutNavBack = relativeLayoutNavBack;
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
  public static ActivityMmWithdrawMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a container and is attached
    // to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMmWithdrawMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent only supplies layout params
    // here, and attaching happens below, so bind always receives the layout's own root rather than
    // the parent.
    View root = inflater.inflate(R.layout.activity_mm_withdraw_money, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMmWithdrawMoneyBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the return and reaching the
    // error path with id still holding the id that failed. The label and the String below share a
    // name but live in separate namespaces.
    missingId: {
      id = R.id.appBarlayout;
      AppBarLayout appBarlayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarlayout == null) {
        break missingId;
      }

      id = R.id.imageView_nav_back;
      ImageView imageViewNavBack = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNavBack == null) {
        break missingId;
      }

      id = R.id.imageView_setting;
      ImageView imageViewSetting = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSetting == null) {
        break missingId;
      }

      id = R.id.imageView_support;
      ImageView imageViewSupport = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSupport == null) {
        break missingId;
      }

      id = R.id.relativeLayout_nav_back;
      RelativeLayout relativeLayoutNavBack = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutNavBack == null) {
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

      // The cast assumes the layout's root is a CoordinatorLayout. A root of any other type fails
      // here with ClassCastException, even though all eight lookups succeeded.
      return new ActivityMmWithdrawMoneyBinding((CoordinatorLayout) rootView, appBarlayout,
          imageViewNavBack, imageViewSetting, imageViewSupport, relativeLayoutNavBack, tabLayout,
          toolbar, viewPager);
    }
    // getResourceName turns the failing numeric id into its package:type/entry form for the
    // message. For example, a missing toolbar yields a name ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
