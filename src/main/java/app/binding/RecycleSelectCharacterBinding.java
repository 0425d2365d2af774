/*
 * Binds the view_recycle_select_character layout, whose LinearLayout root holds a RelativeLayout
 * and a TextView. Callers get a binding either from inflate or from bind. inflate builds the view
 * with the parent's layout parameters and adds it only if asked; bind works on a view that already
 * exists and checks both children by id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;

public final class RecycleSelectCharacterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView characterText;

  public RecycleSelectCharacterBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout relativeLayout, @NonNull TextView characterText) {
    this.rootView = rootView;
    this.relativeLayout = relativeLayout;
    this.characterText = characterText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleSelectCharacterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_recycle_select_character, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleSelectCharacterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // relativeLayout is checked before textView_character, so when both are missing the message
    // names relativeLayout.
    missingId: {
      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.textView_character;
      TextView characterText = ViewBindings.findChildViewById(rootView, id);
      if (characterText == null) {
        break missingId;
      }

      // Both children must resolve and the root must be a LinearLayout. A root of another type
      // throws ClassCastException here, not the missing-view exception.
      return new RecycleSelectCharacterBinding((LinearLayout) rootView, relativeLayout,
          characterText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
