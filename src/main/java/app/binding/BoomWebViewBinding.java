/*
 * Gives typed access to the views of the activity_boom_webview layout. Both inflate overloads
 * inflate the layout and pass its root to bind. bind looks up the web view frame, the toolbar and
 * the banner container by ID, and returns an instance only when all three exist. bind also works
 * on a root that was inflated elsewhere.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;

public final class BoomWebViewBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutWebView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout viewBannerContainer;

  public BoomWebViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout frameLayoutWebView, @NonNull Toolbar toolbar,
      @NonNull LinearLayout viewBannerContainer) {
    this.rootView = rootView;
    this.frameLayoutWebView = frameLayoutWebView;
    this.toolbar = toolbar;
    this.viewBannerContainer = viewBannerContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoomWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoomWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching, so it returns the new root, while parent still
    // supplies the layout params. Attaching with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_boom_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoomWebViewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID tried, so a break leaves it naming the first missing view. For
    // example, a layout that lacks the toolbar exits the block with id = R.id.toolbar.
    missingId: {
      id = R.id.frameLayout_webView;
      FrameLayout frameLayoutWebView = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutWebView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_bannerContainer;
      LinearLayout viewBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewBannerContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CoordinatorLayout.
      return new BoomWebViewBinding((CoordinatorLayout) rootView, frameLayoutWebView, toolbar,
          viewBannerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
