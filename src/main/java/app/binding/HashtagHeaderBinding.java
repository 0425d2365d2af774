/*
 * Binds the hashtag header layout, a LinearLayout with a TabLayout and an ImageView toggle, to
 * final fields. The one-argument inflate creates it with no parent, the three-argument one can add
 * it to a parent, and both end in bind, which throws rather than return a partly filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of the hashtag post list header: the sort tabs and the layout toggle.
 */
public final class HashtagHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ImageView layoutToggle;

  public HashtagHeaderBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout,
      @NonNull ImageView layoutToggle) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.layoutToggle = layoutToggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HashtagHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HashtagHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent here, even when not attaching, lets the inflater build layout params of the
    // parent's type for the header root.
    View root = inflater.inflate(R.layout.view_hashtag_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HashtagHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.layout_toggle;
      ImageView layoutToggle = ViewBindings.findChildViewById(rootView, id);
      if (layoutToggle == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout; a header layout with another root type throws
      // ClassCastException at this point.
      return new HashtagHeaderBinding((LinearLayout) rootView, tabLayout, layoutToggle);
    }
    // id still holds the id whose lookup failed, since each step assigns id before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
