/*
 * Binds a dialog layout whose RelativeLayout root holds a frame layout, a background image, a
 * content ConstraintLayout, a MaterialButton and a WebView. inflate creates the tree and hands it
 * to bind. bind resolves the five children in a fixed order and builds the binding only once all
 * are found; otherwise it throws an error naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.google.android.material.button.MaterialButton;

public final class UserPrizeDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView backgroundImage;

  /**
   * Found under R.id.linearLayout yet typed ConstraintLayout. The assignment in bind needs the
   * inflated view to be a ConstraintLayout, or it throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MaterialButton confirmButton;

  /**
   * The WebView is created as part of the inflated tree, so every call to inflate also builds a
   * new WebView.
   */
  @NonNull
  public final WebView webView;

  public UserPrizeDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull ImageView backgroundImage,
      @NonNull ConstraintLayout contentLayout, @NonNull MaterialButton confirmButton,
      @NonNull WebView webView) {
    this.root = rootView;
    this.frameLayout = frameLayout;
    this.backgroundImage = backgroundImage;
    this.contentLayout = contentLayout;
    this.confirmButton = confirmButton;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static UserPrizeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the layout's root get no LayoutParams and are
    // dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserPrizeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false and attaching is done by hand below, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_user_prize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserPrizeDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Example: if R.id.view_confirm is absent, the first three lookups succeed and id remains
    // R.id.view_confirm at the break, so the message names it. webView is never looked up.
    missingId: {
      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.imageView_background;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.view_confirm;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast requires the layout root to be a
      // RelativeLayout.
      return new UserPrizeDialogBinding((RelativeLayout) rootView, frameLayout, backgroundImage,
          contentLayout, confirmButton, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
