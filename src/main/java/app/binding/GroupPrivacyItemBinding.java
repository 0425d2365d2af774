/*
 * Binds one row of the group privacy list: a LinearLayout holding an inner privacyLayout with name
 * and description texts and a check image. The static factories inflate the row detached,
 * optionally add it to a parent and pass it to bind, which resolves the four children in order and
 * throws a NullPointerException naming the first that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;

/**
 * Holds the views of view_recycle_group_privacy, one privacy choice with its check mark.
 */
public final class GroupPrivacyItemBinding implements ViewBinding {
  /**
   * The row's outer view; privacyLayout is a separate LinearLayout found beneath it.
   */
  public final LinearLayout rootView;

  public final LinearLayout privacyLayout;

  public final TextView privacyNameText;

  public final TextView privacyContentText;

  public final ImageView imageViewCheck;

  public GroupPrivacyItemBinding(LinearLayout rootView, LinearLayout privacyLayout, TextView privacyNameText, TextView privacyContentText, ImageView imageViewCheck) {
    this.rootView = rootView;
    this.privacyLayout = privacyLayout;
    this.privacyNameText = privacyNameText;
    this.privacyContentText = privacyContentText;
    this.imageViewCheck = imageViewCheck;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static GroupPrivacyItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Whatever attachToParent says, the layout is inflated without attaching; attaching, when asked,
   * is a plain addView at the end of parent.
   */
  public static GroupPrivacyItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_recycle_group_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GroupPrivacyItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.privacyLayout;
      LinearLayout privacyLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyLayout == null) {
        break missingId;
      }

      id = R.id.privacyNameText;
      TextView privacyNameText = ViewBindings.findChildViewById(rootView, id);
      if (privacyNameText == null) {
        break missingId;
      }

      id = R.id.privacyContentText;
      TextView privacyContentText = ViewBindings.findChildViewById(rootView, id);
      if (privacyContentText == null) {
        break missingId;
      }

      // imageView_check is looked up last, so a row missing several views reports the earliest of
      // privacyLayout, privacyNameText, privacyContentText, imageView_check.
      id = R.id.imageView_check;
      ImageView imageViewCheck = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCheck == null) {
        break missingId;
      }

      return new GroupPrivacyItemBinding((LinearLayout) rootView, privacyLayout, privacyNameText, privacyContentText, imageViewCheck);
    }
    // The message carries the full resource name, not the numeric id, so the missing view can be
    // named from a crash log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
