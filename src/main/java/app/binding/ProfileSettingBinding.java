/*
 * Gives typed access to the views of the activity_profile_setting layout, whose root is a
 * CoordinatorLayout. Both inflate overloads build the tree from that layout and delegate to bind.
 * bind looks up seventeen views by id, ending with the three group views, and then builds the
 * object through the constructor. Any id that yields null stops the lookups and throws a
 * NullPointerException with that id's resource name, so a constructed binding has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMNoPaddingCardView;

public final class ProfileSettingBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TextView appVersionText;

  /**
   * Bound from R.id.textView_mediaSelectorType; unlike the neighbouring text fields, its name has
   * no Text suffix, so find it by id rather than by naming pattern.
   */
  @NonNull
  public final TextView mediaSelectorType;

  /**
   * The three Switch fields are the platform android.widget.Switch, so the views under their ids
   * must be that class or a subclass.
   */
  @NonNull
  public final Switch switchNightMode;

  @NonNull
  public final Switch switchSafeSearchBlur;

  @NonNull
  public final Switch switchScreenshot;

  /**
   * textView2 through textView5 are bound from R.id.textView2 through R.id.textView5 in that
   * order.
   */
  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView mySubscriptionText;

  @NonNull
  public final TextView subscriptionConfigText;

  @NonNull
  public final TextView subscriptionStatusText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MMNoPaddingCardView developCard;

  @NonNull
  public final LinearLayout mySubscriptionGroup;

  /**
   * Typed as LinearLayoutCompat, while the other two group fields are LinearLayout; changing this
   * view's type in the layout requires changing this field, the constructor and the lookup in bind
   * together.
   */
  @NonNull
  public final LinearLayoutCompat subscriptionGroup;

  @NonNull
  public final LinearLayout subscriptionStatusGroup;

  /**
   * Parameter order starts with the three switches and differs from the field order. bind passes
   * its arguments in exactly this order, so reordering one side only would silently swap views of
   * the same type, such as the TextViews.
   */
  public ProfileSettingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Switch switchNightMode, @NonNull Switch switchSafeSearchBlur,
      @NonNull Switch switchScreenshot, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TextView textView5,
      @NonNull TextView appVersionText, @NonNull TextView mediaSelectorType,
      @NonNull TextView mySubscriptionText,
      @NonNull TextView subscriptionConfigText, @NonNull TextView subscriptionStatusText,
      @NonNull Toolbar toolbar, @NonNull MMNoPaddingCardView developCard,
      @NonNull LinearLayout mySubscriptionGroup, @NonNull LinearLayoutCompat subscriptionGroup,
      @NonNull LinearLayout subscriptionStatusGroup) {
    this.rootView = rootView;
    this.appVersionText = appVersionText;
    this.mediaSelectorType = mediaSelectorType;
    this.switchNightMode = switchNightMode;
    this.switchSafeSearchBlur = switchSafeSearchBlur;
    this.switchScreenshot = switchScreenshot;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.mySubscriptionText = mySubscriptionText;
    this.subscriptionConfigText = subscriptionConfigText;
    this.subscriptionStatusText = subscriptionStatusText;
    this.toolbar = toolbar;
    this.developCard = developCard;
    this.mySubscriptionGroup = mySubscriptionGroup;
    this.subscriptionGroup = subscriptionGroup;
    this.subscriptionStatusGroup = subscriptionStatusGroup;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout root; attachment, if requested,
    // happens separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_profile_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSettingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // id is updated before each lookup, so a break leaves the first absent id for the message. For
    // example, if textView4 is absent, textView5 and every id after it are not searched.
    missingId: {
      id = R.id.switch_nightMode;
      Switch switchNightMode = ViewBindings.findChildViewById(rootView, id);
      if (switchNightMode == null) {
        break missingId;
      }

      id = R.id.switch_safeSearchBlur;
      Switch switchSafeSearchBlur = ViewBindings.findChildViewById(rootView, id);
      if (switchSafeSearchBlur == null) {
        break missingId;
      }

      id = R.id.switch_screenshot;
      Switch switchScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (switchScreenshot == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView_appVersion;
      TextView appVersionText = ViewBindings.findChildViewById(rootView, id);
      if (appVersionText == null) {
        break missingId;
      }

      id = R.id.textView_mediaSelectorType;
      TextView mediaSelectorType = ViewBindings.findChildViewById(rootView, id);
      if (mediaSelectorType == null) {
        break missingId;
      }

      id = R.id.textView_my_subscription;
      TextView mySubscriptionText = ViewBindings.findChildViewById(rootView, id);
      if (mySubscriptionText == null) {
        break missingId;
      }

      id = R.id.textView_subscription_config;
      TextView subscriptionConfigText = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionConfigText == null) {
        break missingId;
      }

      id = R.id.textView_subscription_status;
      TextView subscriptionStatusText = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionStatusText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // R.id.toolbar is also looked up by FillInUserInfoBinding; each lookup searches only under
      // its own root, so the two layouts do not interfere.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_develop;
      MMNoPaddingCardView developCard = ViewBindings.findChildViewById(rootView, id);
      if (developCard == null) {
        break missingId;
      }

      id = R.id.viewGroup_my_subscription;
      LinearLayout mySubscriptionGroup = ViewBindings.findChildViewById(rootView, id);
      if (mySubscriptionGroup == null) {
        break missingId;
      }

      id = R.id.viewGroup_subscription;
      LinearLayoutCompat subscriptionGroup = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionGroup == null) {
        break missingId;
      }

      id = R.id.viewGroup_subscription_status;
      LinearLayout subscriptionStatusGroup = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionStatusGroup == null) {
        break missingId;
      }

      // Casting the root requires a CoordinatorLayout, and the cast is made only after all
      // seventeen lookups succeed.
      return new ProfileSettingBinding((CoordinatorLayout) rootView, switchNightMode,
          switchSafeSearchBlur, switchScreenshot, textView2, textView3, textView4, textView5,
          appVersionText, mediaSelectorType, mySubscriptionText, subscriptionConfigText,
          subscriptionStatusText, toolbar, developCard, mySubscriptionGroup, subscriptionGroup,
          subscriptionStatusGroup);
    }
    // getResourceName gives the package:id/name form, so the thrown message names the view, for
    // example ending in id/textView4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
