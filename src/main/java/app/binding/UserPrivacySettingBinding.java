/*
 * Gives typed access to two SwitchCompat toggles, a scroll view and a toolbar in
 * activity_user_privacy_setting, whose root is a CoordinatorLayout. The single-argument inflate
 * builds a root with no parent; the three-argument form takes a parent. Both pass the root to
 * bind. bind checks the four children in order and throws with the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;

public final class UserPrivacySettingBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * This is not a separate child. bind assigns the root itself here, so contentLayout and rootView
   * are always the same CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final SwitchCompat publicShareCollectionSwitch;

  @NonNull
  public final SwitchCompat publicShareLikeSwitch;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  public UserPrivacySettingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout contentLayout,
      @NonNull SwitchCompat publicShareCollectionSwitch,
      @NonNull SwitchCompat publicShareLikeSwitch, @NonNull ScrollView scrollView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.publicShareCollectionSwitch = publicShareCollectionSwitch;
    this.publicShareLikeSwitch = publicShareLikeSwitch;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserPrivacySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned root has no container layout parameters until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserPrivacySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_privacy_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserPrivacySettingBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup. So a root that is not a CoordinatorLayout throws
    // ClassCastException even when children are also missing.
    CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.public_share_collection_list;
      SwitchCompat publicShareCollectionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (publicShareCollectionSwitch == null) {
        break missingId;
      }

      id = R.id.public_share_like_list;
      SwitchCompat publicShareLikeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (publicShareLikeSwitch == null) {
        break missingId;
      }

      // Lookup order is collection switch, like switch, scroll view, then toolbar. With only
      // scrollView2 and toolbar missing, the error names scrollView2.
      id = R.id.scrollView2;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting rootView again gives the same object already held in contentLayout, so this cast
      // cannot fail here.
      return new UserPrivacySettingBinding((CoordinatorLayout) rootView, contentLayout,
          publicShareCollectionSwitch, publicShareLikeSwitch, scrollView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
