/*
 * Wraps the view_media_pager layout: a view pager, a page indicator, a photo count label and the
 * frames that hold them. inflate creates the layout and passes it to bind. bind checks the
 * children in a fixed order and casts the root to RelativeLayout. It returns the holder when every
 * child exists, and otherwise throws with the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.bc3ts.baoliao.R;
import com.dralafen.PageIndicatorView;

public final class MediaPagerBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final PageIndicatorView pageIndicator;

  public final FrameLayout pageIndicatorFrame;

  /**
   * Refers to the same RelativeLayout object as rootView.
   */
  public final RelativeLayout container;

  public final TextView photoCount;

  public final FrameLayout photoCountFrame;

  public final ViewPager viewPager;

  public MediaPagerBinding(RelativeLayout rootView, PageIndicatorView pageIndicator,
      FrameLayout pageIndicatorFrame, RelativeLayout container,
      TextView photoCount, FrameLayout photoCountFrame,
      ViewPager viewPager) {
    this.rootView = rootView;
    this.pageIndicator = pageIndicator;
    this.pageIndicatorFrame = pageIndicatorFrame;
    this.container = container;
    this.photoCount = photoCount;
    this.photoCountFrame = photoCountFrame;
    this.viewPager = viewPager;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static MediaPagerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only sizes the root; the manual addView below runs only when
    // attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_media_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MediaPagerBinding bind(View rootView) {
    int id;
    // id is updated before each lookup, so after a break it identifies exactly the view that
    // returned null.
    missingId: {
      id = R.id.pageIndicatorView;
      // The indicator's class comes from outside the Android libraries; bind only requires that a
      // view with this ID exists and can be assigned to that type.
      PageIndicatorView pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.pageIndicatorViewFrame;
      FrameLayout pageIndicatorFrame = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicatorFrame == null) {
        break missingId;
      }

      // This cast comes after the two indicator lookups, so a missing indicator is reported as a
      // missing view even when the root is not a RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.textView_photoCount;
      TextView photoCount = ViewBindings.findChildViewById(rootView, id);
      if (photoCount == null) {
        break missingId;
      }

      // Despite the textView prefix in its ID, this child is assigned to a FrameLayout; a view of
      // another class under this ID fails with ClassCastException.
      id = R.id.textView_photoCountFrame;
      FrameLayout photoCountFrame = ViewBindings.findChildViewById(rootView, id);
      if (photoCountFrame == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // All five lookups have succeeded by this point, so the holder never contains a null child.
      return new MediaPagerBinding((RelativeLayout) rootView, pageIndicator, pageIndicatorFrame,
          container, photoCount, photoCountFrame, viewPager);
    }
    // For example, if viewPager is absent, id holds R.id.viewPager, and its resource name ends up
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
