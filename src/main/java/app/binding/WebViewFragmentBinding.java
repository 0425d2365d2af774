/*
 * Binds the fragment_webview layout: a button, a swipe-refresh container and a WebView under a
 * CoordinatorLayout root. inflate builds the tree without attaching, optionally adds it to parent,
 * and calls bind. bind resolves the three children by ID in a fixed order. It throws naming the
 * first absent ID, or returns a holder whose references never change.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;

public final class WebViewFragmentBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final Button buttonCreateShortCut;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final WebView webView;

  public WebViewFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button buttonCreateShortCut,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull WebView webView) {
    this.rootView = rootView;
    this.buttonCreateShortCut = buttonCreateShortCut;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps attaching under the flag's control. A true
    // attachToParent with a null parent throws NullPointerException from addView below.
    View root = inflater.inflate(R.layout.fragment_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewFragmentBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    // The lookup order is button_createShortCut, swipeRefreshLayout, then webView. If the button
    // is missing, the error names button_createShortCut and the two later views are never
    // searched.
    missingId: {
      id = R.id.button_createShortCut;
      Button buttonCreateShortCut = ViewBindings.findChildViewById(rootView, id);
      if (buttonCreateShortCut == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.webView;
      // The lookup's type is inferred from this declaration. A view under webView that is not a
      // WebView throws ClassCastException at this assignment.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CoordinatorLayout.
      return new WebViewFragmentBinding((CoordinatorLayout) rootView, buttonCreateShortCut,
          swipeRefreshLayout, webView);
    }
    // getResourceName converts the numeric ID to its package-qualified name so the exception
    // message identifies the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
