/*
 * Wraps the inflated dialog_achievement_medal_item layout and holds typed references to ten of its
 * child views. Either inflate overload builds the view tree and hands it to bind. bind looks up
 * each required child by id in a fixed order and constructs the binding only once every lookup
 * succeeds. Callers then reach the views through the public final fields and show getRoot().
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zaldenex.boom.custom_view.MMNoPaddingCardView;

public final class AchievementMedalItemBinding implements ViewBinding {
  /**
   * The layout's top-level view. bind casts the passed root to LinearLayout only after all ten
   * lookups succeed, so a root of another type fails there with a ClassCastException.
   */
  public final LinearLayout rootView;

  public final MMNoPaddingCardView dialog;

  public final RoundedImageView groupPicture;

  public final ImageView itemImage;

  public final RecyclerView recyclerView;

  public final TextView itemDescription;

  /**
   * Bound from R.id.textView_medal_action although its type is the card view, not a TextView; the
   * same holds for medalActionDisabled.
   */
  public final MMNoPaddingCardView medalAction;

  public final MMNoPaddingCardView medalActionDisabled;

  public final TextView name;

  public final TextView receive;

  public final RelativeLayout closeView;

  public AchievementMedalItemBinding(LinearLayout rootView,
      MMNoPaddingCardView dialog, RoundedImageView groupPicture,
      ImageView itemImage, RecyclerView recyclerView,
      TextView itemDescription, MMNoPaddingCardView medalAction,
      MMNoPaddingCardView medalActionDisabled, TextView name,
      TextView receive, RelativeLayout closeView) {
    this.rootView = rootView;
    this.dialog = dialog;
    this.groupPicture = groupPicture;
    this.itemImage = itemImage;
    this.recyclerView = recyclerView;
    this.itemDescription = itemDescription;
    this.medalAction = medalAction;
    this.medalActionDisabled = medalActionDisabled;
    this.name = name;
    this.receive = receive;
    this.closeView = closeView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and false, so the view is never attached and gets no parent-supplied layout
   * params.
   */
  public static AchievementMedalItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AchievementMedalItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so this method decides on attachment itself; a
    // non-null parent still supplies the layout params for the root.
    View root = inflater.inflate(R.layout.dialog_achievement_medal_item, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static AchievementMedalItemBinding bind(View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each step sets id before searching, so a break leaves id naming the first view that was not
    // found. The order of lookups only decides which id is reported when several are absent.
    missingId: {
      id = R.id.dialog;
      // findChildViewById searches below the root, not the root itself, and returns null when
      // nothing matches.
      MMNoPaddingCardView dialog = ViewBindings.findChildViewById(rootView, id);
      if (dialog == null) {
        break missingId;
      }

      id = R.id.imageView_groupPicture;
      RoundedImageView groupPicture = ViewBindings.findChildViewById(rootView, id);
      if (groupPicture == null) {
        break missingId;
      }

      id = R.id.imageView_itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textView_itemDescription;
      TextView itemDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemDescription == null) {
        break missingId;
      }

      id = R.id.textView_medal_action;
      MMNoPaddingCardView medalAction = ViewBindings.findChildViewById(rootView, id);
      if (medalAction == null) {
        break missingId;
      }

      id = R.id.textView_medal_action_disabled;
      MMNoPaddingCardView medalActionDisabled = ViewBindings.findChildViewById(rootView, id);
      if (medalActionDisabled == null) {
        break missingId;
      }

      id = R.id.textView_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.textView_receive;
      TextView receive = ViewBindings.findChildViewById(rootView, id);
      if (receive == null) {
        break missingId;
      }

      id = R.id.view_close;
      RelativeLayout closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      return new AchievementMedalItemBinding((LinearLayout) rootView, dialog, groupPicture, itemImage,
          recyclerView, itemDescription, medalAction, medalActionDisabled, name, receive,
          closeView);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
