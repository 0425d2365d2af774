/*
 * Gives typed access to the chat night club layout: a CoordinatorLayout root holding a frame
 * container and a NonClickableToolbar. inflate builds the view tree from the layout resource and
 * passes it to bind, which looks up each child by id and either returns a fully filled binding or
 * throws, so no field is null afterwards.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.NonClickableToolbar;

/**
 * Typed holder for activity_chat_night_club; contentLayout and rootView are the same object.
 */
public final class ActivityChatNightClubBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final NonClickableToolbar toolbar;

  /**
   * Takes views already found; bind is the path that checks they exist.
   */
  public ActivityChatNightClubBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout contentLayout, @NonNull FrameLayout frameLayout,
      @NonNull NonClickableToolbar toolbar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.frameLayout = frameLayout;
    this.toolbar = toolbar;
  }

  /**
   * Narrows ViewBinding's View return type to CoordinatorLayout.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatNightClubBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate with no parent, as used when setting an activity's content
    // view.
    return inflate(inflater, null, false);
  }

  /**
   * parent is still handed to the inflater so the root's layout_width and layout_height become
   * layout params of that parent's type.
   */
  @NonNull
  public static ActivityChatNightClubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; attachment, if any, happens through addView.
    View root = inflater.inflate(R.layout.activity_chat_night_club, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatNightClubBinding bind(@NonNull View rootView) {
    // The root itself serves as contentLayout, so it is cast before any lookup and a
    // non-CoordinatorLayout root fails here.
    CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

    // Breaks out with the id of the first missing child view.
    int id;
    // Only the first of frameLayout and toolbar that is absent is reported.
    missingId: {
      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      NonClickableToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting rootView again yields the same object as contentLayout, so both arguments receive
      // one CoordinatorLayout.
      return new ActivityChatNightClubBinding((CoordinatorLayout) rootView, contentLayout, frameLayout,
          toolbar);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
