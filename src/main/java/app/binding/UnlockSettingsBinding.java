/*
 * Holds typed references to eleven required views under a FrameLayout root: five LinearLayouts,
 * two SwitchCompats and four TextViews. Nothing here inflates a layout, so a binding is made by
 * calling bind on a view tree that already exists, or by calling the constructor directly. bind
 * looks up each id in a fixed order and passes the results to the constructor. If any view is
 * missing, it throws instead of returning.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;

public final class UnlockSettingsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout linearLayoutUnlock;

  @NonNull
  public final SwitchCompat switchAllowAnonymousComment;

  @NonNull
  public final SwitchCompat switchSafeSearch;

  /**
   * Each of the four view* LinearLayouts has a TextView with a matching suffix. The binding keeps
   * them as separate fields and does not tie them together, so whether each text sits inside its
   * row is set by the layout alone.
   */
  @NonNull
  public final TextView textViewExpiredTime;

  @NonNull
  public final TextView textViewIdentity;

  @NonNull
  public final TextView textViewSetUnlockAll;

  @NonNull
  public final TextView textViewWhoCanSeeMe;

  @NonNull
  public final LinearLayout viewExpiredTime;

  @NonNull
  public final LinearLayout viewIdentity;

  @NonNull
  public final LinearLayout viewSetUnlockAll;

  @NonNull
  public final LinearLayout viewWhoCanSeeMe;

  /**
   * The constructor stores its arguments as given, without null checks. Only bind guarantees that
   * each one was actually found.
   */
  public UnlockSettingsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout linearLayoutUnlock,
      @NonNull SwitchCompat switchAllowAnonymousComment, @NonNull SwitchCompat switchSafeSearch,
      @NonNull TextView textViewExpiredTime, @NonNull TextView textViewIdentity,
      @NonNull TextView textViewSetUnlockAll, @NonNull TextView textViewWhoCanSeeMe,
      @NonNull LinearLayout viewExpiredTime, @NonNull LinearLayout viewIdentity,
      @NonNull LinearLayout viewSetUnlockAll, @NonNull LinearLayout viewWhoCanSeeMe) {
    this.rootView = rootView;
    this.linearLayoutUnlock = linearLayoutUnlock;
    this.switchAllowAnonymousComment = switchAllowAnonymousComment;
    this.switchSafeSearch = switchSafeSearch;
    this.textViewExpiredTime = textViewExpiredTime;
    this.textViewIdentity = textViewIdentity;
    this.textViewSetUnlockAll = textViewSetUnlockAll;
    this.textViewWhoCanSeeMe = textViewWhoCanSeeMe;
    this.viewExpiredTime = viewExpiredTime;
    this.viewIdentity = viewIdentity;
    this.viewSetUnlockAll = viewSetUnlockAll;
    this.viewWhoCanSeeMe = viewWhoCanSeeMe;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the view whose descendants carry these ids and which is itself a FrameLayout.
   * The lookups search beneath it, and the final cast applies to rootView itself.
   */
  @NonNull
  public static UnlockSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so when the labeled block is left early, id names the
    // view that was not found. For example, if switch_safeSearch is absent, the eight lookups
    // after it never run.
    missingId: {
      id = R.id.linearLayout_unlock;
      LinearLayout linearLayoutUnlock = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutUnlock == null) {
        break missingId;
      }

      id = R.id.switch_allowAnonymousComment;
      SwitchCompat switchAllowAnonymousComment = ViewBindings.findChildViewById(rootView, id);
      if (switchAllowAnonymousComment == null) {
        break missingId;
      }

      id = R.id.switch_safeSearch;
      SwitchCompat switchSafeSearch = ViewBindings.findChildViewById(rootView, id);
      if (switchSafeSearch == null) {
        break missingId;
      }

      id = R.id.textView_expiredTime;
      TextView textViewExpiredTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewExpiredTime == null) {
        break missingId;
      }

      id = R.id.textView_identity;
      TextView textViewIdentity = ViewBindings.findChildViewById(rootView, id);
      if (textViewIdentity == null) {
        break missingId;
      }

      id = R.id.textView_setUnlockAll;
      TextView textViewSetUnlockAll = ViewBindings.findChildViewById(rootView, id);
      if (textViewSetUnlockAll == null) {
        break missingId;
      }

      id = R.id.textView_whoCanSeeMe;
      TextView textViewWhoCanSeeMe = ViewBindings.findChildViewById(rootView, id);
      if (textViewWhoCanSeeMe == null) {
        break missingId;
      }

      id = R.id.view_expiredTime;
      LinearLayout viewExpiredTime = ViewBindings.findChildViewById(rootView, id);
      if (viewExpiredTime == null) {
        break missingId;
      }

      id = R.id.view_identity;
      LinearLayout viewIdentity = ViewBindings.findChildViewById(rootView, id);
      if (viewIdentity == null) {
        break missingId;
      }

      id = R.id.view_setUnlockAll;
      LinearLayout viewSetUnlockAll = ViewBindings.findChildViewById(rootView, id);
      if (viewSetUnlockAll == null) {
        break missingId;
      }

      id = R.id.view_whoCanSeeMe;
      LinearLayout viewWhoCanSeeMe = ViewBindings.findChildViewById(rootView, id);
      if (viewWhoCanSeeMe == null) {
        break missingId;
      }

      // The cast to FrameLayout throws ClassCastException if the root has another type, even
      // though all eleven children were found.
      return new UnlockSettingsBinding((FrameLayout) rootView, linearLayoutUnlock,
          switchAllowAnonymousComment, switchSafeSearch, textViewExpiredTime, textViewIdentity,
          textViewSetUnlockAll, textViewWhoCanSeeMe, viewExpiredTime, viewIdentity, viewSetUnlockAll,
          viewWhoCanSeeMe);
    }
    // getResourceName expands the failing id to its package:type/entry name, such as one ending in
    // id/view_identity.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying that name, never as a null
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
