/*
 * Collects typed references to the root LinearLayout and twenty child views of
 * R.layout.view_recycle_night_club_user, so code filling a row can reach each widget directly.
 * inflate creates the row without attaching it unless asked, then bind looks up the children by id
 * one after another. The first lookup that returns null stops the chain and becomes a
 * NullPointerException naming that id. The binding is built only when all twenty are found, and
 * every field is final and assigned once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMNoPaddingCardView;
import com.zaldenex.boom.custom_view.MMUserPhotoView;

public final class NightClubUserBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Each field's declared type must match the view class the layout uses for that id, or the
   * assignment from the generic lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final MMNoPaddingCardView cardView;

  @NonNull
  public final ImageView imageViewMore;

  @NonNull
  public final MMUserPhotoView mmUserPhotoView;

  @NonNull
  public final TextView textViewFollow;

  @NonNull
  public final TextView textViewFollowed;

  @NonNull
  public final TextView textViewGroupName;

  @NonNull
  public final TextView textViewPostTime;

  @NonNull
  public final TextView textViewTagName;

  @NonNull
  public final TextView textViewUnblock;

  @NonNull
  public final TextView textViewUnblockFromPost;

  @NonNull
  public final TextView textViewUserInfo;

  @NonNull
  public final TextView textViewUserLevel;

  @NonNull
  public final TextView textViewUserName;

  @NonNull
  public final ImageView viewAllow;

  /**
   * The LinearLayout containers are looked up by id like the leaf widgets, so a missing container
   * fails the whole bind just as a missing TextView does.
   */
  @NonNull
  public final LinearLayout viewApplyOperation;

  @NonNull
  public final LinearLayout viewBlockOperation;

  @NonNull
  public final LinearLayout viewContent;

  @NonNull
  public final LinearLayout viewFollowOperation;

  @NonNull
  public final LinearLayout viewPostBlockOperation;

  @NonNull
  public final ImageView viewRefuse;

  /**
   * Takes the root plus twenty children in field order. Many parameters share a type, so a swapped
   * argument here or in bind would still compile but bind the wrong view.
   */
  public NightClubUserBinding(@NonNull LinearLayout rootView, @NonNull MMNoPaddingCardView cardView,
      @NonNull ImageView imageViewMore, @NonNull MMUserPhotoView mmUserPhotoView,
      @NonNull TextView textViewFollow, @NonNull TextView textViewFollowed,
      @NonNull TextView textViewGroupName, @NonNull TextView textViewPostTime,
      @NonNull TextView textViewTagName, @NonNull TextView textViewUnblock,
      @NonNull TextView textViewUnblockFromPost, @NonNull TextView textViewUserInfo,
      @NonNull TextView textViewUserLevel, @NonNull TextView textViewUserName,
      @NonNull ImageView viewAllow, @NonNull LinearLayout viewApplyOperation,
      @NonNull LinearLayout viewBlockOperation, @NonNull LinearLayout viewContent,
      @NonNull LinearLayout viewFollowOperation,
      @NonNull LinearLayout viewPostBlockOperation, @NonNull ImageView viewRefuse) {
    // Only stores references and runs no checks; every presence check lives in bind.
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageViewMore = imageViewMore;
    this.mmUserPhotoView = mmUserPhotoView;
    this.textViewFollow = textViewFollow;
    this.textViewFollowed = textViewFollowed;
    this.textViewGroupName = textViewGroupName;
    this.textViewPostTime = textViewPostTime;
    this.textViewTagName = textViewTagName;
    this.textViewUnblock = textViewUnblock;
    this.textViewUnblockFromPost = textViewUnblockFromPost;
    this.textViewUserInfo = textViewUserInfo;
    this.textViewUserLevel = textViewUserLevel;
    this.textViewUserName = textViewUserName;
    this.viewAllow = viewAllow;
    this.viewApplyOperation = viewApplyOperation;
    this.viewBlockOperation = viewBlockOperation;
    this.viewContent = viewContent;
    this.viewFollowOperation = viewFollowOperation;
    this.viewPostBlockOperation = viewPostBlockOperation;
    this.viewRefuse = viewRefuse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NightClubUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only builds the row and, given a parent, its layout
    // params. Attaching happens in the next step, and only when requested.
    View root = inflater.inflate(R.layout.view_recycle_night_club_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NightClubUserBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // The labeled block stands in for twenty nested checks: each lookup sets id first, and a break
    // jumps straight to the error code with id still naming the failed view.
    missingId: {
      id = R.id.cardView;
      MMNoPaddingCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // Order matters only for error reporting: when several views are missing, the earliest in
      // this sequence is named. For example, with both imageView_more and view_refuse absent, the
      // message reports imageView_more.
      id = R.id.imageView_more;
      ImageView imageViewMore = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMore == null) {
        break missingId;
      }

      id = R.id.mmUserPhotoView;
      MMUserPhotoView mmUserPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (mmUserPhotoView == null) {
        break missingId;
      }

      id = R.id.textView_follow;
      TextView textViewFollow = ViewBindings.findChildViewById(rootView, id);
      if (textViewFollow == null) {
        break missingId;
      }

      id = R.id.textView_followed;
      TextView textViewFollowed = ViewBindings.findChildViewById(rootView, id);
      if (textViewFollowed == null) {
        break missingId;
      }

      id = R.id.textView_groupName;
      TextView textViewGroupName = ViewBindings.findChildViewById(rootView, id);
      if (textViewGroupName == null) {
        break missingId;
      }

      id = R.id.textView_postTime;
      TextView textViewPostTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewPostTime == null) {
        break missingId;
      }

      id = R.id.textView_tagName;
      TextView textViewTagName = ViewBindings.findChildViewById(rootView, id);
      if (textViewTagName == null) {
        break missingId;
      }

      id = R.id.textView_unblock;
      TextView textViewUnblock = ViewBindings.findChildViewById(rootView, id);
      if (textViewUnblock == null) {
        break missingId;
      }

      id = R.id.textView_unblock_from_post;
      TextView textViewUnblockFromPost = ViewBindings.findChildViewById(rootView, id);
      if (textViewUnblockFromPost == null) {
        break missingId;
      }

      id = R.id.textView_userInfo;
      TextView textViewUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserInfo == null) {
        break missingId;
      }

      id = R.id.textView_userLevel;
      TextView textViewUserLevel = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserLevel == null) {
        break missingId;
      }

      id = R.id.textView_userName;
      TextView textViewUserName = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserName == null) {
        break missingId;
      }

      id = R.id.view_allow;
      ImageView viewAllow = ViewBindings.findChildViewById(rootView, id);
      if (viewAllow == null) {
        break missingId;
      }

      id = R.id.view_apply_operation;
      LinearLayout viewApplyOperation = ViewBindings.findChildViewById(rootView, id);
      if (viewApplyOperation == null) {
        break missingId;
      }

      id = R.id.view_block_operation;
      LinearLayout viewBlockOperation = ViewBindings.findChildViewById(rootView, id);
      if (viewBlockOperation == null) {
        break missingId;
      }

      id = R.id.view_content;
      LinearLayout viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      id = R.id.view_follow_operation;
      LinearLayout viewFollowOperation = ViewBindings.findChildViewById(rootView, id);
      if (viewFollowOperation == null) {
        break missingId;
      }

      id = R.id.view_post_block_operation;
      LinearLayout viewPostBlockOperation = ViewBindings.findChildViewById(rootView, id);
      if (viewPostBlockOperation == null) {
        break missingId;
      }

      id = R.id.view_refuse;
      ImageView viewRefuse = ViewBindings.findChildViewById(rootView, id);
      if (viewRefuse == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. The root is cast to
      // LinearLayout, which throws ClassCastException if the layout root is another type.
      return new NightClubUserBinding((LinearLayout) rootView, cardView, imageViewMore,
          mmUserPhotoView, textViewFollow, textViewFollowed, textViewGroupName, textViewPostTime,
          textViewTagName, textViewUnblock, textViewUnblockFromPost, textViewUserInfo,
          textViewUserLevel, textViewUserName, viewAllow, viewApplyOperation, viewBlockOperation,
          viewContent, viewFollowOperation, viewPostBlockOperation, viewRefuse);
    }
    // Reached only by a break, so id holds the target of the lookup that failed. Here it is turned
    // into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
