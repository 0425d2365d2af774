/*
 * Binds the views of the dialog_mmgame_leave layout into final fields. inflate builds the layout
 * and passes its root to bind. bind looks up six child ids in order. It then casts the root to
 * RelativeLayout and builds the binding, or throws with the name of the first id that returned
 * null.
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
import com.zaldenex.boom.custom_view.MMNoPaddingCardView;

public final class MmgameLeaveDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView titleText;

  /**
   * The card behind the cancel text, found under view_cancel. It is a separate view from
   * cancelText.
   */
  @NonNull
  public final MMNoPaddingCardView cancelButton;

  @NonNull
  public final MMNoPaddingCardView confirmButton;

  public MmgameLeaveDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cancelText, @NonNull TextView confirmText,
      @NonNull TextView descriptionText, @NonNull TextView titleText,
      @NonNull MMNoPaddingCardView cancelButton, @NonNull MMNoPaddingCardView confirmButton) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MmgameLeaveDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is added to parent by hand only when attachToParent is true, so a null parent is
   * allowed only with false.
   */
  @NonNull
  public static MmgameLeaveDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_mmgame_leave, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is updated before every lookup, so after a break it names the lookup that failed. If
   * textView_cancel and textView_confirm are found but textView_description is not, the exception
   * names textView_description.
   */
  @NonNull
  public static MmgameLeaveDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textView_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.textView_confirm;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.textView_description;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_cancel;
      MMNoPaddingCardView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.view_confirm;
      MMNoPaddingCardView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded. A missing id is therefore
      // reported before a wrong root type can cause a ClassCastException.
      return new MmgameLeaveDialogBinding((RelativeLayout) rootView, cancelText, confirmText,
          descriptionText, titleText, cancelButton, confirmButton);
    }
    // Reached only via a break; getResourceName produces the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
