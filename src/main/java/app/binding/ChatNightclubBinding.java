/*
 * Binds the nightclub chat fragment layout, whose CoordinatorLayout root holds a message list, an
 * input view, a video area, a user list and several alert views. Callers pass the parent and
 * attach flag to inflate each time; it builds the tree and hands the root to bind. bind checks
 * thirteen child IDs in order and throws on the first absent one. The constructor keeps them, plus
 * the root twice, in final fields.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMInputView;
import com.zaldenex.boom.custom_view.MMNoPaddingCardView;
import com.stfalcon.chatkit.messages.MessagesList;

/**
 * A view binding class for the XML layout file {@code res/layout/fragment_chat_nightclub.xml}.
 */
public final class ChatNightclubBinding implements ViewBinding {
  /**
   * Same object as coordinator. Both fields point to the layout root, so changes made through
   * either one affect the same view.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final MMNoPaddingCardView cardViewUserList;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final RelativeLayout frameLayoutVideo;

  @NonNull
  public final ImageView imageViewAddMusic;

  @NonNull
  public final MMInputView input;

  @NonNull
  public final MessagesList messagesList;

  @NonNull
  public final RelativeLayout playerContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout unknownUserAlertLayout;

  @NonNull
  public final TextView roomName;

  @NonNull
  public final TextView userCount;

  @NonNull
  public final ImageView moderatorInfo;

  @NonNull
  public final LinearLayout noMusicAlert;

  @NonNull
  public final LinearLayout refreshPlay;

  /**
   * The fifteen parameters map one to one onto the fields. Argument order matters because several
   * share a type; the three RelativeLayouts, for example, would still compile if swapped.
   */
  public ChatNightclubBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MMNoPaddingCardView cardViewUserList, @NonNull CoordinatorLayout coordinator,
      @NonNull RelativeLayout frameLayoutVideo, @NonNull ImageView imageViewAddMusic,
      @NonNull MMInputView input, @NonNull MessagesList messagesList,
      @NonNull RelativeLayout playerContainer, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout unknownUserAlertLayout, @NonNull TextView roomName,
      @NonNull TextView userCount, @NonNull ImageView moderatorInfo,
      @NonNull LinearLayout noMusicAlert, @NonNull LinearLayout refreshPlay) {
    this.root = rootView;
    this.cardViewUserList = cardViewUserList;
    this.coordinator = coordinator;
    this.frameLayoutVideo = frameLayoutVideo;
    this.imageViewAddMusic = imageViewAddMusic;
    this.input = input;
    this.messagesList = messagesList;
    this.playerContainer = playerContainer;
    this.recyclerView = recyclerView;
    this.unknownUserAlertLayout = unknownUserAlertLayout;
    this.roomName = roomName;
    this.userCount = userCount;
    this.moderatorInfo = moderatorInfo;
    this.noMusicAlert = noMusicAlert;
    this.refreshPlay = refreshPlay;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChatNightclubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, which bind casts; a non-null
    // parent still gives it matching layout params. If attachToParent is true and parent is null,
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_chat_nightclub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatNightclubBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is the single exit for failures. Each absent view breaks out with id
    // still set to its resource, so the message names the first gap in this order. For example, a
    // layout lacking both messagesList and recyclerView reports messagesList.
    missingId: {
      id = R.id.cardView_userList;
      MMNoPaddingCardView cardViewUserList = ViewBindings.findChildViewById(rootView, id);
      if (cardViewUserList == null) {
        break missingId;
      }

      // Not looked up: the coordinator is the root itself, cast directly. A root of another type
      // fails here with ClassCastException, after cardView_userList was found.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.frameLayout_video;
      RelativeLayout frameLayoutVideo = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutVideo == null) {
        break missingId;
      }

      id = R.id.imageView_addMusic;
      ImageView imageViewAddMusic = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAddMusic == null) {
        break missingId;
      }

      id = R.id.input;
      // findChildViewById is generic, so the type checked here comes from the assignment. A view
      // with this ID but of an unrelated type throws ClassCastException rather than breaking to
      // the error path.
      MMInputView input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.messagesList;
      MessagesList messagesList = ViewBindings.findChildViewById(rootView, id);
      if (messagesList == null) {
        break missingId;
      }

      id = R.id.player_container;
      RelativeLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.relativeLayout_unknownUserAlert;
      RelativeLayout unknownUserAlertLayout = ViewBindings.findChildViewById(rootView, id);
      if (unknownUserAlertLayout == null) {
        break missingId;
      }

      id = R.id.textView_roomName;
      TextView roomName = ViewBindings.findChildViewById(rootView, id);
      if (roomName == null) {
        break missingId;
      }

      id = R.id.textView_userCount;
      TextView userCount = ViewBindings.findChildViewById(rootView, id);
      if (userCount == null) {
        break missingId;
      }

      id = R.id.view_moderatorInfo;
      ImageView moderatorInfo = ViewBindings.findChildViewById(rootView, id);
      if (moderatorInfo == null) {
        break missingId;
      }

      id = R.id.view_noMusicAlert;
      LinearLayout noMusicAlert = ViewBindings.findChildViewById(rootView, id);
      if (noMusicAlert == null) {
        break missingId;
      }

      id = R.id.view_refresh_play;
      LinearLayout refreshPlay = ViewBindings.findChildViewById(rootView, id);
      if (refreshPlay == null) {
        break missingId;
      }

      // root and coordinator receive the same rootView, cast to CoordinatorLayout a second time.
      return new ChatNightclubBinding((CoordinatorLayout) rootView, cardViewUserList, coordinator,
          frameLayoutVideo, imageViewAddMusic, input, messagesList, playerContainer, recyclerView,
          unknownUserAlertLayout, roomName, userCount, moderatorInfo, noMusicAlert, refreshPlay);
    }
    // Reached only by a break. getResourceName expands id to its package:type/entry form so the
    // exception text names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
