/*
 * Binds the view_user_profile layout to the views it needs, treating the container that receives
 * the layout as the root. inflate requires a parent, inflates the layout directly into it and
 * passes that parent to bind. bind looks up 39 children by id in a fixed order, from
 * constraintLayout down to view_userMoney. It returns a binding holding all of them, or throws
 * NullPointerException naming the first id it cannot find. Each field is final and set once by the
 * constructor, whose parameter order must match the call at the end of bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.google.android.material.button.MaterialButton;
import com.zaldenex.boom.custom_view.EllipsizingTextView;
import com.zaldenex.boom.custom_view.MMUserPhotoView;

/**
 * Inflatable, read-only view.
 *
 * To bind to an already-inflated view, use {@link #bind(View)}.
 */
public final class UserProfileBinding2 implements ViewBinding {
  /**
   * Typed only as View because the root is whatever parent was passed to inflate, or the view
   * given to bind. It is never cast.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Flow is a ConstraintLayout helper, but it is still a View with an id, so it is found like the
   * others.
   */
  @NonNull
  public final Flow flow;

  /**
   * These three fields are declared, passed and looked up in the order One, Three, Two. With both
   * medal_two and medal_three missing, bind reports medal_three.
   */
  @NonNull
  public final ImageView imageViewMedalOne;

  @NonNull
  public final ImageView imageViewMedalThree;

  @NonNull
  public final ImageView imageViewMedalTwo;

  @NonNull
  public final LinearLayout linearLayoutMain;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final LinearLayout linearLayout6;

  /**
   * linearLayoutAchievement and textViewAchievement are both required, along with the medal fields
   * below.
   */
  @NonNull
  public final LinearLayout linearLayoutAchievement;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textViewAchievement;

  /**
   * Four count fields and these two are AppCompatTextView, and one field is EllipsizingTextView.
   * bind assigns each lookup to its declared type, so the layout must use that class or a
   * subclass.
   */
  @NonNull
  public final AppCompatTextView textViewEditProfile;

  @NonNull
  public final AppCompatTextView textViewFollow;

  @NonNull
  public final TextView textViewId;

  @NonNull
  public final TextView textViewInstagrame;

  @NonNull
  public final TextView textViewMedalName;

  /**
   * textViewNoMedal is bound together with the three medal images and textViewMedalName, and bind
   * needs all of them at once.
   */
  @NonNull
  public final TextView textViewNoMedal;

  @NonNull
  public final TextView textViewSubscription;

  @NonNull
  public final TextView textViewTwitter;

  @NonNull
  public final TextView textViewUserBanStatus;

  /**
   * The four AppCompatTextView count fields match by name the four LinearLayout fields
   * viewUserDiamond, viewUserFans, viewUserFollow and viewUserMoney. Each is looked up separately.
   */
  @NonNull
  public final AppCompatTextView textViewUserDiamond;

  @NonNull
  public final AppCompatTextView textViewUserFansCount;

  @NonNull
  public final AppCompatTextView textViewUserFollowCount;

  @NonNull
  public final EllipsizingTextView textViewUserInfo;

  @NonNull
  public final TextView textViewUserInfo2;

  @NonNull
  public final TextView textViewUserInfoTitle;

  @NonNull
  public final TextView textViewUserLevel;

  @NonNull
  public final AppCompatTextView textViewUserMoney;

  @NonNull
  public final TextView textViewUserName;

  /**
   * userPhotoView is looked up after every textView id. A layout missing both it and a text view
   * reports the text view.
   */
  @NonNull
  public final MMUserPhotoView userPhotoView;

  @NonNull
  public final ImageView viewChat;

  /**
   * viewEditProfile and viewFollow are FrameLayouts, distinct from the AppCompatTextView fields
   * textViewEditProfile and textViewFollow. bind needs both members of each pair.
   */
  @NonNull
  public final FrameLayout viewEditProfile;

  @NonNull
  public final FrameLayout viewFollow;

  @NonNull
  public final MaterialButton viewLinkAccount;

  @NonNull
  public final LinearLayout viewUserDiamond;

