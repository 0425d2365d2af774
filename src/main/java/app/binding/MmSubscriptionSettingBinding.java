/*
 * Binds the views of the activity_mmsubscription_setting layout to typed final fields, among them
 * a RecyclerView, two EditText inputs, a Switch and an MMNoPaddingCardView. Both inflate overloads
 * end in bind. The one-argument form inflates with no parent. The three-argument form inflates
 * against a parent without attaching, then adds the root itself if asked. bind casts the root to
 * CoordinatorLayout first, then looks up fifteen children in order and throws for the first that
 * is absent. Several fields have names that differ from their layout ids, so when editing the
 * layout, search by id rather than by field name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMNoPaddingCardView;

/**
 * ViewBinding for {@code activity_mmsubscription_setting.xml}.
 */
public final class MmSubscriptionSettingBinding implements ViewBinding {
  /**
   * Returned by getRoot; when built by bind this is the same object as container.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final EditText descriptionInput;

  @NonNull
  public final EditText moneyInput;

  @NonNull
  public final ImageView imageView;

  /**
   * Bound from R.id.linearLayout, not from an id named after the field.
   */
  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Bound from R.id.relativeLayout_complete. The layout element must be an MMNoPaddingCardView or
   * a subclass, or the assignment from findChildViewById in bind fails with ClassCastException.
   */
  @NonNull
  public final MMNoPaddingCardView completeCard;

  /**
   * Bound from R.id.scrollView2.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * Bound from R.id.switch_subscription_config; it is declared as the platform Switch, so the
   * layout element must be that class or a subclass.
   */
  @NonNull
  public final Switch subscriptionSwitch;

  @NonNull
  public final TextView changePhotoText;

  @NonNull
  public final TextView completeText;

  @NonNull
  public final TextView completeNotClickText;

  /**
   * Typed as AppCompatTextView, narrower than the plain TextView fields, so the element for
   * textView_subscriptionUrl must be that class or a subclass.
   */
  @NonNull
  public final AppCompatTextView subscriptionUrlText;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Bound from R.id.view_subscriptionUrl.
   */
  @NonNull
  public final LinearLayout subscriptionUrlLayout;

  public MmSubscriptionSettingBinding(@NonNull CoordinatorLayout root,
      @NonNull CoordinatorLayout container, @NonNull EditText descriptionInput,
      @NonNull EditText moneyInput, @NonNull ImageView imageView,
      @NonNull LinearLayout layoutContent, @NonNull RecyclerView recyclerView,
      @NonNull MMNoPaddingCardView completeCard, @NonNull ScrollView scrollView,
      @NonNull Switch subscriptionSwitch, @NonNull TextView changePhotoText,
      @NonNull TextView completeText, @NonNull TextView completeNotClickText,
      @NonNull AppCompatTextView subscriptionUrlText, @NonNull TextView tipsText,
      @NonNull Toolbar toolbar, @NonNull LinearLayout subscriptionUrlLayout) {
    this.root = root;
    this.container = container;
    this.descriptionInput = descriptionInput;
    this.moneyInput = moneyInput;
    this.imageView = imageView;
    this.layoutContent = layoutContent;
    this.recyclerView = recyclerView;
    this.completeCard = completeCard;
    this.scrollView = scrollView;
    this.subscriptionSwitch = subscriptionSwitch;
    this.changePhotoText = changePhotoText;
    this.completeText = completeText;
    this.completeNotClickText = completeNotClickText;
    this.subscriptionUrlText = subscriptionUrlText;
    this.tipsText = tipsText;
    this.toolbar = toolbar;
    this.subscriptionUrlLayout = subscriptionUrlLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static MmSubscriptionSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no parent layout params and the caller
    // must place it, for example as an activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MmSubscriptionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root, which bind casts; the parent
    // only supplies layout params, and attaching happens just below when requested.
    View root = inflater.inflate(R.layout.activity_mmsubscription_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MmSubscriptionSettingBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the error path can report which view was missing.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type throws ClassCastException
      // before any missing-view check, and before id is first assigned.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      // From here each lookup sets id first, so every break below leaves id holding the id that
      // failed.
      id = R.id.editText_description;
      EditText descriptionInput = ViewBindings.findChildViewById(rootView, id);
      if (descriptionInput == null) {
        break missingId;
      }

      id = R.id.editText_money;
      EditText moneyInput = ViewBindings.findChildViewById(rootView, id);
      if (moneyInput == null) {
        break missingId;
      }

      id = R.id.imageView_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.relativeLayout_complete;
      MMNoPaddingCardView completeCard = ViewBindings.findChildViewById(rootView, id);
      if (completeCard == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.switch_subscription_config;
      Switch subscriptionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSwitch == null) {
        break missingId;
      }

      id = R.id.textView_changePhoto;
      TextView changePhotoText = ViewBindings.findChildViewById(rootView, id);
      if (changePhotoText == null) {
        break missingId;
      }

      id = R.id.textView_complete;
      TextView completeText = ViewBindings.findChildViewById(rootView, id);
      if (completeText == null) {
        break missingId;
      }

      id = R.id.textView_complete_not_click;
      TextView completeNotClickText = ViewBindings.findChildViewById(rootView, id);
      if (completeNotClickText == null) {
        break missingId;
      }

      id = R.id.textView_subscriptionUrl;
      AppCompatTextView subscriptionUrlText = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionUrlText == null) {
        break missingId;
      }

      id = R.id.textView_tips;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_subscriptionUrl;
      LinearLayout subscriptionUrlLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionUrlLayout == null) {
        break missingId;
      }

      // Casts rootView a second time for the root parameter, giving root and container the same
      // reference.
      return new MmSubscriptionSettingBinding((CoordinatorLayout) rootView, container,
          descriptionInput, moneyInput, imageView, layoutContent, recyclerView, completeCard,
          scrollView, subscriptionSwitch, changePhotoText, completeText, completeNotClickText,
          subscriptionUrlText, tipsText, toolbar, subscriptionUrlLayout);
    }
    // Example: if the layout lacks textView_tips, every earlier lookup passes and id equals
    // R.id.textView_tips. The message then reads "Missing required view with ID:" followed by a
    // name of the form package:id/textView_tips.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException, so a caller catching only other exception types will not
    // intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
