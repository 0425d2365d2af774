/*
 * Binds the activity_main layout under a CoordinatorLayout root: a shadow container, a tab host
 * with a tab widget and content frame, and an included layout bound as a nested
 * MainNavigationBinding. Both inflate overloads end in bind. bind casts the root, resolves each
 * child in a fixed order, and builds the nested binding from the included view. It throws with the
 * first missing ID's name, or returns a holder of final references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TabWidget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.BoardTabHost;
import com.zaldenex.boom.custom_view.ShadowViewGroup;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * This field holds the same object as rootView, because bind assigns both from the root view
   * passed in.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Nested binding built from the view found under main_tab; its own fields reach the children of
   * that included layout.
   */
  @NonNull
  public final MainNavigationBinding mainTab;

  @NonNull
  public final ShadowViewGroup shadowLayout;

  @NonNull
  public final FrameLayout tabcontent;

  @NonNull
  public final BoardTabHost tabhost;

  @NonNull
  public final TabWidget tabs;

  public MainActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull MainNavigationBinding mainTab,
      @NonNull ShadowViewGroup shadowLayout, @NonNull FrameLayout tabcontent,
      @NonNull BoardTabHost tabhost, @NonNull TabWidget tabs) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.mainTab = mainTab;
    this.shadowLayout = shadowLayout;
    this.tabcontent = tabcontent;
    this.tabhost = tabhost;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false leaves the inflated root detached and without container layout
    // parameters, ready for the caller to install it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so attaching happens only through the explicit addView below. A
    // true attachToParent with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup. A root of another type therefore fails with
      // ClassCastException rather than a missing-view message, and otherwise the root itself
      // becomes the coordinatorLayout field.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.main_tab;
      View mainTab = ViewBindings.findChildViewById(rootView, id);
      if (mainTab == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. Any exception it throws propagates
      // unchanged, and shadowLayout and the tab views are then never looked up.
      MainNavigationBinding binding_mainTab = MainNavigationBinding.bind(mainTab);

      id = R.id.shadowLayout;
      ShadowViewGroup shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      // These three IDs come from the platform's android.R rather than the app's R. A missing one
      // is therefore reported with the android package in its resource name.
      id = android.R.id.tabcontent;
      FrameLayout tabcontent = ViewBindings.findChildViewById(rootView, id);
      if (tabcontent == null) {
        break missingId;
      }

      id = android.R.id.tabhost;
      BoardTabHost tabhost = ViewBindings.findChildViewById(rootView, id);
      if (tabhost == null) {
        break missingId;
      }

      id = android.R.id.tabs;
      TabWidget tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // rootView is cast again here even though coordinatorLayout already holds the same cast
      // reference, so both constructor arguments are one object.
      return new MainActivityBinding((CoordinatorLayout) rootView, coordinatorLayout,
          binding_mainTab, shadowLayout, tabcontent, tabhost, tabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
