/*
 * Holds typed references to the views of a group header layout so callers can reach them without
 * repeated lookups. Either inflate builds the layout and passes its root to bind, or a caller with
 * an already inflated root calls bind directly. bind looks up each required child in turn, binds
 * the included post-order header through its own binding class, and only then calls the
 * constructor. Any missing child ends the lookup chain with an exception naming that child's
 * resource, so a returned instance has every field set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.bc3ts.baoliao.R;

public final class GroupHeaderBinding implements ViewBinding {
  /**
   * Root of the inflated layout; getRoot returns this same object, typed as LinearLayout because
   * bind casts the root to that class.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ExpandableLayout expandableLayout;

  @NonNull
  public final ImageView groupPicture;

  @NonNull
  public final RecyclerView hashtagList;

  @NonNull
  public final TextView groupNameText;

  @NonNull
  public final TextView groupTypeText;

  @NonNull
  public final TextView groupUserCountText;

  @NonNull
  public final TextView inviteDescriptionText;

  @NonNull
  public final TextView inviteFriendText;

  @NonNull
  public final TextView joinNowText;

  @NonNull
  public final TextView joinStatusText;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final TextView politelyRefuseText;

  @NonNull
  public final LinearLayout inviteInfoLayout;

  /**
   * A nested binding rather than a plain view: PostOrderHeaderBinding.bind builds it from the view
   * found under view_post_order_header.
   */
  @NonNull
  public final PostOrderHeaderBinding postOrderHeader;

  /**
   * Only stores the given views and does no checks, so code calling it directly must supply views
   * from one layout, while bind guarantees that by finding each one under a single root.
   */
  public GroupHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableLayout expandableLayout, @NonNull ImageView groupPicture,
      @NonNull RecyclerView hashtagList, @NonNull TextView groupNameText,
      @NonNull TextView groupTypeText, @NonNull TextView groupUserCountText,
      @NonNull TextView inviteDescriptionText, @NonNull TextView inviteFriendText,
      @NonNull TextView joinNowText, @NonNull TextView joinStatusText, @NonNull TextView moreText,
      @NonNull TextView politelyRefuseText, @NonNull LinearLayout inviteInfoLayout,
      @NonNull PostOrderHeaderBinding postOrderHeader) {
    this.rootView = rootView;
    this.expandableLayout = expandableLayout;
    this.groupPicture = groupPicture;
    this.hashtagList = hashtagList;
    this.groupNameText = groupNameText;
    this.groupTypeText = groupTypeText;
    this.groupUserCountText = groupUserCountText;
    this.inviteDescriptionText = inviteDescriptionText;
    this.inviteFriendText = inviteFriendText;
    this.joinNowText = joinNowText;
    this.joinStatusText = joinStatusText;
    this.moreText = moreText;
    this.politelyRefuseText = politelyRefuseText;
    this.inviteInfoLayout = inviteInfoLayout;
    this.postOrderHeader = postOrderHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with the parent supplied but not attached, so the parent can supply layout params for
   * the root; when attachToParent is true the root is added to the parent before binding.
   */
  @NonNull
  public static GroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_group_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupHeaderBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; a failed lookup breaks with it still set to the
    // failing id, which the code after the block turns into the exception message.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the remaining lookups and the
    // return; the label and the String local below share a name legally because Java keeps labels
    // and variables apart.
    missingId: {
      id = R.id.expandableLayout;
      // Searches the root's descendants for the id and yields null when none matches, which drives
      // the break below.
      ExpandableLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = R.id.imageView_groupPicture;
      ImageView groupPicture = ViewBindings.findChildViewById(rootView, id);
      if (groupPicture == null) {
        break missingId;
      }

      id = R.id.recyclerView_hashtag;
      RecyclerView hashtagList = ViewBindings.findChildViewById(rootView, id);
      if (hashtagList == null) {
        break missingId;
      }

      id = R.id.textView_groupName;
      TextView groupNameText = ViewBindings.findChildViewById(rootView, id);
      if (groupNameText == null) {
        break missingId;
      }

      id = R.id.textView_groupType;
      TextView groupTypeText = ViewBindings.findChildViewById(rootView, id);
      if (groupTypeText == null) {
        break missingId;
      }

      id = R.id.textView_groupUserCount;
      TextView groupUserCountText = ViewBindings.findChildViewById(rootView, id);
      if (groupUserCountText == null) {
        break missingId;
      }

      id = R.id.textView_inviteDescription;
      TextView inviteDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (inviteDescriptionText == null) {
        break missingId;
      }

      id = R.id.textView_inviteFriend;
      TextView inviteFriendText = ViewBindings.findChildViewById(rootView, id);
      if (inviteFriendText == null) {
        break missingId;
      }

      id = R.id.textView_joinNow;
      TextView joinNowText = ViewBindings.findChildViewById(rootView, id);
      if (joinNowText == null) {
        break missingId;
      }

      id = R.id.textView_joinStatus;
      TextView joinStatusText = ViewBindings.findChildViewById(rootView, id);
      if (joinStatusText == null) {
        break missingId;
      }

      id = R.id.textView_more;
      TextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      id = R.id.textView_politelyRefuse;
      TextView politelyRefuseText = ViewBindings.findChildViewById(rootView, id);
      if (politelyRefuseText == null) {
        break missingId;
      }

      id = R.id.view_inviteInfo;
      LinearLayout inviteInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (inviteInfoLayout == null) {
        break missingId;
      }

      // The included header is found by the id of its own root, and its inner views are bound only
      // after that root is known to exist.
      id = R.id.view_post_order_header;
      View viewPostOrderHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewPostOrderHeader == null) {
        break missingId;
      }
      PostOrderHeaderBinding postOrderHeader = PostOrderHeaderBinding.bind(viewPostOrderHeader);

      // The root is cast to LinearLayout only here, after every lookup has succeeded, so a root of
      // another type fails with ClassCastException only once all children are found.
      return new GroupHeaderBinding((LinearLayout) rootView, expandableLayout, groupPicture,
          hashtagList, groupNameText, groupTypeText, groupUserCountText, inviteDescriptionText,
          inviteFriendText, joinNowText, joinStatusText, moreText, politelyRefuseText,
          inviteInfoLayout, postOrderHeader);
    }
    // getResourceName gives the id as package:type/entry, so a missing moreText yields a message
    // ending in ":id/textView_more".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
