/*
 * Binds the activity_post_broadcast layout: two edit texts, a custom MMPostView and a toolbar
 * under a LinearLayout root. The one-argument inflate delegates with no parent and no attaching.
 * The three-argument form inflates, optionally attaches, and calls bind. bind resolves the four
 * children by ID in a fixed order, throws with the first absent ID's resource name, or returns a
 * holder of final references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMPostView;

public final class PostBroadcastBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText broadcastContent;

  @NonNull
  public final EditText broadcastTitle;

  @NonNull
  public final MMPostView mmPostView;

  @NonNull
  public final Toolbar toolbar;

  public PostBroadcastBinding(@NonNull LinearLayout rootView,
      @NonNull EditText broadcastContent, @NonNull EditText broadcastTitle,
      @NonNull MMPostView mmPostView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.broadcastContent = broadcastContent;
    this.broadcastTitle = broadcastTitle;
    this.mmPostView = mmPostView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostBroadcastBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the root detached and without container layout parameters
    // until the caller installs it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostBroadcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and attaching afterwards keeps attaching under the flag's
    // control. A true flag with a null parent throws NullPointerException from addView.
    View root = inflater.inflate(R.layout.activity_post_broadcast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostBroadcastBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    // The lookup order is editText_broadcastContent, editText_broadcastTitle, mmPostView, then
    // toolbar. Only the first missing one is reported; for example, missing both mmPostView and
    // toolbar yields a message about mmPostView alone.
    missingId: {
      id = R.id.editText_broadcastContent;
      EditText broadcastContent = ViewBindings.findChildViewById(rootView, id);
      if (broadcastContent == null) {
        break missingId;
      }

      id = R.id.editText_broadcastTitle;
      EditText broadcastTitle = ViewBindings.findChildViewById(rootView, id);
      if (broadcastTitle == null) {
        break missingId;
      }

      id = R.id.mmPostView;
      // The lookup's type comes from this declaration. A view under mmPostView that is not an
      // MMPostView throws ClassCastException here, not the missing-view error.
      MMPostView mmPostView = ViewBindings.findChildViewById(rootView, id);
      if (mmPostView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new PostBroadcastBinding((LinearLayout) rootView, broadcastContent, broadcastTitle,
          mmPostView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
