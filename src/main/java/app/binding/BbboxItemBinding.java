/*
 * Holds typed references to the root and three child views of the R.layout.view_recycle_bbbox
 * layout, so callers reach them without repeated lookups. inflate builds the view tree and hands
 * it to bind. bind resolves each child by id and either returns a filled binding or throws an
 * exception naming the first id it could not find. All fields are final and set once in the
 * constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.jcminarro.roundkornerlayout.RoundKornerFrameLayout;

public final class BbboxItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundKornerFrameLayout frameLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textViewName;

  public BbboxItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundKornerFrameLayout frameLayout, @NonNull ImageView imageView,
      @NonNull TextView textViewName) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.imageView = imageView;
    this.textViewName = textViewName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BbboxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the tree itself, while parent can still
    // supply layout params; the next step attaches the tree only when asked.
    View root = inflater.inflate(R.layout.view_recycle_bbbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BbboxItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // Lookups run in field order and the first null breaks out of this block, so the error names
    // only that view: if frameLayout is found but imageView is not, id equals R.id.imageView when
    // the break lands below.
    missingId: {
      id = R.id.frameLayout;
      RoundKornerFrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textView_name;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      // The cast throws ClassCastException, not the null-pointer error below, if the root is not a
      // ConstraintLayout.
      return new BbboxItemBinding((ConstraintLayout) rootView, frameLayout, imageView,
          textViewName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