  @NonNull
  public final LinearLayout viewUserFans;

  @NonNull
  public final LinearLayout viewUserFollow;

  @NonNull
  public final LinearLayout viewUserMoney;

  /**
   * Takes the root plus every child in the order bind finds them.
   */
  public UserProfileBinding2(@NonNull View rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull Flow flow,
      @NonNull ImageView imageViewMedalOne, @NonNull ImageView imageViewMedalThree,
      @NonNull ImageView imageViewMedalTwo, @NonNull LinearLayout linearLayoutMain,
      @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout5,
      @NonNull LinearLayout linearLayout6, @NonNull LinearLayout linearLayoutAchievement,
      @NonNull TextView textView, @NonNull TextView textViewAchievement,
      @NonNull AppCompatTextView textViewEditProfile, @NonNull AppCompatTextView textViewFollow,
      @NonNull TextView textViewId, @NonNull TextView textViewInstagrame,
      @NonNull TextView textViewMedalName, @NonNull TextView textViewNoMedal,
      @NonNull TextView textViewSubscription, @NonNull TextView textViewTwitter,
      @NonNull TextView textViewUserBanStatus, @NonNull AppCompatTextView textViewUserDiamond,
      @NonNull AppCompatTextView textViewUserFansCount,
      @NonNull AppCompatTextView textViewUserFollowCount,
      @NonNull EllipsizingTextView textViewUserInfo, @NonNull TextView textViewUserInfo2,
      @NonNull TextView textViewUserInfoTitle, @NonNull TextView textViewUserLevel,
      @NonNull AppCompatTextView textViewUserMoney, @NonNull TextView textViewUserName,
      @NonNull MMUserPhotoView userPhotoView, @NonNull ImageView viewChat,
      @NonNull FrameLayout viewEditProfile, @NonNull FrameLayout viewFollow,
      @NonNull MaterialButton viewLinkAccount, @NonNull LinearLayout viewUserDiamond,
      @NonNull LinearLayout viewUserFans, @NonNull LinearLayout viewUserFollow,
      @NonNull LinearLayout viewUserMoney) {
    // The constructor only assigns and does no lookups, so a binding built by hand skips every
    // check that bind makes.
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.flow = flow;
    this.imageViewMedalOne = imageViewMedalOne;
    this.imageViewMedalThree = imageViewMedalThree;
    this.imageViewMedalTwo = imageViewMedalTwo;
    this.linearLayoutMain = linearLayoutMain;
    this.linearLayout3 = linearLayout3;
    this.linearLayout5 = linearLayout5;
    this.linearLayout6 = linearLayout6;
    this.linearLayoutAchievement = linearLayoutAchievement;
    this.textView = textView;
    this.textViewAchievement = textViewAchievement;
    this.textViewEditProfile = textViewEditProfile;
    this.textViewFollow = textViewFollow;
    this.textViewId = textViewId;
    this.textViewInstagrame = textViewInstagrame;
    this.textViewMedalName = textViewMedalName;
    this.textViewNoMedal = textViewNoMedal;
    this.textViewSubscription = textViewSubscription;
    this.textViewTwitter = textViewTwitter;
    this.textViewUserBanStatus = textViewUserBanStatus;
    this.textViewUserDiamond = textViewUserDiamond;
    this.textViewUserFansCount = textViewUserFansCount;
    this.textViewUserFollowCount = textViewUserFollowCount;
    this.textViewUserInfo = textViewUserInfo;
    this.textViewUserInfo2 = textViewUserInfo2;
    this.textViewUserInfoTitle = textViewUserInfoTitle;
    this.textViewUserLevel = textViewUserLevel;
    this.textViewUserMoney = textViewUserMoney;
    this.textViewUserName = textViewUserName;
    this.userPhotoView = userPhotoView;
    this.viewChat = viewChat;
    this.viewEditProfile = viewEditProfile;
    this.viewFollow = viewFollow;
    this.viewLinkAccount = viewLinkAccount;
    this.viewUserDiamond = viewUserDiamond;
    this.viewUserFans = viewUserFans;
    this.viewUserFollow = viewUserFollow;
    this.viewUserMoney = viewUserMoney;
  }

