/*
 * Holds typed references to the views of the fragment_chat_live layout, so callers can reach them
 * without repeated lookups. inflate builds the view tree from that layout and hands its root to
 * bind. bind finds each required child by ID and either builds the binding or throws, naming the
 * first ID it could not find. Once built, every field is fixed and points into the one tree whose
 * top getRoot returns. The root must be a CoordinatorLayout, and it is stored twice, as rootView
 * and as coordinatorLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMInputView;
import com.zaldenex.boom.custom_view.MMNoPaddingCardView;
import com.stfalcon.chatkit.messages.MessagesList;

import master.flame.danmaku.ui.widget.DanmakuView;

import net.soulwolf.widget.ratiolayout.widget.RatioFrameLayout;

/**
 * Fixed once constructed: the constructor only stores its arguments, so the binding never searches
 * the tree again and stays tied to the one hierarchy that bind was given.
 */
public final class ChatLiveFragmentBinding implements ViewBinding {
  /**
   * Top of the inflated tree and the value of getRoot. bind fills it by casting the view it is
   * given, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final MMNoPaddingCardView cardViewUserList;

  /**
   * Same object as rootView: bind passes the one cast root for both parameters, so a change made
   * through either field affects the same view.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final DanmakuView danmakuView;

  @NonNull
  public final RelativeLayout frameLayoutVideo;

  @NonNull
  public final ImageView imageViewBack;

  @NonNull
  public final ImageView imageViewFullScreen;

  @NonNull
  public final ImageView imageViewHideTexts;

  @NonNull
  public final MMInputView input;

  @NonNull
  public final MessagesList messagesList;

  @NonNull
  public final RelativeLayout playerContainer;

  @NonNull
  public final ProgressBar progressBarScore;

  @NonNull
  public final RatioFrameLayout ratioFrameLayout;

  @NonNull
  public final RelativeLayout relativeLayoutBottom;

  @NonNull
  public final RelativeLayout relativeLayoutUnknownUserAlert;

  @NonNull
  public final RelativeLayout relativeLayoutWidget;

  @NonNull
  public final RelativeLayout relativeLayoutWidgetFrame;

  @NonNull
  public final TextView textViewLeftNameScore;

  @NonNull
  public final TextView textViewRightNameScore;

  @NonNull
  public final TextView textViewRoomName;

  @NonNull
  public final TextView textViewUserCount;

  @NonNull
  public final ImageView viewModeratorInfo;

  @NonNull
  public final LinearLayout viewNoMusicAlert;

  @NonNull
  public final LinearLayout viewRefreshPlay;

  @NonNull
  public final RelativeLayout viewScoreBar;

  public ChatLiveFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MMNoPaddingCardView cardViewUserList,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull DanmakuView danmakuView,
      @NonNull RelativeLayout frameLayoutVideo, @NonNull ImageView imageViewBack,
      @NonNull ImageView imageViewFullScreen, @NonNull ImageView imageViewHideTexts,
      @NonNull MMInputView input, @NonNull MessagesList messagesList,
      @NonNull RelativeLayout playerContainer, @NonNull ProgressBar progressBarScore,
      @NonNull RatioFrameLayout ratioFrameLayout, @NonNull RelativeLayout relativeLayoutBottom,
      @NonNull RelativeLayout relativeLayoutUnknownUserAlert,
      @NonNull RelativeLayout relativeLayoutWidget,
      @NonNull RelativeLayout relativeLayoutWidgetFrame, @NonNull TextView textViewLeftNameScore,
      @NonNull TextView textViewRightNameScore, @NonNull TextView textViewRoomName,
      @NonNull TextView textViewUserCount, @NonNull ImageView viewModeratorInfo,
      @NonNull LinearLayout viewNoMusicAlert, @NonNull LinearLayout viewRefreshPlay,
      @NonNull RelativeLayout viewScoreBar) {
    this.rootView = rootView;
    this.cardViewUserList = cardViewUserList;
    this.coordinatorLayout = coordinatorLayout;
    this.danmakuView = danmakuView;
    this.frameLayoutVideo = frameLayoutVideo;
    this.imageViewBack = imageViewBack;
    this.imageViewFullScreen = imageViewFullScreen;
    this.imageViewHideTexts = imageViewHideTexts;
    this.input = input;
    this.messagesList = messagesList;
    this.playerContainer = playerContainer;
    this.progressBarScore = progressBarScore;
    this.ratioFrameLayout = ratioFrameLayout;
    this.relativeLayoutBottom = relativeLayoutBottom;
    this.relativeLayoutUnknownUserAlert = relativeLayoutUnknownUserAlert;
    this.relativeLayoutWidget = relativeLayoutWidget;
    this.relativeLayoutWidgetFrame = relativeLayoutWidgetFrame;
    this.textViewLeftNameScore = textViewLeftNameScore;
    this.textViewRightNameScore = textViewRightNameScore;
    this.textViewRoomName = textViewRoomName;
    this.textViewUserCount = textViewUserCount;
    this.viewModeratorInfo = viewModeratorInfo;
    this.viewNoMusicAlert = viewNoMusicAlert;
    this.viewRefreshPlay = viewRefreshPlay;
    this.viewScoreBar = viewScoreBar;
  }

  /**
   * Returns the root as a CoordinatorLayout rather than a plain View, so callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Always inflates with attachToRoot false, so the root is returned instead of the parent. The
   * parent is still passed so the inflater can build layout params from it, and callers with no
   * container pass null and false.
   */
  @NonNull
  public static ChatLiveFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chat_live, parent, false);
    // Attaching is done by hand after inflation. With attachToParent true the parent must be
    // non-null, because addView is called on it directly and a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a lookup fails the root has already been added to the
    // parent.
    return bind(root);
  }

  /**
   * Resolves the views in a fixed order and stops at the first missing one, so only that ID
   * reaches the error even when several are absent. For example, if neither danmakuView nor input
   * exists, the message names only the danmakuView resource.
   */
  @NonNull
  public static ChatLiveFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block to the shared throw below. Reaching the return
    // inside means every view was found.
    missingId: {
      id = R.id.cardView_userList;
      // The result type is inferred from the variable, so a view with this ID but of another class
      // throws ClassCastException here instead of returning null.
      MMNoPaddingCardView cardViewUserList = ViewBindings.findChildViewById(rootView, id);
      if (cardViewUserList == null) {
        break missingId;
      }

      // The root is not looked up by ID. This cast runs only after the first lookup succeeds, so a
      // missing cardView_userList is reported before a wrong root type.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.danmakuView;
      DanmakuView danmakuView = ViewBindings.findChildViewById(rootView, id);
      if (danmakuView == null) {
        break missingId;
      }

      id = R.id.frameLayout_video;
      RelativeLayout frameLayoutVideo = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutVideo == null) {
        break missingId;
      }

      id = R.id.imageView_back;
      ImageView imageViewBack = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBack == null) {
        break missingId;
      }

      id = R.id.imageView_fullScreen;
      ImageView imageViewFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFullScreen == null) {
        break missingId;
      }

      id = R.id.imageView_hideTexts;
      ImageView imageViewHideTexts = ViewBindings.findChildViewById(rootView, id);
      if (imageViewHideTexts == null) {
        break missingId;
      }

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

      id = R.id.player_container;
      RelativeLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.progressBar_score;
      ProgressBar progressBarScore = ViewBindings.findChildViewById(rootView, id);
      if (progressBarScore == null) {
        break missingId;
      }

      id = R.id.ratioFrameLayout;
      RatioFrameLayout ratioFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratioFrameLayout == null) {
        break missingId;
      }

      id = R.id.relativeLayout_bottom;
      RelativeLayout relativeLayoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutBottom == null) {
        break missingId;
      }

      id = R.id.relativeLayout_unknownUserAlert;
      RelativeLayout relativeLayoutUnknownUserAlert = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutUnknownUserAlert == null) {
        break missingId;
      }

      id = R.id.relativeLayout_widget;
      RelativeLayout relativeLayoutWidget = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutWidget == null) {
        break missingId;
      }

      id = R.id.relativeLayout_widgetFrame;
      RelativeLayout relativeLayoutWidgetFrame = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutWidgetFrame == null) {
        break missingId;
      }

      id = R.id.textView_leftNameScore;
      TextView textViewLeftNameScore = ViewBindings.findChildViewById(rootView, id);
      if (textViewLeftNameScore == null) {
        break missingId;
      }

      id = R.id.textView_rightNameScore;
      TextView textViewRightNameScore = ViewBindings.findChildViewById(rootView, id);
      if (textViewRightNameScore == null) {
        break missingId;
      }

      id = R.id.textView_roomName;
      TextView textViewRoomName = ViewBindings.findChildViewById(rootView, id);
      if (textViewRoomName == null) {
        break missingId;
      }

      id = R.id.textView_userCount;
      TextView textViewUserCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserCount == null) {
        break missingId;
      }

      id = R.id.view_moderatorInfo;
      ImageView viewModeratorInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewModeratorInfo == null) {
        break missingId;
      }

      id = R.id.view_noMusicAlert;
      LinearLayout viewNoMusicAlert = ViewBindings.findChildViewById(rootView, id);
      if (viewNoMusicAlert == null) {
        break missingId;
      }

      id = R.id.view_refresh_play;
      LinearLayout viewRefreshPlay = ViewBindings.findChildViewById(rootView, id);
      if (viewRefreshPlay == null) {
        break missingId;
      }

      id = R.id.view_scoreBar;
      RelativeLayout viewScoreBar = ViewBindings.findChildViewById(rootView, id);
      if (viewScoreBar == null) {
        break missingId;
      }

      // Casts the root a second time for the rootView parameter; both casts give the same object.
      return new ChatLiveFragmentBinding((CoordinatorLayout) rootView, cardViewUserList,
          coordinatorLayout, danmakuView, frameLayoutVideo, imageViewBack, imageViewFullScreen,
          imageViewHideTexts, input, messagesList, playerContainer, progressBarScore,
          ratioFrameLayout, relativeLayoutBottom, relativeLayoutUnknownUserAlert,
          relativeLayoutWidget, relativeLayoutWidgetFrame, textViewLeftNameScore,
          textViewRightNameScore, textViewRoomName, textViewUserCount, viewModeratorInfo,
          viewNoMusicAlert, viewRefreshPlay, viewScoreBar);
    }
    // id still holds the last ID tried, which is the one that failed. getResourceName turns it
    // into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers are never forced by the compiler to
    // handle a layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
