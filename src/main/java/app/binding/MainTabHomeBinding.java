/*
 * Inflates the activity_mmdating_home_tab layout and binds its CoordinatorLayout root and eight
 * more fields, one of them a nested binding. Both inflate overloads end in bind, which looks up
 * children in a fixed order. The lookups mix app ids with the platform ids android.R.id.tabcontent
 * and android.R.id.tabs. The mainTab child is found as a plain View and passed to
 * MainTabBarBinding.bind, and any exception from that call propagates out of this bind. Otherwise,
 * the first missing id ends binding with a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TabWidget;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.google.android.material.appbar.AppBarLayout;
import com.zaldenex.boom.custom_view.BoardTabHost;
import com.zaldenex.boom.custom_view.MMNoPaddingCardView;

public final class MainTabHomeBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  public final AppBarLayout appBar;

  public final CoordinatorLayout coordinator;

  /**
   * A nested binding built from the mainTab child view, rather than a view itself.
   */
  public final MainTabBarBinding mainTab;

  public final MMNoPaddingCardView shadowLayout;

  public final FrameLayout tabContent;

  public final BoardTabHost tabHost;

  public final TabWidget tabs;

  public final Toolbar toolbar;

  public MainTabHomeBinding(CoordinatorLayout rootView, AppBarLayout appBar,
      CoordinatorLayout coordinator, MainTabBarBinding mainTab,
      MMNoPaddingCardView shadowLayout, FrameLayout tabContent,
      BoardTabHost tabHost, TabWidget tabs, Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.coordinator = coordinator;
    this.mainTab = mainTab;
    this.shadowLayout = shadowLayout;
    this.tabContent = tabContent;
    this.tabHost = tabHost;
    this.tabs = tabs;
    this.toolbar = toolbar;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static MainTabHomeBinding inflate(LayoutInflater inflater) {
    // Delegates with a null parent, so attaching must stay false.
    return inflate(inflater, null, false);
  }

  public static MainTabHomeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the next step, and a parent, if given, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.activity_mmdating_home_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MainTabHomeBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.appBarlayout;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The root is the coordinator; the cast throws ClassCastException for another root type
      // before any later id is checked.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.mainTab;
      View mainTab = ViewBindings.findChildViewById(rootView, id);
      if (mainTab == null) {
        break missingId;
      }
      // Runs only after the null check, so MainTabBarBinding.bind never receives null; exceptions
      // it throws are not turned into the missing-id message.
      MainTabBarBinding binding_mainTab = MainTabBarBinding.bind(mainTab);

      id = R.id.shadowLayout;
      MMNoPaddingCardView shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      // Platform ids go through the same check as app ids, so a missing tabcontent or tabs child
      // also ends in the missing-id exception.
      id = android.R.id.tabcontent;
      FrameLayout tabContent = ViewBindings.findChildViewById(rootView, id);
      if (tabContent == null) {
        break missingId;
      }

      id = R.id.tabhost;
      BoardTabHost tabHost = ViewBindings.findChildViewById(rootView, id);
      if (tabHost == null) {
        break missingId;
      }

      id = android.R.id.tabs;
      TabWidget tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new MainTabHomeBinding((CoordinatorLayout) rootView, appBar, coordinator, binding_mainTab, shadowLayout, tabContent, tabHost, tabs, toolbar);
    }
    // id still holds the lookup that failed, for example toolbar when every earlier child is
    // present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
