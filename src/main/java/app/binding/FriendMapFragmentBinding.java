/*
 * Binds layout fragment_3, whose root is a LinearLayout, and exposes thirty of its descendants: an
 * AdManagerAdView, a MapView, map room and user views, a user photo, text views, image views and
 * several containers. inflate builds the tree without attaching it and hands it to bind. bind
 * resolves each child by id in a fixed order and builds the instance only when all are found. The
 * first absent id raises a NullPointerException that names its resource, so a constructed instance
 * never carries a null view.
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
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.maps.MapView;
import com.zaldenex.boom.custom_view.MMFriendMapRoomView;
import com.zaldenex.boom.custom_view.MMFriendMapUserView;
import com.zaldenex.boom.custom_view.MMNoPaddingCardView;
import com.zaldenex.boom.custom_view.MMUserPhotoView;
import com.welreren.better_text.MagicTextView;

public final class FriendMapFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Bound from R.id.adView; bannerContainer below comes from R.id.banner_container.
   */
  @NonNull
  public final AdManagerAdView adView;

  @NonNull
  public final LinearLayout bannerContainer;

  @NonNull
  public final ImageView chestImage;

  @NonNull
  public final ImageView islandImage;

  /**
   * Bound from R.id.mapView.
   */
  @NonNull
  public final MapView map;

  @NonNull
  public final MMFriendMapRoomView roomMapView;

  @NonNull
  public final MMFriendMapUserView userMapView;

  @NonNull
  public final MMUserPhotoView userPhoto;

  /**
   * Bound from R.id.relativeLayout, which is why the field name differs from the id.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * chestTimeText and chestTimeBackground are two separate MagicTextView views, from
   * R.id.textView_chestTime and R.id.textView_chestTimeBackGround, the second with a capital G in
   * its id.
   */
  @NonNull
  public final MagicTextView chestTimeText;

  @NonNull
  public final MagicTextView chestTimeBackground;

  @NonNull
  public final TextView enterText;

  @NonNull
  public final TextView followText;

  @NonNull
  public final TextView followedText;

  @NonNull
  public final TextView islandText;

  @NonNull
  public final TextView postTimeText;

  @NonNull
  public final TextView roomNameText;

  /**
   * Bound from R.id.textView_termOfUsage.
   */
  @NonNull
  public final TextView termOfUsageText;

  @NonNull
  public final TextView userInfoText;

  @NonNull
  public final TextView userLevelText;

  @NonNull
  public final TextView userNameText;

  /**
   * Bound from R.id.view_chest, a LinearLayout separate from chestImage and chestTimeText.
   */
  @NonNull
  public final LinearLayout chestView;

  /**
   * enterOperation and followOperation come from R.id.view_enter_operation and
   * R.id.view_follow_operation; the matching labels are enterText, followText and followedText.
   */
  @NonNull
  public final LinearLayout enterOperation;

  @NonNull
  public final LinearLayout followOperation;

  /**
   * Bound from R.id.view_getPermission; it is typed as a TextView despite the view_ prefix of its
   * id.
   */
  @NonNull
  public final TextView permissionText;

  /**
   * Bound from R.id.view_goIsland, also a TextView.
   */
  @NonNull
  public final TextView goIslandText;

  /**
   * Bound from R.id.view_heatMap.
   */
  @NonNull
  public final LinearLayout heatMapLayout;

  /**
   * Bound from R.id.view_infoWindow, a card view.
   */
  @NonNull
  public final MMNoPaddingCardView infoWindow;

  /**
   * Bound from R.id.view_island; islandImage and islandText are distinct views from
   * R.id.imageView_island and R.id.textView_island.
   */
  @NonNull
  public final LinearLayout islandLayout;

  /**
   * Bound from R.id.view_useLocationHint.
   */
  @NonNull
  public final RelativeLayout locationHintLayout;

  /**
   * Takes thirty-one views by position. Many neighbouring parameters share a type, such as the run
   * of TextViews, so arguments swapped in the call from bind would still compile but put views in
   * the wrong fields; the order here and in that call must match.
   */
  public FriendMapFragmentBinding(@NonNull LinearLayout rootView, @NonNull AdManagerAdView adView,
      @NonNull LinearLayout bannerContainer, @NonNull ImageView chestImage,
      @NonNull ImageView islandImage, @NonNull MapView map,
      @NonNull MMFriendMapRoomView roomMapView, @NonNull MMFriendMapUserView userMapView,
      @NonNull MMUserPhotoView userPhoto, @NonNull RelativeLayout contentLayout,
      @NonNull MagicTextView chestTimeText, @NonNull MagicTextView chestTimeBackground,
      @NonNull TextView enterText, @NonNull TextView followText, @NonNull TextView followedText,
      @NonNull TextView islandText, @NonNull TextView postTimeText, @NonNull TextView roomNameText,
      @NonNull TextView termOfUsageText, @NonNull TextView userInfoText,
      @NonNull TextView userLevelText, @NonNull TextView userNameText,
      @NonNull LinearLayout chestView, @NonNull LinearLayout enterOperation,
      @NonNull LinearLayout followOperation, @NonNull TextView permissionText,
      @NonNull TextView goIslandText, @NonNull LinearLayout heatMapLayout,
      @NonNull MMNoPaddingCardView infoWindow, @NonNull LinearLayout islandLayout,
      @NonNull RelativeLayout locationHintLayout) {
    this.rootView = rootView;
    this.adView = adView;
    this.bannerContainer = bannerContainer;
    this.chestImage = chestImage;
    this.islandImage = islandImage;
    this.map = map;
    this.roomMapView = roomMapView;
    this.userMapView = userMapView;
    this.userPhoto = userPhoto;
    this.contentLayout = contentLayout;
    this.chestTimeText = chestTimeText;
    this.chestTimeBackground = chestTimeBackground;
    this.enterText = enterText;
    this.followText = followText;
    this.followedText = followedText;
    this.islandText = islandText;
    this.postTimeText = postTimeText;
    this.roomNameText = roomNameText;
    this.termOfUsageText = termOfUsageText;
    this.userInfoText = userInfoText;
    this.userLevelText = userLevelText;
    this.userNameText = userNameText;
    this.chestView = chestView;
    this.enterOperation = enterOperation;
    this.followOperation = followOperation;
    this.permissionText = permissionText;
    this.goIslandText = goIslandText;
    this.heatMapLayout = heatMapLayout;
    this.infoWindow = infoWindow;
    this.islandLayout = islandLayout;
    this.locationHintLayout = locationHintLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Callers supply parent and the attach flag explicitly; passing null and false gives a detached
   * tree with no container layout parameters.
   */
  @NonNull
  public static FriendMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates layout fragment_3 without attaching; parent, if given, only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.fragment_3, parent, false);
    if (attachToParent) {
      // Attaching by hand needs a non-null parent, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendMapFragmentBinding bind(@NonNull View rootView) {
    // id always holds the resource id being looked up, so after a break it identifies the missing
    // view.
    int id;
    // Thirty lookups run in order; the first null result breaks out of the labelled block to the
    // throw, and none of the later ids is checked.
    missingId: {
      id = R.id.adView;
      AdManagerAdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.banner_container;
      LinearLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.imageView_chest;
      ImageView chestImage = ViewBindings.findChildViewById(rootView, id);
      if (chestImage == null) {
        break missingId;
      }

      id = R.id.imageView_island;
      ImageView islandImage = ViewBindings.findChildViewById(rootView, id);
      if (islandImage == null) {
        break missingId;
      }

      // The MapView is only located here; this class makes no other call on it.
      id = R.id.mapView;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.mmFriendMapRoomView;
      MMFriendMapRoomView roomMapView = ViewBindings.findChildViewById(rootView, id);
      if (roomMapView == null) {
        break missingId;
      }

      id = R.id.mmFriendMapUserView;
      MMFriendMapUserView userMapView = ViewBindings.findChildViewById(rootView, id);
      if (userMapView == null) {
        break missingId;
      }

      id = R.id.mmUserPhotoView;
      MMUserPhotoView userPhoto = ViewBindings.findChildViewById(rootView, id);
      if (userPhoto == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.textView_chestTime;
      MagicTextView chestTimeText = ViewBindings.findChildViewById(rootView, id);
      if (chestTimeText == null) {
        break missingId;
      }

      // The id's spelling, with a capital G, must match the layout's declaration for this lookup
      // to succeed.
      id = R.id.textView_chestTimeBackGround;
      MagicTextView chestTimeBackground = ViewBindings.findChildViewById(rootView, id);
      if (chestTimeBackground == null) {
        break missingId;
      }

      id = R.id.textView_enter;
      TextView enterText = ViewBindings.findChildViewById(rootView, id);
      if (enterText == null) {
        break missingId;
      }

      id = R.id.textView_follow;
      TextView followText = ViewBindings.findChildViewById(rootView, id);
      if (followText == null) {
        break missingId;
      }

      id = R.id.textView_followed;
      TextView followedText = ViewBindings.findChildViewById(rootView, id);
      if (followedText == null) {
        break missingId;
      }

      id = R.id.textView_island;
      TextView islandText = ViewBindings.findChildViewById(rootView, id);
      if (islandText == null) {
        break missingId;
      }

      id = R.id.textView_postTime;
      TextView postTimeText = ViewBindings.findChildViewById(rootView, id);
      if (postTimeText == null) {
        break missingId;
      }

      id = R.id.textView_roomName;
      TextView roomNameText = ViewBindings.findChildViewById(rootView, id);
      if (roomNameText == null) {
        break missingId;
      }

      id = R.id.textView_termOfUsage;
      TextView termOfUsageText = ViewBindings.findChildViewById(rootView, id);
      if (termOfUsageText == null) {
        break missingId;
      }

      id = R.id.textView_userInfo;
      TextView userInfoText = ViewBindings.findChildViewById(rootView, id);
      if (userInfoText == null) {
        break missingId;
      }

      id = R.id.textView_userLevel;
      TextView userLevelText = ViewBindings.findChildViewById(rootView, id);
      if (userLevelText == null) {
        break missingId;
      }

      id = R.id.textView_userName;
      TextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      id = R.id.view_chest;
      LinearLayout chestView = ViewBindings.findChildViewById(rootView, id);
      if (chestView == null) {
        break missingId;
      }

      id = R.id.view_enter_operation;
      LinearLayout enterOperation = ViewBindings.findChildViewById(rootView, id);
      if (enterOperation == null) {
        break missingId;
      }

      id = R.id.view_follow_operation;
      LinearLayout followOperation = ViewBindings.findChildViewById(rootView, id);
      if (followOperation == null) {
        break missingId;
      }

      // Looked up as a TextView; if the view with this id has another type, the assignment fails
      // with ClassCastException rather than returning null.
      id = R.id.view_getPermission;
      TextView permissionText = ViewBindings.findChildViewById(rootView, id);
      if (permissionText == null) {
        break missingId;
      }

      id = R.id.view_goIsland;
      TextView goIslandText = ViewBindings.findChildViewById(rootView, id);
      if (goIslandText == null) {
        break missingId;
      }

      id = R.id.view_heatMap;
      LinearLayout heatMapLayout = ViewBindings.findChildViewById(rootView, id);
      if (heatMapLayout == null) {
        break missingId;
      }

      id = R.id.view_infoWindow;
      MMNoPaddingCardView infoWindow = ViewBindings.findChildViewById(rootView, id);
      if (infoWindow == null) {
        break missingId;
      }

      id = R.id.view_island;
      LinearLayout islandLayout = ViewBindings.findChildViewById(rootView, id);
      if (islandLayout == null) {
        break missingId;
      }

      id = R.id.view_useLocationHint;
      RelativeLayout locationHintLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationHintLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type fails with ClassCastException
      // even after all thirty lookups succeed.
      return new FriendMapFragmentBinding((LinearLayout) rootView, adView, bannerContainer,
          chestImage, islandImage, map, roomMapView, userMapView, userPhoto, contentLayout,
          chestTimeText, chestTimeBackground, enterText, followText, followedText, islandText,
          postTimeText, roomNameText, termOfUsageText, userInfoText, userLevelText, userNameText,
          chestView, enterOperation, followOperation, permissionText, goIslandText, heatMapLayout,
          infoWindow, islandLayout, locationHintLayout);
    }
    // Example: if every lookup through R.id.view_heatMap succeeds but view_infoWindow is absent,
    // id equals R.id.view_infoWindow and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
