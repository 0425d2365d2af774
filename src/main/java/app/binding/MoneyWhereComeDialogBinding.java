/*
 * Holds typed references to the views of the dialog_media_cost_money_where_come layout, rooted in
 * a RelativeLayout: four rounded images, two text views and two MaterialButtons. Either inflate
 * overload ends in bind. bind finds the eight required children by id in a fixed order and throws,
 * naming the first one that is absent. The constructor is called only when all eight are present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.google.android.material.button.MaterialButton;
import com.makeramen.roundedimageview.RoundedImageView;

public final class MoneyWhereComeDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView imageViewMission;

  @NonNull
  public final RoundedImageView imageViewStore;

  @NonNull
  public final RoundedImageView imageViewTreasure;

  @NonNull
  public final RoundedImageView imageViewWheelGame;

  /**
   * Its id is textView_message, and title likewise comes from textView_title, so searching by id
   * will not match these two field names.
   */
  @NonNull
  public final TextView message;

  /**
   * Typed as MaterialButton although its id starts with textView, as is textViewPositive; bind
   * looks both up with that type, so the layout must declare a MaterialButton or a subclass for
   * these ids.
   */
  @NonNull
  public final MaterialButton textViewNegative;

  @NonNull
  public final MaterialButton textViewPositive;

  @NonNull
  public final TextView title;

  /**
   * Stores the arguments without checking them; only bind ensures that none is null.
   */
  public MoneyWhereComeDialogBinding(@NonNull final RelativeLayout rootView,
      @NonNull final RoundedImageView imageViewMission,
      @NonNull final RoundedImageView imageViewStore,
      @NonNull final RoundedImageView imageViewTreasure,
      @NonNull final RoundedImageView imageViewWheelGame, @NonNull final TextView message,
      @NonNull final MaterialButton textViewNegative,
      @NonNull final MaterialButton textViewPositive, @NonNull final TextView title) {
    this.rootView = rootView;
    this.imageViewMission = imageViewMission;
    this.imageViewStore = imageViewStore;
    this.imageViewTreasure = imageViewTreasure;
    this.imageViewWheelGame = imageViewWheelGame;
    this.message = message;
    this.textViewNegative = textViewNegative;
    this.textViewPositive = textViewPositive;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoneyWhereComeDialogBinding inflate(@NonNull final LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoneyWhereComeDialogBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout params, and the addView below needs
    // a non-null parent when attachToParent is true.
    final View root = inflater.inflate(R.layout.dialog_media_cost_money_where_come, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoneyWhereComeDialogBinding bind(@NonNull final View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      // The four image lookups come first. A missing image id is therefore reported even if the
      // text views and buttons are also absent.
      id = R.id.imageView_mission;
      final RoundedImageView imageViewMission = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMission == null) {
        break missingId;
      }

      id = R.id.imageView_store;
      final RoundedImageView imageViewStore = ViewBindings.findChildViewById(rootView, id);
      if (imageViewStore == null) {
        break missingId;
      }

      id = R.id.imageView_treasure;
      final RoundedImageView imageViewTreasure = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTreasure == null) {
        break missingId;
      }

      id = R.id.imageView_wheelGame;
      final RoundedImageView imageViewWheelGame = ViewBindings.findChildViewById(rootView, id);
      if (imageViewWheelGame == null) {
        break missingId;
      }

      id = R.id.textView_message;
      final TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.textView_negative;
      // A view with this id that is not a MaterialButton throws ClassCastException at this
      // assignment rather than reaching the missing-view error.
      final MaterialButton textViewNegative = ViewBindings.findChildViewById(rootView, id);
      if (textViewNegative == null) {
        break missingId;
      }

      id = R.id.textView_positive;
      final MaterialButton textViewPositive = ViewBindings.findChildViewById(rootView, id);
      if (textViewPositive == null) {
        break missingId;
      }

      id = R.id.textView_title;
      final TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root that is not a RelativeLayout
      // fails here.
      return new MoneyWhereComeDialogBinding((RelativeLayout) rootView, imageViewMission,
          imageViewStore, imageViewTreasure, imageViewWheelGame, message, textViewNegative,
          textViewPositive, title);
    }
    // id holds the failed lookup's id. If imageView_store is absent, imageView_mission has already
    // been found, the message names imageView_store, and the six ids after it are never checked.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
