/*
 * Holds typed references to the views of the activity_setting_front_size layout, whose root is a
 * CoordinatorLayout. Both inflate overloads end in bind, which can also be given a root that is
 * already inflated. bind looks up each required child by id in a fixed order and throws at the
 * first one that is absent. Only when all are found does it call the constructor, whose final
 * fields never change afterwards.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;

public final class FrontSizeSettingBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Always the same object as rootView, because bind casts the root once and passes it for both
   * parameters.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView textSizeL;

  @NonNull
  public final TextView textSizeM;

  @NonNull
  public final TextView textSizeS;

  @NonNull
  public final TextView textSizeXL;

  @NonNull
  public final TextView textSizeXXL;

  @NonNull
  public final TextView textSizeXXXL;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores the arguments without checking them, so calling it directly skips the missing-view
   * check that bind performs.
   */
  public FrontSizeSettingBinding(@NonNull final CoordinatorLayout rootView,
      @NonNull final CoordinatorLayout coordinator, @NonNull final TextView textSizeL,
      @NonNull final TextView textSizeM, @NonNull final TextView textSizeS,
      @NonNull final TextView textSizeXL, @NonNull final TextView textSizeXXL,
      @NonNull final TextView textSizeXXXL, @NonNull final Toolbar toolbar) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.textSizeL = textSizeL;
    this.textSizeM = textSizeM;
    this.textSizeS = textSizeS;
    this.textSizeXL = textSizeXL;
    this.textSizeXXL = textSizeXXL;
    this.textSizeXXXL = textSizeXXXL;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrontSizeSettingBinding inflate(@NonNull final LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrontSizeSettingBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflater is never asked to attach; parent only supplies layout params, and attaching is
    // done below, so parent must be non-null whenever attachToParent is true.
    final View root = inflater.inflate(R.layout.activity_setting_front_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrontSizeSettingBinding bind(@NonNull final View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // instead of the missing-view error.
      final CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.textView_textSizeL;
      final TextView textSizeL = ViewBindings.findChildViewById(rootView, id);
      if (textSizeL == null) {
        break missingId;
      }

      id = R.id.textView_textSizeM;
      final TextView textSizeM = ViewBindings.findChildViewById(rootView, id);
      if (textSizeM == null) {
        break missingId;
      }

      id = R.id.textView_textSizeS;
      final TextView textSizeS = ViewBindings.findChildViewById(rootView, id);
      if (textSizeS == null) {
        break missingId;
      }

      id = R.id.textView_textSizeXL;
      final TextView textSizeXL = ViewBindings.findChildViewById(rootView, id);
      if (textSizeXL == null) {
        break missingId;
      }

      id = R.id.textView_textSizeXXL;
      final TextView textSizeXXL = ViewBindings.findChildViewById(rootView, id);
      if (textSizeXXL == null) {
        break missingId;
      }

      id = R.id.textView_textSizeXXXL;
      final TextView textSizeXXXL = ViewBindings.findChildViewById(rootView, id);
      if (textSizeXXXL == null) {
        break missingId;
      }

      id = R.id.toolbar;
      final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FrontSizeSettingBinding((CoordinatorLayout) rootView, coordinator, textSizeL,
          textSizeM, textSizeS, textSizeXL, textSizeXXL, textSizeXXXL, toolbar);
    }
    // id still holds the value of the failed lookup. If textView_textSizeM is absent, the message
    // names it and the later ids are never checked; getResourceName gives the package:type/entry
    // form.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
