/*
 * Holds typed references to the views of the activity_mmdating_active layout, so callers can reach
 * them without repeated lookups. Callers either call inflate, which inflates the layout and passes
 * its root to bind, or call bind directly on a view tree they already hold. bind looks up each
 * required child by ID in a fixed order. If any lookup fails, it throws a NullPointerException
 * naming the first missing ID; otherwise it hands every view to the constructor. getRoot returns
 * the top CoordinatorLayout, and all fields are final, so a binding never changes after it is
 * built.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.google.android.material.appbar.AppBarLayout;
import com.jcminarro.roundkornerlayout.RoundKornerFrameLayout;
import com.zaldenex.boom.custom_view.MMNoPaddingCardView;
import com.zaldenex.boom.dating.util.FloatActionTurn;
import com.zaldenex.boom.dating.util.turntable.TurntableCustomView;

/**
 * Implements ViewBinding so generic code can get the top view through getRoot. bind is the path
 * that checks every view exists before construction; the public constructor does no checks of its
 * own.
 */
public final class ActivityMmdatingActiveBinding implements ViewBinding {
  /**
   * Top view of the layout; bind casts it to CoordinatorLayout, and the same object is also stored
   * in coordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Looked up under the ID appBarlayout, whose casing differs from this field's name.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView bgUniverseTitle;

  @NonNull
  public final ImageView bingoTitle;

  @NonNull
  public final ConstraintLayout constraintLayoutXmas;

  /**
   * Not found by ID: bind stores the root itself here, so this is the same object as rootView.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RelativeLayout fabBingo;

  @NonNull
  public final FloatActionTurn fabTurn;

  @NonNull
  public final ImageView imageViewBauble;

  @NonNull
  public final ImageView imageViewBg;

  @NonNull
  public final ImageView imageViewCandle;

  @NonNull
  public final ImageView imageViewCandyCane;

  @NonNull
  public final ImageView imageViewGiftBox;

  @NonNull
  public final ImageView imageViewGloves;

  @NonNull
  public final ImageView imageViewHat;

  @NonNull
  public final ImageView imageViewSock;

  @NonNull
  public final ImageView imageViewStar;

  @NonNull
  public final ImageView imageViewUniversal;

  @NonNull
  public final ImageView imageViewWreath;

  @NonNull
  public final LinearLayout ivNode;

  @NonNull
  public final LinearLayout layoutChatRoom;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout relativeLayoutBingo;

  @NonNull
  public final RelativeLayout relativeLayoutTurntable;

  @NonNull
  public final RelativeLayout relativeLayoutTurntableCustom;

  /**
   * Despite its name this is a ConstraintLayout. Field names follow the view IDs rather than view
   * classes, as with textViewChatRoom and textViewLeaveChatRoom, which are card views, and ivNode,
   * which is a LinearLayout.
   */
  @NonNull
  public final ConstraintLayout relativeLayoutXmas;

  @NonNull
  public final MMNoPaddingCardView textViewChatRoom;

  @NonNull
  public final MMNoPaddingCardView textViewLeaveChatRoom;

  @NonNull
  public final TextView textViewPlayCount;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TurntableCustomView turntable;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final ImageView viewFateTodayDismiss;

  @NonNull
  public final RoundKornerFrameLayout viewNewReward;

  public ActivityMmdatingActiveBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView bgUniverseTitle,
      @NonNull ImageView bingoTitle, @NonNull ConstraintLayout constraintLayoutXmas,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull RelativeLayout fabBingo,
      @NonNull FloatActionTurn fabTurn, @NonNull ImageView imageViewBauble,
      @NonNull ImageView imageViewBg, @NonNull ImageView imageViewCandle,
      @NonNull ImageView imageViewCandyCane, @NonNull ImageView imageViewGiftBox,
      @NonNull ImageView imageViewGloves, @NonNull ImageView imageViewHat,
      @NonNull ImageView imageViewSock, @NonNull ImageView imageViewStar,
      @NonNull ImageView imageViewUniversal, @NonNull ImageView imageViewWreath,
      @NonNull LinearLayout ivNode, @NonNull LinearLayout layoutChatRoom,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout relativeLayoutBingo,
      @NonNull RelativeLayout relativeLayoutTurntable,
      @NonNull RelativeLayout relativeLayoutTurntableCustom,
      @NonNull ConstraintLayout relativeLayoutXmas, @NonNull MMNoPaddingCardView textViewChatRoom,
      @NonNull MMNoPaddingCardView textViewLeaveChatRoom, @NonNull TextView textViewPlayCount,
      @NonNull Toolbar toolbar, @NonNull TurntableCustomView turntable,
      @NonNull TextView tvResult, @NonNull ImageView viewFateTodayDismiss,
      @NonNull RoundKornerFrameLayout viewNewReward) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bgUniverseTitle = bgUniverseTitle;
    this.bingoTitle = bingoTitle;
    this.constraintLayoutXmas = constraintLayoutXmas;
    this.coordinatorLayout = coordinatorLayout;
    this.fabBingo = fabBingo;
    this.fabTurn = fabTurn;
    this.imageViewBauble = imageViewBauble;
    this.imageViewBg = imageViewBg;
    this.imageViewCandle = imageViewCandle;
    this.imageViewCandyCane = imageViewCandyCane;
    this.imageViewGiftBox = imageViewGiftBox;
    this.imageViewGloves = imageViewGloves;
    this.imageViewHat = imageViewHat;
    this.imageViewSock = imageViewSock;
    this.imageViewStar = imageViewStar;
    this.imageViewUniversal = imageViewUniversal;
    this.imageViewWreath = imageViewWreath;
    this.ivNode = ivNode;
    this.layoutChatRoom = layoutChatRoom;
    this.recyclerView = recyclerView;
    this.relativeLayoutBingo = relativeLayoutBingo;
    this.relativeLayoutTurntable = relativeLayoutTurntable;
    this.relativeLayoutTurntableCustom = relativeLayoutTurntableCustom;
    this.relativeLayoutXmas = relativeLayoutXmas;
    this.textViewChatRoom = textViewChatRoom;
    this.textViewLeaveChatRoom = textViewLeaveChatRoom;
    this.textViewPlayCount = textViewPlayCount;
    this.toolbar = toolbar;
    this.turntable = turntable;
    this.tvResult = tvResult;
    this.viewFateTodayDismiss = viewFateTodayDismiss;
    this.viewNewReward = viewNewReward;
  }

  /**
   * Returns the CoordinatorLayout that was passed to bind, narrowing ViewBinding's View return
   * type.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container supplies layout params and nothing is attached; the
   * caller must place getRoot() itself.
   */
  @NonNull
  public static ActivityMmdatingActiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityMmdatingActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater return the layout's own root rather than parent, while a
    // non-null parent still supplies layout params during inflation. Attaching is then done by
    // hand below, so bind receives the layout root and not the container.
    View root = inflater.inflate(R.layout.activity_mmdating_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind can still throw if the layout lacks a required view; with attachToParent true, root is
    // already inside parent by then.
    return bind(root);
  }

  /**
   * The view tree's root must be a CoordinatorLayout, or the casts below throw ClassCastException.
   * Each required view is then looked up under that root, and the first one not found ends the
   * search.
   */
  @NonNull
  public static ActivityMmdatingActiveBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, while a full pass
    // returns from inside it, so code after the block runs only on failure. id is set before each
    // lookup so that, on a break, it still holds the ID that failed. For example, if the layout
    // lacks both fab_turn and tv_result, the message names fab_turn, because it is checked first.
    missingId: {
      id = R.id.appBarlayout;
      // findChildViewById searches the views under the root and returns null when nothing matches,
      // which is the only case these checks handle. A view that has the ID but is of another class
      // is not caught here; the implicit cast on assignment throws ClassCastException instead.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bg_universe_title;
      ImageView bgUniverseTitle = ViewBindings.findChildViewById(rootView, id);
      if (bgUniverseTitle == null) {
        break missingId;
      }

      id = R.id.bingo_title;
      ImageView bingoTitle = ViewBindings.findChildViewById(rootView, id);
      if (bingoTitle == null) {
        break missingId;
      }

      id = R.id.constraintLayout_xmas;
      ConstraintLayout constraintLayoutXmas = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutXmas == null) {
        break missingId;
      }

      // The root is reused rather than looked up, so no ID check applies; this cast fails if the
      // root is any other class.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.fab_bingo;
      RelativeLayout fabBingo = ViewBindings.findChildViewById(rootView, id);
      if (fabBingo == null) {
        break missingId;
      }

      id = R.id.fab_turn;
      FloatActionTurn fabTurn = ViewBindings.findChildViewById(rootView, id);
      if (fabTurn == null) {
        break missingId;
      }

      id = R.id.imageView_bauble;
      ImageView imageViewBauble = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBauble == null) {
        break missingId;
      }

      id = R.id.imageView_bg;
      ImageView imageViewBg = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBg == null) {
        break missingId;
      }

      id = R.id.imageView_candle;
      ImageView imageViewCandle = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCandle == null) {
        break missingId;
      }

      id = R.id.imageView_candy_cane;
      ImageView imageViewCandyCane = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCandyCane == null) {
        break missingId;
      }

      id = R.id.imageView_gift_box;
      ImageView imageViewGiftBox = ViewBindings.findChildViewById(rootView, id);
      if (imageViewGiftBox == null) {
        break missingId;
      }

      id = R.id.imageView_gloves;
      ImageView imageViewGloves = ViewBindings.findChildViewById(rootView, id);
      if (imageViewGloves == null) {
        break missingId;
      }

      id = R.id.imageView_hat;
      ImageView imageViewHat = ViewBindings.findChildViewById(rootView, id);
      if (imageViewHat == null) {
        break missingId;
      }

      id = R.id.imageView_sock;
      ImageView imageViewSock = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSock == null) {
        break missingId;
      }

      id = R.id.imageView_star;
      ImageView imageViewStar = ViewBindings.findChildViewById(rootView, id);
      if (imageViewStar == null) {
        break missingId;
      }

      id = R.id.imageView_universal;
      ImageView imageViewUniversal = ViewBindings.findChildViewById(rootView, id);
      if (imageViewUniversal == null) {
        break missingId;
      }

      id = R.id.imageView_wreath;
      ImageView imageViewWreath = ViewBindings.findChildViewById(rootView, id);
      if (imageViewWreath == null) {
        break missingId;
      }

      id = R.id.iv_node;
      LinearLayout ivNode = ViewBindings.findChildViewById(rootView, id);
      if (ivNode == null) {
        break missingId;
      }

      id = R.id.layout_chat_room;
      LinearLayout layoutChatRoom = ViewBindings.findChildViewById(rootView, id);
      if (layoutChatRoom == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.relativeLayout_bingo;
      RelativeLayout relativeLayoutBingo = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutBingo == null) {
        break missingId;
      }

      id = R.id.relativeLayout_turntable;
      RelativeLayout relativeLayoutTurntable = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutTurntable == null) {
        break missingId;
      }

      id = R.id.relativeLayout_turntable_custom;
      RelativeLayout relativeLayoutTurntableCustom = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutTurntableCustom == null) {
        break missingId;
      }

      id = R.id.relativeLayout_xmas;
      ConstraintLayout relativeLayoutXmas = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutXmas == null) {
        break missingId;
      }

      id = R.id.textView_chat_room;
      MMNoPaddingCardView textViewChatRoom = ViewBindings.findChildViewById(rootView, id);
      if (textViewChatRoom == null) {
        break missingId;
      }

      id = R.id.textView_leave_chat_room;
      MMNoPaddingCardView textViewLeaveChatRoom = ViewBindings.findChildViewById(rootView, id);
      if (textViewLeaveChatRoom == null) {
        break missingId;
      }

      id = R.id.textView_play_count;
      TextView textViewPlayCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewPlayCount == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.turntable;
      TurntableCustomView turntable = ViewBindings.findChildViewById(rootView, id);
      if (turntable == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.view_fateTodayDismiss;
      ImageView viewFateTodayDismiss = ViewBindings.findChildViewById(rootView, id);
      if (viewFateTodayDismiss == null) {
        break missingId;
      }

      id = R.id.view_new_reward;
      RoundKornerFrameLayout viewNewReward = ViewBindings.findChildViewById(rootView, id);
      if (viewNewReward == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The argument order must match the constructor's
      // parameter order. Many neighbouring parameters share a type, such as the run of ImageView
      // parameters, so a swapped pair would still compile but bind the wrong views.
      return new ActivityMmdatingActiveBinding((CoordinatorLayout) rootView, appBarLayout,
          bgUniverseTitle, bingoTitle, constraintLayoutXmas, coordinatorLayout, fabBingo, fabTurn,
          imageViewBauble, imageViewBg, imageViewCandle, imageViewCandyCane, imageViewGiftBox,
          imageViewGloves, imageViewHat, imageViewSock, imageViewStar, imageViewUniversal,
          imageViewWreath, ivNode, layoutChatRoom, recyclerView, relativeLayoutBingo,
          relativeLayoutTurntable, relativeLayoutTurntableCustom, relativeLayoutXmas,
          textViewChatRoom, textViewLeaveChatRoom, textViewPlayCount, toolbar, turntable, tvResult,
          viewFateTodayDismiss, viewNewReward);
    }
    // getResourceName turns the numeric ID into its full resource name in package:type/entry form,
    // so the message identifies the view in the layout rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception reaches callers of bind and of both inflate methods; nothing here catches it,
    // and no partial binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
