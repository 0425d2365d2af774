/*
 * Inflates the view_recycle_dating_profile layout, whose root is a LinearLayout, and binds its
 * single textView_profile child. bind throws a NullPointerException naming that id if it is
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;

public final class DatingProfileItemBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView profileText;

  public DatingProfileItemBinding(LinearLayout rootView, TextView profileText) {
    this.rootView = rootView;
    this.profileText = profileText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DatingProfileItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by hand below and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_recycle_dating_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DatingProfileItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.textView_profile;
      TextView profileText = ViewBindings.findChildViewById(rootView, id);
      if (profileText == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds, and a root of another type throws
      // ClassCastException.
      return new DatingProfileItemBinding((LinearLayout) rootView, profileText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
