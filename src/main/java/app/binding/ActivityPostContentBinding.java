/*
 * Holds typed references to the views of the activity_post_content layout, so callers can use them
 * without their own id lookups. inflate builds the view tree and hands its root to bind. bind
 * resolves each required child by id in a fixed order. It then either fills every final field
 * through the constructor or throws, naming the first id it could not find. Nothing changes after
 * construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.bc3ts.baoliao.R;
import com.google.android.material.appbar.AppBarLayout;
import com.zaldenex.boom.custom_view.MMInputView;
import com.zaldenex.boom.custom_view.MMNoPaddingCardView;
import com.zaldenex.boom.custom_view.RecyclerViewAtViewPager2;

import net.soulwolf.widget.ratiolayout.widget.RatioImageView;

public final class ActivityPostContentBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Filled from the same cast of rootView that fills rootView, so both fields refer to one
   * CoordinatorLayout object.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RatioImageView imageActivityReference;

  @NonNull
  public final MMInputView input;

  @NonNull
  public final RecyclerViewAtViewPager2 recyclerView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MMNoPaddingCardView viewCommentTool;

  @NonNull
  public final ViewPager viewPager;

  public ActivityPostContentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull RatioImageView imageActivityReference, @NonNull MMInputView input,
      @NonNull RecyclerViewAtViewPager2 recyclerView, @NonNull RelativeLayout relativeLayout,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull Toolbar toolbar,
      @NonNull MMNoPaddingCardView viewCommentTool, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.imageActivityReference = imageActivityReference;
    this.input = input;
    this.recyclerView = recyclerView;
    this.relativeLayout = relativeLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.viewCommentTool = viewCommentTool;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so that LayoutInflater can still build the
    // root's layout params from it, while the add itself is done below. When attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_post_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs in both cases, so a missing view throws even after the root has already been added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPostContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id it is about to look up, so a break leaves id on the view that was
    // not found. Lookups stop at the first miss: if both input and toolbar are absent, only input
    // is reported.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // This cast comes after the app bar lookup. A root without that child gets the missing-id
      // error, but a root that has it and is not a CoordinatorLayout fails here with a
      // ClassCastException.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.imageView_activityReference;
      RatioImageView imageActivityReference = ViewBindings.findChildViewById(rootView, id);
      if (imageActivityReference == null) {
        break missingId;
      }

      id = R.id.input;
      MMInputView input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerViewAtViewPager2 recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      // The resource id is spelled swipRefreshLayout, unlike the field it fills.
      id = R.id.swipRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_commentTool;
      MMNoPaddingCardView viewCommentTool = ViewBindings.findChildViewById(rootView, id);
      if (viewCommentTool == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityPostContentBinding((CoordinatorLayout) rootView, appBarLayout,
          coordinatorLayout, imageActivityReference, input, recyclerView, relativeLayout,
          swipeRefreshLayout, toolbar, viewCommentTool, viewPager);
    }
    // getResourceName turns the int id into its package:type/entry form, so a missing toolbar
    // gives a message ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