  @Override
  @NonNull
  public View getRoot() {
    // When the binding came from inflate, this returns the parent it was given, not a view created
    // from the layout.
    return rootView;
  }

  @NonNull
  public static UserProfileBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation. This check gives a null parent a NullPointerException with
    // message parent before any inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is inflated straight into the parent, which then serves as the root.
    inflater.inflate(R.layout.view_user_profile, parent);
    // bind receives the parent, so its lookups search everything under the parent, including
    // children it held before this inflation. A matching id among those earlier children would
    // also satisfy a lookup.
    return bind(parent);
  }

  @NonNull
  public static UserProfileBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // id is assigned before each lookup. When a lookup returns null and the block is left, id
      // still names that view for the error message.
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      // All three medal images are required, so a layout with only one or two of these ids cannot
      // be bound.
      id = R.id.imageView_medal_one;
      ImageView imageViewMedalOne = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMedalOne == null) {
        break missingId;
      }

      id = R.id.imageView_medal_three;
      ImageView imageViewMedalThree = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMedalThree == null) {
        break missingId;
      }

      id = R.id.imageView_medal_two;
      ImageView imageViewMedalTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMedalTwo == null) {
        break missingId;
      }

      // This field is filled from the id linearLayout, not from an id named after the field. The
      // error message shows the id name.
      id = R.id.linearLayout;
      LinearLayout linearLayoutMain = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutMain == null) {
        break missingId;
      }

      // linearLayout3, linearLayout5 and linearLayout6 each come from the id that matches their
      // field name.
      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.linearLayout_achievement;
      LinearLayout linearLayoutAchievement = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutAchievement == null) {
        break missingId;
      }

      id = R.id.textView;
      // The field is also named textView. Like every TextView field here, it also accepts
      // subclasses such as AppCompatTextView.
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView_achievement;
      TextView textViewAchievement = ViewBindings.findChildViewById(rootView, id);
      if (textViewAchievement == null) {
        break missingId;
      }

      id = R.id.textView_editProfile;
      // The generic result is cast to the declared type on assignment. A plain TextView under
      // textView_editProfile would throw ClassCastException here instead of the missing-view
      // error.
      AppCompatTextView textViewEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (textViewEditProfile == null) {
        break missingId;
      }

      id = R.id.textView_follow;
      AppCompatTextView textViewFollow = ViewBindings.findChildViewById(rootView, id);
      if (textViewFollow == null) {
        break missingId;
      }

      id = R.id.textView_id;
      TextView textViewId = ViewBindings.findChildViewById(rootView, id);
      if (textViewId == null) {
        break missingId;
      }

      id = R.id.textView_instagrame;
      TextView textViewInstagrame = ViewBindings.findChildViewById(rootView, id);
      if (textViewInstagrame == null) {
        break missingId;
      }

      id = R.id.textView_medal_name;
      TextView textViewMedalName = ViewBindings.findChildViewById(rootView, id);
      if (textViewMedalName == null) {
        break missingId;
      }

      id = R.id.textView_no_medal;
      TextView textViewNoMedal = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoMedal == null) {
        break missingId;
      }

      id = R.id.textView_subscription;
      TextView textViewSubscription = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubscription == null) {
        break missingId;
      }

      id = R.id.textView_twitter;
      TextView textViewTwitter = ViewBindings.findChildViewById(rootView, id);
      if (textViewTwitter == null) {
        break missingId;
      }

      id = R.id.textView_userBanStatus;
      TextView textViewUserBanStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserBanStatus == null) {
        break missingId;
      }

      id = R.id.textView_userDiamond;
      AppCompatTextView textViewUserDiamond = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserDiamond == null) {
        break missingId;
      }

      id = R.id.textView_userFansCount;
      AppCompatTextView textViewUserFansCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserFansCount == null) {
        break missingId;
      }

      id = R.id.textView_userFollowCount;
      AppCompatTextView textViewUserFollowCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserFollowCount == null) {
        break missingId;
      }

      id = R.id.textView_userInfo;
      // The same rule applies to EllipsizingTextView: only that class or a subclass under
      // textView_userInfo passes.
      EllipsizingTextView textViewUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserInfo == null) {
        break missingId;
      }

      id = R.id.textView_userInfo2;
      TextView textViewUserInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserInfo2 == null) {
        break missingId;
      }

      id = R.id.textView_userInfo_title;
      TextView textViewUserInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserInfoTitle == null) {
        break missingId;
      }

      id = R.id.textView_userLevel;
      TextView textViewUserLevel = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserLevel == null) {
        break missingId;
      }

      id = R.id.textView_userMoney;
      AppCompatTextView textViewUserMoney = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserMoney == null) {
        break missingId;
      }

      id = R.id.textView_userName;
      TextView textViewUserName = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserName == null) {
        break missingId;
      }

      id = R.id.userPhotoView;
      MMUserPhotoView userPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (userPhotoView == null) {
        break missingId;
      }

      id = R.id.view_chat;
      // view_chat is an ImageView even though its field is named like the container fields. Its
      // declared type is what the cast checks.
      ImageView viewChat = ViewBindings.findChildViewById(rootView, id);
      if (viewChat == null) {
        break missingId;
      }

      id = R.id.view_editProfile;
      FrameLayout viewEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (viewEditProfile == null) {
        break missingId;
      }

      id = R.id.view_follow;
      // view_follow and view_editProfile must be FrameLayouts. Their text views are checked
      // earlier, under textView_follow and textView_editProfile.
      FrameLayout viewFollow = ViewBindings.findChildViewById(rootView, id);
      if (viewFollow == null) {
        break missingId;
      }

      id = R.id.view_linkAccount;
      // MaterialButton is checked the same way, so a plain Button under view_linkAccount would
      // fail the cast.
      MaterialButton viewLinkAccount = ViewBindings.findChildViewById(rootView, id);
      if (viewLinkAccount == null) {
        break missingId;
      }

      id = R.id.view_userDiamond;
      LinearLayout viewUserDiamond = ViewBindings.findChildViewById(rootView, id);
      if (viewUserDiamond == null) {
        break missingId;
      }

      id = R.id.view_userFans;
      LinearLayout viewUserFans = ViewBindings.findChildViewById(rootView, id);
      if (viewUserFans == null) {
        break missingId;
      }

      id = R.id.view_userFollow;
      LinearLayout viewUserFollow = ViewBindings.findChildViewById(rootView, id);
      if (viewUserFollow == null) {
        break missingId;
      }

      // This is the last lookup. If it passes, all 39 children are non-null and the binding is
      // built below.
      id = R.id.view_userMoney;
      LinearLayout viewUserMoney = ViewBindings.findChildViewById(rootView, id);
      if (viewUserMoney == null) {
        break missingId;
      }

      // rootView is passed as is, with no cast, so any View subclass can serve as the root.
      return new UserProfileBinding2(rootView, constraintLayout, flow, imageViewMedalOne,
          imageViewMedalThree, imageViewMedalTwo, linearLayoutMain, linearLayout3, linearLayout5,
          linearLayout6, linearLayoutAchievement, textView, textViewAchievement, textViewEditProfile,
          textViewFollow, textViewId, textViewInstagrame, textViewMedalName, textViewNoMedal,
          textViewSubscription, textViewTwitter, textViewUserBanStatus, textViewUserDiamond,
          textViewUserFansCount, textViewUserFollowCount, textViewUserInfo, textViewUserInfo2,
          textViewUserInfoTitle, textViewUserLevel, textViewUserMoney, textViewUserName,
          userPhotoView, viewChat, viewEditProfile, viewFollow, viewLinkAccount, viewUserDiamond,
          viewUserFans, viewUserFollow, viewUserMoney);
    }
    // Reached only through a break. getResourceName turns the last assigned id into its
    // package:type/name form; for example, when only view_userMoney is absent the message ends in
    // id/view_userMoney.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
