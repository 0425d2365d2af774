/*
 * Holds typed, final references to the views of the activity_chat_dating_active layout, so callers
 * reach them as fields instead of looking each one up. Both inflate overloads build the layout and
 * pass its root to bind. bind looks up every required child id in a fixed order. It either returns
 * a binding with every field set or throws with the resource name of the first id it could not
 * find. The root must be a CoordinatorLayout, and it is stored twice, as rootView and as
 * container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMInputView;
import com.zaldenex.boom.custom_view.MMNoPaddingCardView;
import com.stfalcon.chatkit.messages.MessagesList;

public final class ChatDatingActiveBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the root to CoordinatorLayout
   * without checking its type first, so any other root type fails with ClassCastException.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final MMNoPaddingCardView cardViewMission;

  @NonNull
  public final MMNoPaddingCardView cardViewXmsGift;

  /**
   * Not a separate child. bind fills it with the same root object as rootView, so both fields
   * refer to one view.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final MMInputView input;

  @NonNull
  public final MessagesList messagesList;

  @NonNull
  public final RelativeLayout changeGiftView;

  @NonNull
  public final RelativeLayout missionView;

  @NonNull
  public final TextView giftText;

  @NonNull
  public final TextView giftChangeText;

  @NonNull
  public final TextView giftDialogText;

  @NonNull
  public final TextView goGiftTitle;

  @NonNull
  public final TextView missionCompleteText;

  @NonNull
  public final TextView missionContentText;

  @NonNull
  public final TextView missionTitleText;

  /**
   * Declared as AppCompatTextView rather than TextView. The view under textView_onlineStatus must
   * be that class, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView onlineStatusText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView waitText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MMNoPaddingCardView commentToolView;

  /**
   * Stores the views as given, without checks. bind is the path that makes sure each one is
   * non-null before calling this constructor.
   */
  public ChatDatingActiveBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MMNoPaddingCardView cardViewMission, @NonNull MMNoPaddingCardView cardViewXmsGift,
      @NonNull CoordinatorLayout container, @NonNull MMInputView input,
      @NonNull MessagesList messagesList, @NonNull RelativeLayout changeGiftView,
      @NonNull RelativeLayout missionView, @NonNull TextView giftText,
      @NonNull TextView giftChangeText, @NonNull TextView giftDialogText,
      @NonNull TextView goGiftTitle, @NonNull TextView missionCompleteText,
      @NonNull TextView missionContentText, @NonNull TextView missionTitleText,
      @NonNull AppCompatTextView onlineStatusText, @NonNull TextView titleText,
      @NonNull TextView waitText, @NonNull Toolbar toolbar,
      @NonNull MMNoPaddingCardView commentToolView) {
    this.rootView = rootView;
    this.cardViewMission = cardViewMission;
    this.cardViewXmsGift = cardViewXmsGift;
    this.container = container;
    this.input = input;
    this.messagesList = messagesList;
    this.changeGiftView = changeGiftView;
    this.missionView = missionView;
    this.giftText = giftText;
    this.giftChangeText = giftChangeText;
    this.giftDialogText = giftDialogText;
    this.goGiftTitle = goGiftTitle;
    this.missionCompleteText = missionCompleteText;
    this.missionContentText = missionContentText;
    this.missionTitleText = missionTitleText;
    this.onlineStatusText = onlineStatusText;
    this.titleText = titleText;
    this.waitText = waitText;
    this.toolbar = toolbar;
    this.commentToolView = commentToolView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a parent and is not attached
   * to anything.
   */
  @NonNull
  public static ChatDatingActiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, so the parent supplies only layout params; the root
   * is then added by hand when attachToParent is true. A true flag with a null parent fails at
   * addView.
   */
  @NonNull
  public static ChatDatingActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chat_dating_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Before each lookup, the id is stored in id. On any break out of the labeled block, id
   * therefore holds the id whose view came back null. For example, if cardView_mission is found
   * but cardView_xms_gift is not, the remaining lookups are skipped and the exception names
   * cardView_xms_gift.
   */
  @NonNull
  public static ChatDatingActiveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardView_mission;
      MMNoPaddingCardView cardViewMission = ViewBindings.findChildViewById(rootView, id);
      if (cardViewMission == null) {
        break missingId;
      }

      id = R.id.cardView_xms_gift;
      MMNoPaddingCardView cardViewXmsGift = ViewBindings.findChildViewById(rootView, id);
      if (cardViewXmsGift == null) {
        break missingId;
      }

      // The root itself serves as container. This cast runs only after the first two lookups
      // succeed, so a root of another type that is also missing a card reports the missing id
      // rather than a ClassCastException.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.input;
      MMInputView input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.messagesList;
      MessagesList messagesList = ViewBindings.findChildViewById(rootView, id);
      if (messagesList == null) {
        break missingId;
      }

      id = R.id.recyclerView_go_change_gift;
      RelativeLayout changeGiftView = ViewBindings.findChildViewById(rootView, id);
      if (changeGiftView == null) {
        break missingId;
      }

      id = R.id.recyclerView_go_mission;
      RelativeLayout missionView = ViewBindings.findChildViewById(rootView, id);
      if (missionView == null) {
        break missingId;
      }

      id = R.id.textView_gift;
      TextView giftText = ViewBindings.findChildViewById(rootView, id);
      if (giftText == null) {
        break missingId;
      }

      id = R.id.textView_gift_change;
      TextView giftChangeText = ViewBindings.findChildViewById(rootView, id);
      if (giftChangeText == null) {
        break missingId;
      }

      id = R.id.textView_gift_dialog;
      TextView giftDialogText = ViewBindings.findChildViewById(rootView, id);
      if (giftDialogText == null) {
        break missingId;
      }

      id = R.id.textView_go_gift_title;
      TextView goGiftTitle = ViewBindings.findChildViewById(rootView, id);
      if (goGiftTitle == null) {
        break missingId;
      }

      id = R.id.textView_mission_complete;
      TextView missionCompleteText = ViewBindings.findChildViewById(rootView, id);
      if (missionCompleteText == null) {
        break missingId;
      }

      id = R.id.textView_mission_content;
      TextView missionContentText = ViewBindings.findChildViewById(rootView, id);
      if (missionContentText == null) {
        break missingId;
      }

      id = R.id.textView_mission_title;
      TextView missionTitleText = ViewBindings.findChildViewById(rootView, id);
      if (missionTitleText == null) {
        break missingId;
      }

      id = R.id.textView_onlineStatus;
      AppCompatTextView onlineStatusText = ViewBindings.findChildViewById(rootView, id);
      if (onlineStatusText == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.textView_wait;
      TextView waitText = ViewBindings.findChildViewById(rootView, id);
      if (waitText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_commentTool;
      MMNoPaddingCardView commentToolView = ViewBindings.findChildViewById(rootView, id);
      if (commentToolView == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, so every field of the new binding is
      // set.
      return new ChatDatingActiveBinding((CoordinatorLayout) rootView, cardViewMission,
          cardViewXmsGift, container, input, messagesList, changeGiftView, missionView, giftText,
          giftChangeText, giftDialogText, goGiftTitle, missionCompleteText, missionContentText,
          missionTitleText, onlineStatusText, titleText, waitText, toolbar, commentToolView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
