/*
 * Binds a root ShadowViewGroup that contains one child with id main_tab_2, and wraps that child in
 * its own BbboxBottomNavBinding rather than exposing it as a plain view. Only bind is offered, so
 * the view tree must already exist. An absent child raises a NullPointerException naming the id.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.ShadowViewGroup;

public final class MainNavigationBinding implements ViewBinding {
  @NonNull
  public final ShadowViewGroup rootView;

  /**
   * A nested binding for the main_tab_2 subtree, not a View.
   */
  @NonNull
  public final BbboxBottomNavBinding mainTab;

  public MainNavigationBinding(@NonNull ShadowViewGroup rootView,
      @NonNull BbboxBottomNavBinding mainTab) {
    this.rootView = rootView;
    this.mainTab = mainTab;
  }

  @Override
  @NonNull
  public ShadowViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static MainNavigationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      View mainTab;
      id = R.id.main_tab_2;
      // Found as a plain View; its typed views come from the nested binding built below.
      mainTab = ViewBindings.findChildViewById(rootView, id);
      if (mainTab == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never receives a null view.
      BbboxBottomNavBinding binding_mainTab = BbboxBottomNavBinding.bind(mainTab);

      // The cast throws ClassCastException if the root is not a ShadowViewGroup.
      return new MainNavigationBinding((ShadowViewGroup) rootView, binding_mainTab);
    }
    // The only id that can fail here is R.id.main_tab_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
