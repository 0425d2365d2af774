/*
 * Wraps R.layout.view_recycle_palette, whose root is itself a MaterialButton, so bind needs no
 * child lookup: rootView and button end up as one and the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bc3ts.baoliao.R;
import com.google.android.material.button.MaterialButton;

public final class PaletteButtonBinding implements ViewBinding {
  @NonNull
  public final MaterialButton rootView;

  @NonNull
  public final MaterialButton button;

  public PaletteButtonBinding(@NonNull MaterialButton rootView, @NonNull MaterialButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static PaletteButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_recycle_palette, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaletteButtonBinding bind(@NonNull View rootView) {
    // The explicit check raises a NullPointerException labelled rootView instead of a failure at
    // the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a MaterialButton fails here with ClassCastException.
    MaterialButton button = (MaterialButton) rootView;

    return new PaletteButtonBinding((MaterialButton) rootView, button);
  }
}
