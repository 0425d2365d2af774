/*
 * Holds typed references to the twelve required child views of the view_main_header layout, rooted
 * in a LinearLayout and including a RecyclerView and several custom card and marketing views.
 * inflate builds the view and hands it to bind. bind resolves each child by id in a fixed order,
 * stops at the first one that is absent and throws with that id's resource name. Only when all
 * twelve are present does it call the constructor, and the resulting fields are final and never
 * reassigned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMMarketingActivityView;
import com.zaldenex.boom.custom_view.MMNoPaddingCardView;

public final class MainHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewOnAir;

  @NonNull
  public final MMMarketingActivityView mmmarketingActivity;

  @NonNull
  public final RecyclerView recyclerViewGroupHeader;

  @NonNull
  public final TextView textViewGroupNext;

  @NonNull
  public final TextView textViewLive;

  @NonNull
  public final TextView textViewOnAirTitle;

  @NonNull
  public final TextView textViewOnAirUserCount;

  @NonNull
  public final TextView textViewTabName;

  @NonNull
  public final TextView textViewTime;

  /**
   * Shares the MMNoPaddingCardView type with viewLiveOnAir; the two differ only in the id bind
   * resolves them from, view_groupList and view_liveOnAir.
   */
  @NonNull
  public final MMNoPaddingCardView viewGroupList;

  @NonNull
  public final MMNoPaddingCardView viewLiveOnAir;

  /**
   * Typed as TextView, as is its lookup for view_switchLayout in bind, so only TextView members
   * are reachable without a cast.
   */
  @NonNull
  public final TextView viewSwitchLayout;

  /**
   * Stores all twelve references unchecked; only bind guarantees they are non-null, so direct
   * callers must supply real views.
   */
  public MainHeaderBinding(@NonNull final LinearLayout rootView,
      @NonNull final ImageView imageViewOnAir,
      @NonNull final MMMarketingActivityView mmmarketingActivity,
      @NonNull final RecyclerView recyclerViewGroupHeader,
      @NonNull final TextView textViewGroupNext, @NonNull final TextView textViewLive,
      @NonNull final TextView textViewOnAirTitle,
      @NonNull final TextView textViewOnAirUserCount, @NonNull final TextView textViewTabName,
      @NonNull final TextView textViewTime, @NonNull final MMNoPaddingCardView viewGroupList,
      @NonNull final MMNoPaddingCardView viewLiveOnAir,
      @NonNull final TextView viewSwitchLayout) {
    this.rootView = rootView;
    this.imageViewOnAir = imageViewOnAir;
    this.mmmarketingActivity = mmmarketingActivity;
    this.recyclerViewGroupHeader = recyclerViewGroupHeader;
    this.textViewGroupNext = textViewGroupNext;
    this.textViewLive = textViewLive;
    this.textViewOnAirTitle = textViewOnAirTitle;
    this.textViewOnAirUserCount = textViewOnAirUserCount;
    this.textViewTabName = textViewTabName;
    this.textViewTime = textViewTime;
    this.viewGroupList = viewGroupList;
    this.viewLiveOnAir = viewLiveOnAir;
    this.viewSwitchLayout = viewSwitchLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No one-argument overload exists here, so callers always pass a parent and an attach flag.
   */
  @NonNull
  public static MainHeaderBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflater is told not to attach; parent only shapes the root's layout params, and addView
    // below attaches it, which requires a non-null parent when attachToParent is true.
    final View root = inflater.inflate(R.layout.view_main_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainHeaderBinding bind(@NonNull final View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      // Lookups run in field order. The first one that returns null ends the block, so later ids
      // are not searched and the error names only that first missing view.
      id = R.id.imageView_onAir;
      final ImageView imageViewOnAir = ViewBindings.findChildViewById(rootView, id);
      if (imageViewOnAir == null) {
        break missingId;
      }

      id = R.id.mmmarketingActivity;
      // The result of findChildViewById is checked against the declared type at this assignment,
      // so an id bound to a view of a different class throws ClassCastException instead of taking
      // the missing-view path.
      final MMMarketingActivityView mmmarketingActivity = ViewBindings.findChildViewById(rootView, id);
      if (mmmarketingActivity == null) {
        break missingId;
      }

      id = R.id.recyclerView_group_header;
      final RecyclerView recyclerViewGroupHeader = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewGroupHeader == null) {
        break missingId;
      }

      id = R.id.textView_group_next;
      final TextView textViewGroupNext = ViewBindings.findChildViewById(rootView, id);
      if (textViewGroupNext == null) {
        break missingId;
      }

      id = R.id.textView_live;
      final TextView textViewLive = ViewBindings.findChildViewById(rootView, id);
      if (textViewLive == null) {
        break missingId;
      }

      id = R.id.textView_onAirTitle;
      final TextView textViewOnAirTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewOnAirTitle == null) {
        break missingId;
      }

      id = R.id.textView_onAirUserCount;
      final TextView textViewOnAirUserCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewOnAirUserCount == null) {
        break missingId;
      }

      id = R.id.textView_tabName;
      final TextView textViewTabName = ViewBindings.findChildViewById(rootView, id);
      if (textViewTabName == null) {
        break missingId;
      }

      id = R.id.textView_time;
      final TextView textViewTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewTime == null) {
        break missingId;
      }

      id = R.id.view_groupList;
      final MMNoPaddingCardView viewGroupList = ViewBindings.findChildViewById(rootView, id);
      if (viewGroupList == null) {
        break missingId;
      }

      id = R.id.view_liveOnAir;
      final MMNoPaddingCardView viewLiveOnAir = ViewBindings.findChildViewById(rootView, id);
      if (viewLiveOnAir == null) {
        break missingId;
      }

      id = R.id.view_switchLayout;
      final TextView viewSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitchLayout == null) {
        break missingId;
      }

      // The root cast happens only here, after every child was found, so a root that is not a
      // LinearLayout throws ClassCastException at this point.
      return new MainHeaderBinding((LinearLayout) rootView, imageViewOnAir, mmmarketingActivity,
          recyclerViewGroupHeader, textViewGroupNext, textViewLive, textViewOnAirTitle,
          textViewOnAirUserCount, textViewTabName, textViewTime, viewGroupList, viewLiveOnAir,
          viewSwitchLayout);
    }
    // Reached only through a break, with id set to the failed lookup. For example, if
    // textView_time is missing, the message names it, and view_groupList and the ids after it are
    // never checked.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
