/*
 * Binds the dialog_send_gift layout: confirm and plus/minus buttons, count and coin text, a
 * target-user radio group with two radio buttons, and gift tabs over a pager. inflate builds the
 * tree against the optional parent. bind then resolves thirteen children by id in a fixed order
 * and constructs the binding only if all are found. A missing child ends in a NullPointerException
 * carrying its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.bc3ts.baoliao.R;
import com.google.android.material.tabs.TabLayout;
import com.zaldenex.boom.custom_view.MMEmptyRadioButton;

import net.soulwolf.widget.ratiolayout.widget.RatioRadioGroup;

public final class SendGiftBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final AppCompatButton confirmButton;

  public final ImageButton increaseButton;

  public final ImageButton reduceButton;

  public final LinearLayout layout4;

  public final LinearLayout targetLayout;

  public final LinearLayout amountControl;

  /**
   * leftRadio and rightRadio come from separate lookups from targetUserGroup; bind does not check
   * that they sit inside that group.
   */
  public final MMEmptyRadioButton leftRadio;

  public final MMEmptyRadioButton rightRadio;

  public final RatioRadioGroup targetUserGroup;

  public final TabLayout giftTabs;

  public final TextView coins;

  public final TextView giftCount;

  public final ViewPager giftPager;

  public SendGiftBinding(LinearLayout rootView, AppCompatButton confirmButton,
      ImageButton increaseButton, ImageButton reduceButton,
      LinearLayout layout4, LinearLayout targetLayout,
      LinearLayout amountControl, MMEmptyRadioButton leftRadio,
      MMEmptyRadioButton rightRadio, RatioRadioGroup targetUserGroup,
      TabLayout giftTabs, TextView coins, TextView giftCount,
      ViewPager giftPager) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.increaseButton = increaseButton;
    this.reduceButton = reduceButton;
    this.layout4 = layout4;
    this.targetLayout = targetLayout;
    this.amountControl = amountControl;
    this.leftRadio = leftRadio;
    this.rightRadio = rightRadio;
    this.targetUserGroup = targetUserGroup;
    this.giftTabs = giftTabs;
    this.coins = coins;
    this.giftCount = giftCount;
    this.giftPager = giftPager;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No single-argument overload exists here, so a detached view needs null and false passed
   * explicitly.
   */
  public static SendGiftBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attachment is handled below rather than by the inflater, so bind receives the same root
    // either way.
    View root = inflater.inflate(R.layout.dialog_send_gift, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws a NullPointerException at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  public static SendGiftBinding bind(View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // The first lookup. id is updated before every lookup so that the shared failure path below
      // can report which view was missing.
      id = R.id.btnConfirm;
      AppCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.btnIncreaseNumber;
      ImageButton increaseButton = ViewBindings.findChildViewById(rootView, id);
      if (increaseButton == null) {
        break missingId;
      }

      id = R.id.btnReduceNumber;
      ImageButton reduceButton = ViewBindings.findChildViewById(rootView, id);
      if (reduceButton == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout layout4 = ViewBindings.findChildViewById(rootView, id);
      if (layout4 == null) {
        break missingId;
      }

      id = R.id.linearLayout_target;
      LinearLayout targetLayout = ViewBindings.findChildViewById(rootView, id);
      if (targetLayout == null) {
        break missingId;
      }

      id = R.id.llAmountControl;
      LinearLayout amountControl = ViewBindings.findChildViewById(rootView, id);
      if (amountControl == null) {
        break missingId;
      }

      id = R.id.radioButton_left;
      MMEmptyRadioButton leftRadio = ViewBindings.findChildViewById(rootView, id);
      if (leftRadio == null) {
        break missingId;
      }

      id = R.id.radioButton_right;
      MMEmptyRadioButton rightRadio = ViewBindings.findChildViewById(rootView, id);
      if (rightRadio == null) {
        break missingId;
      }

      id = R.id.radioGroup_targetUser;
      RatioRadioGroup targetUserGroup = ViewBindings.findChildViewById(rootView, id);
      if (targetUserGroup == null) {
        break missingId;
      }

      id = R.id.tabLayout_Gift;
      TabLayout giftTabs = ViewBindings.findChildViewById(rootView, id);
      if (giftTabs == null) {
        break missingId;
      }

      id = R.id.tvCoins;
      TextView coins = ViewBindings.findChildViewById(rootView, id);
      if (coins == null) {
        break missingId;
      }

      id = R.id.tvGiftCount;
      TextView giftCount = ViewBindings.findChildViewById(rootView, id);
      if (giftCount == null) {
        break missingId;
      }

      id = R.id.viewPagerGiftList;
      ViewPager giftPager = ViewBindings.findChildViewById(rootView, id);
      if (giftPager == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups return non-null. The LinearLayout cast comes last,
      // so a wrong root type surfaces as ClassCastException only for an otherwise complete layout.
      return new SendGiftBinding((LinearLayout) rootView, confirmButton, increaseButton, reduceButton,
          layout4, targetLayout, amountControl, leftRadio, rightRadio, targetUserGroup, giftTabs,
          coins, giftCount, giftPager);
    }
    // For example, if btnReduceNumber is absent, the two button lookups before it have passed and
    // id equals R.id.btnReduceNumber. The message then ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
