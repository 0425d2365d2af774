/*
 * Holds typed references to thirteen required views inside a ConstraintLayout root: seven
 * MaterialButtons, one MaterialButtonToggleGroup and five RelativeLayouts. Nothing here inflates a
 * layout, so instances come only from bind on a view tree that already exists, or from the
 * constructor directly. bind checks each id in a fixed order and passes the found views to the
 * constructor. A binding built through bind therefore either holds every view or is never created.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

public final class BbboxBottomNavBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonBbbox;

  @NonNull
  public final MaterialButton buttonChat;

  @NonNull
  public final MaterialButton buttonDevelop;

  @NonNull
  public final MaterialButton buttonGroup;

  @NonNull
  public final MaterialButton buttonHome;

  @NonNull
  public final MaterialButton buttonNotification;

  @NonNull
  public final MaterialButton buttonProfile;

  /**
   * The toggle group is looked up by its own id, just like the buttons. Whether the buttons sit
   * inside it is decided by the layout, not by this code.
   */
  @NonNull
  public final MaterialButtonToggleGroup toggleButton;

  @NonNull
  public final RelativeLayout viewBbboxCover;

  @NonNull
  public final RelativeLayout viewChatCover;

  @NonNull
  public final RelativeLayout viewDevelopCover;

  @NonNull
  public final RelativeLayout viewNotificationCover;

  @NonNull
  public final RelativeLayout viewWhistleblowing;

  /**
   * The constructor checks nothing itself. The non-null guarantee on the fields holds only when
   * the arguments come from bind or from a caller that keeps the same contract.
   */
  public BbboxBottomNavBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonBbbox, @NonNull MaterialButton buttonChat,
      @NonNull MaterialButton buttonDevelop, @NonNull MaterialButton buttonGroup,
      @NonNull MaterialButton buttonHome, @NonNull MaterialButton buttonNotification,
      @NonNull MaterialButton buttonProfile, @NonNull MaterialButtonToggleGroup toggleButton,
      @NonNull RelativeLayout viewBbboxCover, @NonNull RelativeLayout viewChatCover,
      @NonNull RelativeLayout viewDevelopCover, @NonNull RelativeLayout viewNotificationCover,
      @NonNull RelativeLayout viewWhistleblowing) {
    this.rootView = rootView;
    this.buttonBbbox = buttonBbbox;
    this.buttonChat = buttonChat;
    this.buttonDevelop = buttonDevelop;
    this.buttonGroup = buttonGroup;
    this.buttonHome = buttonHome;
    this.buttonNotification = buttonNotification;
    this.buttonProfile = buttonProfile;
    this.toggleButton = toggleButton;
    this.viewBbboxCover = viewBbboxCover;
    this.viewChatCover = viewChatCover;
    this.viewDevelopCover = viewDevelopCover;
    this.viewNotificationCover = viewNotificationCover;
    this.viewWhistleblowing = viewWhistleblowing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView should be the root of the layout these ids belong to. The lookups search beneath
   * rootView, so passing a container of that root would still find the children, but the
   * ConstraintLayout cast below would then apply to the container instead.
   */
  @NonNull
  public static BbboxBottomNavBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order below and stop at the first null, so only the first missing
    // view is reported. For example, if both button_chat and toggleButton are absent, the message
    // names button_chat.
    missingId: {
      id = R.id.button_bbbox;
      MaterialButton buttonBbbox = ViewBindings.findChildViewById(rootView, id);
      if (buttonBbbox == null) {
        break missingId;
      }

      id = R.id.button_chat;
      MaterialButton buttonChat = ViewBindings.findChildViewById(rootView, id);
      if (buttonChat == null) {
        break missingId;
      }

      id = R.id.button_develop;
      MaterialButton buttonDevelop = ViewBindings.findChildViewById(rootView, id);
      if (buttonDevelop == null) {
        break missingId;
      }

      id = R.id.button_group;
      MaterialButton buttonGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroup == null) {
        break missingId;
      }

      id = R.id.button_home;
      MaterialButton buttonHome = ViewBindings.findChildViewById(rootView, id);
      if (buttonHome == null) {
        break missingId;
      }

      id = R.id.button_notification;
      MaterialButton buttonNotification = ViewBindings.findChildViewById(rootView, id);
      if (buttonNotification == null) {
        break missingId;
      }

      id = R.id.button_profile;
      MaterialButton buttonProfile = ViewBindings.findChildViewById(rootView, id);
      if (buttonProfile == null) {
        break missingId;
      }

      id = R.id.toggleButton;
      MaterialButtonToggleGroup toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      id = R.id.view_bbboxCover;
      RelativeLayout viewBbboxCover = ViewBindings.findChildViewById(rootView, id);
      if (viewBbboxCover == null) {
        break missingId;
      }

      id = R.id.view_chatCover;
      RelativeLayout viewChatCover = ViewBindings.findChildViewById(rootView, id);
      if (viewChatCover == null) {
        break missingId;
      }

      id = R.id.view_developCover;
      RelativeLayout viewDevelopCover = ViewBindings.findChildViewById(rootView, id);
      if (viewDevelopCover == null) {
        break missingId;
      }

      id = R.id.view_notificationCover;
      RelativeLayout viewNotificationCover = ViewBindings.findChildViewById(rootView, id);
      if (viewNotificationCover == null) {
        break missingId;
      }

      id = R.id.view_whistleblowing;
      RelativeLayout viewWhistleblowing = ViewBindings.findChildViewById(rootView, id);
      if (viewWhistleblowing == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout. Any other root type raises
      // ClassCastException here, after all thirteen lookups have succeeded.
      return new BbboxBottomNavBinding((ConstraintLayout) rootView, buttonBbbox, buttonChat,
          buttonDevelop, buttonGroup, buttonHome, buttonNotification, buttonProfile, toggleButton,
          viewBbboxCover, viewChatCover, viewDevelopCover, viewNotificationCover,
          viewWhistleblowing);
    }
    // id still holds the value set just before the failing lookup, and getResourceName renders it
    // as package:type/entry text.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null lets callers rely on every field of a returned binding
    // being non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
