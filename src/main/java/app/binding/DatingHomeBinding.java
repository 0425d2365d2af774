/*
 * Binds the fragment_dating_home layout to typed fields for its pairing buttons, its floating
 * action view and its status texts. inflate inflates the layout, attaches it if asked, and hands
 * the root to bind. bind checks six child IDs in a fixed order and throws on the first one that is
 * absent. The one inflate here takes a parent, which may be null, and an attach flag, so callers
 * always state both.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.FloatActionDating;

public final class DatingHomeBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout buttonPairYourself;

  /**
   * This is the same object as rootView, because bind fills both fields from the root view, so the
   * layout's root also serves as the content view.
   */
  @NonNull
  public final CoordinatorLayout contentView;

  @NonNull
  public final FloatActionDating fabOldMan;

  @NonNull
  public final RelativeLayout linearLayoutPairRandom;

  @NonNull
  public final TextView textViewDatingAlarm;

  @NonNull
  public final TextView textViewPairStatus;

  @NonNull
  public final TextView textViewPairStatusTitle;

  public DatingHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout buttonPairYourself, @NonNull CoordinatorLayout contentView,
      @NonNull FloatActionDating fabOldMan, @NonNull RelativeLayout linearLayoutPairRandom,
      @NonNull TextView textViewDatingAlarm, @NonNull TextView textViewPairStatus,
      @NonNull TextView textViewPairStatusTitle) {
    this.rootView = rootView;
    this.buttonPairYourself = buttonPairYourself;
    this.contentView = contentView;
    this.fabOldMan = fabOldMan;
    this.linearLayoutPairRandom = linearLayoutPairRandom;
    this.textViewDatingAlarm = textViewDatingAlarm;
    this.textViewPairStatus = textViewPairStatus;
    this.textViewPairStatusTitle = textViewPairStatusTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatingHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching below makes inflate return the inflated root instead of parent.
    // When parent is given, it only shapes the layout params.
    View root = inflater.inflate(R.layout.fragment_dating_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatingHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup searches the root's descendants, not the root itself. On a null result the block
    // is left with id set to that view's ID.
    missingId: {
      id = R.id.button_pair_yourself;
      RelativeLayout buttonPairYourself = ViewBindings.findChildViewById(rootView, id);
      if (buttonPairYourself == null) {
        break missingId;
      }

      // No lookup happens here; the root is cast directly. A root that is not a CoordinatorLayout
      // throws ClassCastException at this point, after only the first ID was checked.
      CoordinatorLayout contentView = (CoordinatorLayout) rootView;

      id = R.id.fab_old_man;
      FloatActionDating fabOldMan = ViewBindings.findChildViewById(rootView, id);
      if (fabOldMan == null) {
        break missingId;
      }

      id = R.id.linearLayout_pair_random;
      RelativeLayout linearLayoutPairRandom = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutPairRandom == null) {
        break missingId;
      }

      id = R.id.textView_dating_alarm;
      TextView textViewDatingAlarm = ViewBindings.findChildViewById(rootView, id);
      if (textViewDatingAlarm == null) {
        break missingId;
      }

      id = R.id.textView_pair_status;
      TextView textViewPairStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewPairStatus == null) {
        break missingId;
      }

      id = R.id.textView_pair_status_title;
      TextView textViewPairStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewPairStatusTitle == null) {
        break missingId;
      }

      return new DatingHomeBinding((CoordinatorLayout) rootView, buttonPairYourself, contentView,
          fabOldMan, linearLayoutPairRandom, textViewDatingAlarm, textViewPairStatus,
          textViewPairStatusTitle);
    }
    // getResourceName turns the failing ID into its package:type/entry name for the exception
    // text, for example the entry fab_old_man when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
