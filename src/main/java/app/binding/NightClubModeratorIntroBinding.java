/*
 * Binds the dialog_night_club_moderator_intro layout, whose only required child is a text view. A
 * caller uses either inflate overload or passes an existing root to bind. bind finds the text view
 * and wraps it together with the root, or throws if the text view is absent.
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

public final class NightClubModeratorIntroBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final TextView content;

  public NightClubModeratorIntroBinding(RelativeLayout rootView,
      TextView content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static NightClubModeratorIntroBinding inflate(LayoutInflater inflater) {
    // Supplies a null parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  public static NightClubModeratorIntroBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false; a true attachToParent adds the root by hand afterwards
    // and then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_night_club_moderator_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NightClubModeratorIntroBinding bind(View rootView) {
    int id;
    // With a single lookup, a break can only mean textView_content is missing.
    missingId: {
      id = R.id.textView_content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after the lookup succeeds, so a root of another
      // class fails here with ClassCastException.
      return new NightClubModeratorIntroBinding((RelativeLayout) rootView, content);
    }
    // The message carries the resource name of textView_content instead of its numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
