/*
 * Wraps an already inflated view whose root is a RelativeLayout. It exposes a radio group, three
 * tab buttons and an alert layout as fields. Only bind is offered, with no inflate, so the caller
 * must create the layout itself and pass its root. bind finds each id in order and throws on the
 * first one that is absent.
 */
package app.binding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.dating.util.MMCustomRadioButton;

public final class MainTabBarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final MMCustomRadioButton homeTab;

  @NonNull
  public final MMCustomRadioButton noticeTab;

  @NonNull
  public final MMCustomRadioButton userTab;

  @NonNull
  public final RelativeLayout notificationAlert;

  public MainTabBarBinding(@NonNull RelativeLayout rootView, @NonNull RadioGroup radioGroup,
      @NonNull MMCustomRadioButton homeTab, @NonNull MMCustomRadioButton noticeTab,
      @NonNull MMCustomRadioButton userTab, @NonNull RelativeLayout notificationAlert) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.homeTab = homeTab;
    this.noticeTab = noticeTab;
    this.userTab = userTab;
    this.notificationAlert = notificationAlert;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTabBarBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.main_radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // Each button is searched from rootView, not from radioGroup. A matching view anywhere under
      // the root is accepted, whether or not it sits inside the group.
      id = R.id.radioButton_tab_1_home;
      MMCustomRadioButton homeTab = ViewBindings.findChildViewById(rootView, id);
      if (homeTab == null) {
        break missingId;
      }

      id = R.id.radioButton_tab_2_notice;
      MMCustomRadioButton noticeTab = ViewBindings.findChildViewById(rootView, id);
      if (noticeTab == null) {
        break missingId;
      }

      id = R.id.radioButton_tab_3_user;
      MMCustomRadioButton userTab = ViewBindings.findChildViewById(rootView, id);
      if (userTab == null) {
        break missingId;
      }

      id = R.id.view_notification_alert;
      RelativeLayout notificationAlert = ViewBindings.findChildViewById(rootView, id);
      if (notificationAlert == null) {
        break missingId;
      }

      // The root is cast after all five lookups pass. A root of another type throws
      // ClassCastException here instead of the missing-view error.
      return new MainTabBarBinding((RelativeLayout) rootView, radioGroup, homeTab, noticeTab,
          userTab, notificationAlert);
    }
    // Produces text of the form package:id/entry for the single id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
