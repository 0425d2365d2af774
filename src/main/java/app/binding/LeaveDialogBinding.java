/*
 * Binds the dialog_mmgame_leave2 layout: a title, a description, and three card views (add
 * shortcut, cancel, exit), each with its own text view. The no-parent inflate delegates to the
 * three-argument one, which inflates, attaches if asked, and then calls bind. bind looks up all
 * eight children and constructs the binding only when none is missing.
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

public final class LeaveDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView textViewAddShortcut;

  @NonNull
  public final TextView textViewCancel;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewExit;

  @NonNull
  public final TextView textViewTitle;

  /**
   * The three card fields come from view_addShortcut, view_cancel and view_exit. They are looked
   * up separately from the text views with matching names.
   */
  @NonNull
  public final MMNoPaddingCardView viewAddShortcut;

  @NonNull
  public final MMNoPaddingCardView viewCancel;

  @NonNull
  public final MMNoPaddingCardView viewExit;

  public LeaveDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView textViewAddShortcut, @NonNull TextView textViewCancel,
      @NonNull TextView textViewDescription, @NonNull TextView textViewExit,
      @NonNull TextView textViewTitle, @NonNull MMNoPaddingCardView viewAddShortcut,
      @NonNull MMNoPaddingCardView viewCancel, @NonNull MMNoPaddingCardView viewExit) {
    this.rootView = rootView;
    this.textViewAddShortcut = textViewAddShortcut;
    this.textViewCancel = textViewCancel;
    this.textViewDescription = textViewDescription;
    this.textViewExit = textViewExit;
    this.textViewTitle = textViewTitle;
    this.viewAddShortcut = viewAddShortcut;
    this.viewCancel = viewCancel;
    this.viewExit = viewExit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaveDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no container layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeaveDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. Attaching by hand afterwards keeps the return value as the
    // inflated root, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_mmgame_leave2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeaveDialogBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups run, text views first and then cards. For example, if view_cancel and
    // textView_exit are both missing, the message names textView_exit because it is checked first.
    missingId: {
      id = R.id.textView_addShortcut;
      TextView textViewAddShortcut = ViewBindings.findChildViewById(rootView, id);
      if (textViewAddShortcut == null) {
        break missingId;
      }

      id = R.id.textView_cancel;
      TextView textViewCancel = ViewBindings.findChildViewById(rootView, id);
      if (textViewCancel == null) {
        break missingId;
      }

      id = R.id.textView_description;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.textView_exit;
      TextView textViewExit = ViewBindings.findChildViewById(rootView, id);
      if (textViewExit == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.view_addShortcut;
      MMNoPaddingCardView viewAddShortcut = ViewBindings.findChildViewById(rootView, id);
      if (viewAddShortcut == null) {
        break missingId;
      }

      id = R.id.view_cancel;
      MMNoPaddingCardView viewCancel = ViewBindings.findChildViewById(rootView, id);
      if (viewCancel == null) {
        break missingId;
      }

      id = R.id.view_exit;
      MMNoPaddingCardView viewExit = ViewBindings.findChildViewById(rootView, id);
      if (viewExit == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout last, so a wrong root type shows up as
      // ClassCastException only once every child is found.
      return new LeaveDialogBinding((RelativeLayout) rootView, textViewAddShortcut, textViewCancel,
          textViewDescription, textViewExit, textViewTitle, viewAddShortcut, viewCancel, viewExit);
    }
    // id still holds the ID whose lookup returned null, and getResourceName converts it into a
    // readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
