/*
 * Binds view_marketing_activity, a banner made of a blurred frame, an auto-scrolling pager and its
 * page indicator. inflate creates the layout and attaches it if asked, then bind resolves the
 * three children by ID. bind constructs the binding with a ConstraintLayout root. Any missing
 * child aborts with a NullPointerException that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.BlurredFrameLayout;
import com.zaldenex.boom.custom_view.autoscrollviewpager.AutoScrollViewPager;
import com.dralafen.PageIndicatorView;

public final class MarketingBannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BlurredFrameLayout frameLayoutBannerAd;

  @NonNull
  public final PageIndicatorView pageIndicatorView2;

  @NonNull
  public final AutoScrollViewPager viewPager2;

  /**
   * Stores the references as given, without checks; bind is the path that guarantees they are
   * non-null.
   */
  public MarketingBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull BlurredFrameLayout frameLayoutBannerAd, @NonNull PageIndicatorView pageIndicatorView2,
      @NonNull AutoScrollViewPager viewPager2) {
    this.rootView = rootView;
    this.frameLayoutBannerAd = frameLayoutBannerAd;
    this.pageIndicatorView2 = pageIndicatorView2;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarketingBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the branch below, so the return value is the banner root
    // and parent only informs its layout params.
    View root = inflater.inflate(R.layout.view_marketing_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarketingBannerBinding bind(@NonNull View rootView) {
    int id;
    // The ID being checked is stored before each lookup so the code after the block can report it.
    // With viewPager2 absent, id ends as R.id.viewPager2.
    missingId: {
      id = R.id.frameLayout_bannerAd;
      BlurredFrameLayout frameLayoutBannerAd = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutBannerAd == null) {
        break missingId;
      }

      id = R.id.pageIndicatorView2;
      PageIndicatorView pageIndicatorView2 = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicatorView2 == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      AutoScrollViewPager viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new MarketingBannerBinding((ConstraintLayout) rootView, frameLayoutBannerAd,
          pageIndicatorView2, viewPager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
