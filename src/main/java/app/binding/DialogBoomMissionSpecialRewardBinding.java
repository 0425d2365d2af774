/*
 * Holds typed references to the six required children of the dialog_boom_mission_special_reward
 * layout, rooted at a RelativeLayout. The one-argument inflate delegates to the three-argument
 * one. That overload inflates the layout, optionally attaches it, and passes the root to bind.
 * bind resolves each child by id and feeds them to the constructor.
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
import com.makeramen.roundedimageview.RoundedImageView;

public final class DialogBoomMissionSpecialRewardBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView imageSpecial;

  /**
   * The layout must declare a RoundedImageView, or a subclass, under this id. A plain ImageView
   * there would fail with ClassCastException when bind assigns it.
   */
  @NonNull
  public final RoundedImageView imageViewGroupPicture;

  @NonNull
  public final LinearLayout linearLayoutSpecial;

  @NonNull
  public final TextView textViewCancel;

  @NonNull
  public final TextView textViewDailyTitle;

  @NonNull
  public final TextView textViewSpecial;

  public DialogBoomMissionSpecialRewardBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageSpecial, @NonNull RoundedImageView imageViewGroupPicture,
      @NonNull LinearLayout linearLayoutSpecial, @NonNull TextView textViewCancel,
      @NonNull TextView textViewDailyTitle, @NonNull TextView textViewSpecial) {
    this.rootView = rootView;
    this.imageSpecial = imageSpecial;
    this.imageViewGroupPicture = imageViewGroupPicture;
    this.linearLayoutSpecial = linearLayoutSpecial;
    this.textViewCancel = textViewCancel;
    this.textViewDailyTitle = textViewDailyTitle;
    this.textViewSpecial = textViewSpecial;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBoomMissionSpecialRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps no container layout params and stays detached until the
    // caller places it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBoomMissionSpecialRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so bind always gets the layout root. A non-null
    // parent only shapes the layout params here.
    View root = inflater.inflate(R.layout.dialog_boom_mission_special_reward, parent, false);
    if (attachToParent) {
      // This call needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBoomMissionSpecialRewardBinding bind(@NonNull View rootView) {
    int id;
    // Each missing view breaks out of this block. The six checks run in field order, so a layout
    // lacking both image_special and textView_special reports image_special.
    missingId: {
      id = R.id.image_special;
      ImageView imageSpecial = ViewBindings.findChildViewById(rootView, id);
      if (imageSpecial == null) {
        break missingId;
      }

      id = R.id.imageView_groupPicture;
      RoundedImageView imageViewGroupPicture = ViewBindings.findChildViewById(rootView, id);
      if (imageViewGroupPicture == null) {
        break missingId;
      }

      id = R.id.linearLayout_special;
      LinearLayout linearLayoutSpecial = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutSpecial == null) {
        break missingId;
      }

      id = R.id.textView_cancel;
      TextView textViewCancel = ViewBindings.findChildViewById(rootView, id);
      if (textViewCancel == null) {
        break missingId;
      }

      id = R.id.textView_daily_title;
      TextView textViewDailyTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewDailyTitle == null) {
        break missingId;
      }

      id = R.id.textView_special;
      TextView textViewSpecial = ViewBindings.findChildViewById(rootView, id);
      if (textViewSpecial == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise this cast throws ClassCastException.
      return new DialogBoomMissionSpecialRewardBinding((RelativeLayout) rootView, imageSpecial,
          imageViewGroupPicture, linearLayoutSpecial, textViewCancel, textViewDailyTitle,
          textViewSpecial);
    }
    // The message carries the full resource name of the first id that was not found, not its
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
