/*
 * Binds the three text views of a medal introduction dialog layout to typed fields: inflate
 * creates the layout and hands its root to bind, which finds each view in order and builds the
 * instance only when all three are present, otherwise throwing with the missing view's resource
 * name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;

public final class MedalIntroductionBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView titleText;

  public MedalIntroductionBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancelText,
      @NonNull TextView descriptionText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MedalIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the parent without attaching so its layout params fit that
    // parent; attachment, when asked for, is done by the addView call that follows.
    View root = inflater.inflate(R.layout.dialog_medal_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MedalIntroductionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textView_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.textView_description;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // Last lookup; if it fails, id still holds textView_title, so the exception names that view
      // rather than an earlier one.
      id = R.id.textView_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new MedalIntroductionBinding((RelativeLayout) rootView, cancelText, descriptionText,
          titleText);
    }
    // Reached only through a break, so id is always the view that was not found and never one that
    // was.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
