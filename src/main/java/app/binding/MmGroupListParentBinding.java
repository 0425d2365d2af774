/*
 * Gives typed access to the tab strip, toolbar, pager and search views of the
 * activity_mmgroup_list_parent layout. Callers inflate through either overload or pass an existing
 * tree to bind. bind resolves five children in a fixed order and builds the binding only when all
 * of them are found; otherwise it throws, naming the first missing id. Nothing is cached between
 * calls, so each bind repeats the lookups.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.bc3ts.baoliao.R;
import com.google.android.material.tabs.TabLayout;

public final class MmGroupListParentBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Declared as a TextView, so the view with id view_search must be a TextView or a subclass, or
   * bind fails on the implicit cast.
   */
  @NonNull
  public final TextView searchView;

  @NonNull
  public final RelativeLayout searchForClickLayout;

  public MmGroupListParentBinding(@NonNull CoordinatorLayout rootView, @NonNull TabLayout tabs,
      @NonNull Toolbar toolbar, @NonNull ViewPager viewPager, @NonNull TextView searchView,
      @NonNull RelativeLayout searchForClickLayout) {
    this.rootView = rootView;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
    this.searchView = searchView;
    this.searchForClickLayout = searchForClickLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MmGroupListParentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the root's XML layout params have no
    // container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MmGroupListParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mmgroup_list_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MmGroupListParentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Looked up under viewPager1, an id that does not match the field name.
      id = R.id.viewPager1;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.view_search;
      TextView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.view_searchForClick;
      RelativeLayout searchForClickLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchForClickLayout == null) {
        break missingId;
      }

      return new MmGroupListParentBinding((CoordinatorLayout) rootView, tabs, toolbar, viewPager,
          searchView, searchForClickLayout);
    }
    // For example, if the tabs are present but the toolbar is absent, id still equals R.id.toolbar
    // here and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
