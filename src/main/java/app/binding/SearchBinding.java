/*
 * Binds the search screen layout: a CoordinatorLayout root with a search field, tab layout,
 * toolbar, cancel image and view pager. Both inflate overloads inflate the layout and delegate to
 * bind, which locates the five required children and returns a fully populated, immutable binding.
 * If any child is absent, bind throws, naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.bc3ts.baoliao.R;
import com.google.android.material.tabs.TabLayout;

public final class SearchBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  public final EditText searchEditText;

  public final TabLayout tabLayout;

  public final Toolbar toolbar;

  public final ImageView cancelSearchImage;

  public final ViewPager viewPager;

  public SearchBinding(CoordinatorLayout rootView, EditText searchEditText,
      TabLayout tabLayout, Toolbar toolbar, ImageView cancelSearchImage,
      ViewPager viewPager) {
    this.rootView = rootView;
    this.searchEditText = searchEditText;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.cancelSearchImage = cancelSearchImage;
    this.viewPager = viewPager;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static SearchBinding inflate(LayoutInflater inflater) {
    // No parent means the root is detached and lacks container layout parameters.
    return inflate(inflater, null, false);
  }

  public static SearchBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches separately below, so a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // After a break, id names the missing view. For example, if tabLayout is absent, only
      // editText_search has been found and the error reports tabLayout.
      id = R.id.editText_search;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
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

      id = R.id.view_cancelSearch;
      // The view under view_cancelSearch must be an ImageView or subclass; another class fails
      // with ClassCastException before the null check.
      ImageView cancelSearchImage = ViewBindings.findChildViewById(rootView, id);
      if (cancelSearchImage == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // The layout's pager must be the androidx ViewPager class named in the imports or a subclass
      // of it.
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new SearchBinding((CoordinatorLayout) rootView, searchEditText, tabLayout, toolbar,
          cancelSearchImage, viewPager);
    }
    // Produces the full package:type/entry name of the failing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
