/*
 * Inflates the dialog_wallet_introduction layout, a RelativeLayout root with three required
 * TextViews. inflate builds the tree, attaches it to the parent only when asked, and passes the
 * root to bind. bind finds the views in the order cancel, description, title, and throws a
 * NullPointerException naming the first one missing. The binding keeps no state beyond the final
 * view references.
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

public final class WalletIntroductionBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  public WalletIntroductionBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancel,
      @NonNull TextView description, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false lets the parent's layout params apply while bind receives the root, not the parent. A
    // null parent with attachToParent true fails on addView.
    View root = inflater.inflate(R.layout.dialog_wallet_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletIntroductionBinding bind(@NonNull View rootView) {
    int id;
    // Example: if textView_description is missing, cancel is found, id stays at
    // R.id.textView_description, and title is never looked up before the exception names
    // description.
    missingId: {
      id = R.id.textView_cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.textView_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast after all three lookups succeed. A root that is not a RelativeLayout
      // throws ClassCastException here instead of the missing-id error.
      return new WalletIntroductionBinding((RelativeLayout) rootView, cancel, description, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
