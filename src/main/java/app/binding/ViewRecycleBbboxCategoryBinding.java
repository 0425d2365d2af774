/*
 * Binds the view_recycle_bbbox_category layout: a ConstraintLayout root holding a
 * RoundKornerFrameLayout and a TextView. inflate builds the tree and passes its root to bind. bind
 * looks up both children and throws if either one is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.jcminarro.roundkornerlayout.RoundKornerFrameLayout;

public final class ViewRecycleBbboxCategoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundKornerFrameLayout frameLayout;

  @NonNull
  public final TextView textView;

  public ViewRecycleBbboxCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundKornerFrameLayout frameLayout, @NonNull TextView textView) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecycleBbboxCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always sees this layout's root. A non-null parent only
    // contributes layout params.
    View root = inflater.inflate(R.layout.view_recycle_bbbox_category, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecycleBbboxCategoryBinding bind(@NonNull View rootView) {
    int id;
    // frameLayout is checked first, so when both children are absent the error names frameLayout.
    missingId: {
      id = R.id.frameLayout;
      RoundKornerFrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root and throws ClassCastException for any other type.
      return new ViewRecycleBbboxCategoryBinding((ConstraintLayout) rootView, frameLayout, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
