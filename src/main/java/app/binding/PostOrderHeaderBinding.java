/*
 * Binds the view_post_order_header layout, a linear header holding the sort tab strip and the
 * layout-switch image. bind looks up both children by id and fails with the missing id's resource
 * name if either is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.google.android.material.tabs.TabLayout;

public final class PostOrderHeaderBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TabLayout sortTypeTabs;

  public final ImageView switchLayout;

  public PostOrderHeaderBinding(LinearLayout rootView,
      TabLayout sortTypeTabs, ImageView switchLayout) {
    this.rootView = rootView;
    this.sortTypeTabs = sortTypeTabs;
    this.switchLayout = switchLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and false, so nothing is attached and no parent layout params apply.
   */
  public static PostOrderHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PostOrderHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_post_order_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PostOrderHeaderBinding bind(View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // The tab strip is looked up first, so if both views are missing the error names
      // tabLayout_postSortType.
      id = R.id.tabLayout_postSortType;
      TabLayout sortTypeTabs = ViewBindings.findChildViewById(rootView, id);
      if (sortTypeTabs == null) {
        break missingId;
      }

      id = R.id.view_switchLayout;
      ImageView switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLayout == null) {
        break missingId;
      }

      // The root cast happens only after both lookups succeed. A root that is not a LinearLayout
      // throws ClassCastException here.
      return new PostOrderHeaderBinding((LinearLayout) rootView, sortTypeTabs, switchLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
