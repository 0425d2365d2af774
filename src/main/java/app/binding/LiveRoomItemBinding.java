/*
 * Gives typed access to the views in the view_recycle_live_room layout. Only the three-argument
 * inflate is offered. It inflates without attaching, optionally adds the root to the parent, and
 * passes it to bind. bind looks up nine children in a fixed order and throws on the first one
 * missing. Otherwise it builds the binding, whose getRoot returns the RelativeLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;

/**
 * ViewBinding for {@code view_recycle_live_room.xml}.
 */
public final class LiveRoomItemBinding implements ViewBinding {
  /**
   * Unlike the other fields, this is not looked up by id; it is the view passed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageViewOnAir;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textViewOnAirTitle;

  @NonNull
  public final TextView textViewOnAirUserCount;

  @NonNull
  public final TextView textViewTime;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final LinearLayout viewLive;

  @NonNull
  public final RelativeLayout viewLiveOnAir;

  public LiveRoomItemBinding(@NonNull RelativeLayout root, @NonNull ImageView imageView,
      @NonNull ImageView imageViewOnAir, @NonNull LinearLayout linearLayout,
      @NonNull TextView textViewOnAirTitle, @NonNull TextView textViewOnAirUserCount,
      @NonNull TextView textViewTime, @NonNull TextView textViewTitle,
      @NonNull LinearLayout viewLive, @NonNull RelativeLayout viewLiveOnAir) {
    this.root = root;
    this.imageView = imageView;
    this.imageViewOnAir = imageViewOnAir;
    this.linearLayout = linearLayout;
    this.textViewOnAirTitle = textViewOnAirTitle;
    this.textViewOnAirUserCount = textViewOnAirUserCount;
    this.textViewTime = textViewTime;
    this.textViewTitle = textViewTitle;
    this.viewLive = viewLive;
    this.viewLiveOnAir = viewLiveOnAir;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LiveRoomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent's layout params still apply to the root, and inflate
    // returns the root itself, which bind needs to cast.
    View root = inflater.inflate(R.layout.view_recycle_live_room, parent, false);
    // When attachToParent is false, the returned root stays unattached and the caller decides
    // where to add it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveRoomItemBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so the error path can name it.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Lookups run in declaration order; if several views are absent, only the first in this
      // order is reported.
      id = R.id.imageView_onAir;
      ImageView imageViewOnAir = ViewBindings.findChildViewById(rootView, id);
      if (imageViewOnAir == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.textView_onAirTitle;
      TextView textViewOnAirTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewOnAirTitle == null) {
        break missingId;
      }

      id = R.id.textView_onAirUserCount;
      TextView textViewOnAirUserCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewOnAirUserCount == null) {
        break missingId;
      }

      id = R.id.textView_time;
      TextView textViewTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewTime == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.view_live;
      LinearLayout viewLive = ViewBindings.findChildViewById(rootView, id);
      if (viewLive == null) {
        break missingId;
      }

      id = R.id.view_liveOnAir;
      RelativeLayout viewLiveOnAir = ViewBindings.findChildViewById(rootView, id);
      if (viewLiveOnAir == null) {
        break missingId;
      }

      // The cast assumes the layout's top-level element is a RelativeLayout; any other type throws
      // ClassCastException here, and only after all nine lookups pass.
      return new LiveRoomItemBinding((RelativeLayout) rootView, imageView, imageViewOnAir,
          linearLayout, textViewOnAirTitle, textViewOnAirUserCount, textViewTime, textViewTitle,
          viewLive, viewLiveOnAir);
    }
    // Example: a layout lacking textView_time but holding the five views looked up before it
    // leaves id at R.id.textView_time, so the message ends with id/textView_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
