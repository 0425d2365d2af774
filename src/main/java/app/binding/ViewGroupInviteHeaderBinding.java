/*
 * Binds the header of the group invite view: a search field, three image views and three
 * RelativeLayout areas under a LinearLayout root. inflate builds the tree and calls bind, which
 * finds the seven children by ID in order and throws on the first absent one. The constructor only
 * stores what bind found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;

/**
 * A view binding class for the XML layout file {@code res/layout/view_group_invite_header.xml}.
 */
public final class ViewGroupInviteHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final EditText search;

  @NonNull
  public final ImageView photoView1;

  @NonNull
  public final ImageView photoView2;

  @NonNull
  public final ImageView photoView3;

  @NonNull
  public final RelativeLayout copyLink;

  @NonNull
  public final RelativeLayout shareMore;

  @NonNull
  public final RelativeLayout shareQr;

  /**
   * Three ImageView and three RelativeLayout parameters sit side by side, so swapped arguments
   * would still compile; bind passes them in field order.
   */
  public ViewGroupInviteHeaderBinding(@NonNull LinearLayout rootView, @NonNull EditText search,
      @NonNull ImageView photoView1, @NonNull ImageView photoView2, @NonNull ImageView photoView3,
      @NonNull RelativeLayout copyLink, @NonNull RelativeLayout shareMore,
      @NonNull RelativeLayout shareQr) {
    this.root = rootView;
    this.search = search;
    this.photoView1 = photoView1;
    this.photoView2 = photoView2;
    this.photoView3 = photoView3;
    this.copyLink = copyLink;
    this.shareMore = shareMore;
    this.shareQr = shareQr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewGroupInviteHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGroupInviteHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the header's own root. Attachment, when requested,
    // happens afterwards through addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_group_invite_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGroupInviteHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break reports that view. If mmUserPhotoView2 is
    // absent, the message names it, and mmUserPhotoView3 and the view_ IDs are never searched.
    missingId: {
      id = R.id.editText_search;
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.mmUserPhotoView1;
      // Typed as ImageView. A view with this ID that is not an ImageView throws ClassCastException
      // instead of breaking to the error path.
      ImageView photoView1 = ViewBindings.findChildViewById(rootView, id);
      if (photoView1 == null) {
        break missingId;
      }

      id = R.id.mmUserPhotoView2;
      ImageView photoView2 = ViewBindings.findChildViewById(rootView, id);
      if (photoView2 == null) {
        break missingId;
      }

      id = R.id.mmUserPhotoView3;
      ImageView photoView3 = ViewBindings.findChildViewById(rootView, id);
      if (photoView3 == null) {
        break missingId;
      }

      id = R.id.view_copyLink;
      RelativeLayout copyLink = ViewBindings.findChildViewById(rootView, id);
      if (copyLink == null) {
        break missingId;
      }

      id = R.id.view_shareMore;
      RelativeLayout shareMore = ViewBindings.findChildViewById(rootView, id);
      if (shareMore == null) {
        break missingId;
      }

      id = R.id.view_shareQR;
      RelativeLayout shareQr = ViewBindings.findChildViewById(rootView, id);
      if (shareQr == null) {
        break missingId;
      }

      return new ViewGroupInviteHeaderBinding((LinearLayout) rootView, search, photoView1,
          photoView2, photoView3, copyLink, shareMore, shareQr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
