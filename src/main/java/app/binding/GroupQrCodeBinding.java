/*
 * Binds the group QR-code screen: a card, a rounded group picture, the QR image, group name and
 * user-count texts, a toolbar, a progress frame and a share-info row. Either inflate method builds
 * the layout and passes its root to bind. bind resolves each required child ID in order and
 * throws, naming the first one absent, if any lookup fails. The root is never searched for; it is
 * cast directly and stored twice, so rootView and coordinatorLayout always refer to the same
 * CoordinatorLayout.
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
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class GroupQrCodeBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final CardView cardView;

  /**
   * Same instance as rootView; bind fills it by casting the root rather than by an ID lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RoundedImageView groupPicture;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final TextView groupUserCount;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout viewCard;

  /**
   * Typed only as View, so callers can use plain View operations such as visibility on it but
   * nothing subclass-specific.
   */
  @NonNull
  public final View groupVerified;

  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final LinearLayout shareInfo;

  public GroupQrCodeBinding(@NonNull CoordinatorLayout rootView, @NonNull CardView cardView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull RoundedImageView groupPicture,
      @NonNull ImageView qrCode, @NonNull TextView groupName, @NonNull TextView groupUserCount,
      @NonNull Toolbar toolbar, @NonNull ConstraintLayout viewCard,
      @NonNull View groupVerified, @NonNull FrameLayout progress,
      @NonNull LinearLayout shareInfo) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.coordinatorLayout = coordinatorLayout;
    this.groupPicture = groupPicture;
    this.qrCode = qrCode;
    this.groupName = groupName;
    this.groupUserCount = groupUserCount;
    this.toolbar = toolbar;
    this.viewCard = viewCard;
    this.groupVerified = groupVerified;
    this.progress = progress;
    this.shareInfo = shareInfo;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root receives no parent layout parameters and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's own root, which
    // bind then casts; attaching is done separately below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_group_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupQrCodeBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return, so control reaches the throw with id
    // still set to the lookup that failed.
    missingId: {
      id = R.id.cardView2;
      // findChildViewById infers its result type from this declaration, so a view with this ID but
      // another class fails with ClassCastException here instead of reaching the null check.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only the root's descendants, so the root itself is
      // taken by casting; a root that is not a CoordinatorLayout throws ClassCastException here,
      // once the card lookup has passed.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.imageView_groupPicture;
      RoundedImageView groupPicture = ViewBindings.findChildViewById(rootView, id);
      if (groupPicture == null) {
        break missingId;
      }

      id = R.id.imageView_qrCode;
      ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.textView_groupName;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.textView_groupUserCount;
      TextView groupUserCount = ViewBindings.findChildViewById(rootView, id);
      if (groupUserCount == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_card;
      ConstraintLayout viewCard = ViewBindings.findChildViewById(rootView, id);
      if (viewCard == null) {
        break missingId;
      }

      id = R.id.view_group_verified;
      View groupVerified = ViewBindings.findChildViewById(rootView, id);
      if (groupVerified == null) {
        break missingId;
      }

      id = R.id.view_progress;
      FrameLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.view_shareInfo;
      LinearLayout shareInfo = ViewBindings.findChildViewById(rootView, id);
      if (shareInfo == null) {
        break missingId;
      }

      // This cast repeats the one made for coordinatorLayout and cannot fail once that one
      // succeeded.
      return new GroupQrCodeBinding((CoordinatorLayout) rootView, cardView, coordinatorLayout,
          groupPicture, qrCode, groupName, groupUserCount, toolbar, viewCard, groupVerified,
          progress, shareInfo);
    }
    // getResourceName turns the integer ID into its "package:type/entry" form, so the message
    // names the absent view readably rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
