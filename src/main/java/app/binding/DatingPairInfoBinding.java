/*
 * Inflates the dialog_dating_pair_info layout and binds five children under a RelativeLayout root
 * to final fields. The one-argument inflate delegates with no parent and no attaching. Both
 * overloads hand the new root to bind, which resolves textView_auto, textView_confirm,
 * textView_info, textView_title and view_confirm in that order. The first id that cannot be found
 * stops the lookups and becomes the message of a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMNoPaddingCardView;

public final class DatingPairInfoBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final TextView autoText;

  public final TextView confirmText;

  public final TextView infoText;

  public final TextView titleText;

  public final MMNoPaddingCardView confirmView;

  public DatingPairInfoBinding(RelativeLayout rootView, TextView autoText,
      TextView confirmText, TextView infoText, TextView titleText,
      MMNoPaddingCardView confirmView) {
    this.rootView = rootView;
    this.autoText = autoText;
    this.confirmText = confirmText;
    this.infoText = infoText;
    this.titleText = titleText;
    this.confirmView = confirmView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DatingPairInfoBinding inflate(LayoutInflater inflater) {
    // With a null parent, false must be passed, since attaching would call addView on null.
    return inflate(inflater, null, false);
  }

  public static DatingPairInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a non-null parent supplies layout params without the view being
    // added twice.
    View root = inflater.inflate(R.layout.dialog_dating_pair_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DatingPairInfoBinding bind(View rootView) {
    int id;
    // Each null result breaks here with id left at that lookup, and later ids are not tried.
    missingId: {
      id = R.id.textView_auto;
      TextView autoText = ViewBindings.findChildViewById(rootView, id);
      if (autoText == null) {
        break missingId;
      }

      id = R.id.textView_confirm;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.textView_info;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_confirm;
      MMNoPaddingCardView confirmView = ViewBindings.findChildViewById(rootView, id);
      if (confirmView == null) {
        break missingId;
      }

      return new DatingPairInfoBinding((RelativeLayout) rootView, autoText, confirmText, infoText,
          titleText, confirmView);
    }
    // getResourceName turns the int id into its full resource name, so a missing textView_title
    // yields a message ending in textView_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
