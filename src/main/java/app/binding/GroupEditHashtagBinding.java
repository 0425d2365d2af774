/*
 * Binds the views of the activity_group_edit_hashtag layout into final, non-null fields. inflate
 * creates the layout and hands its root to bind. bind casts the root, then looks up four child ids
 * in a fixed order. It either builds the holder or throws an exception naming the first id it
 * could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;

public final class GroupEditHashtagBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * bind fills this from the same cast root as rootView, so the two fields refer to one view.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RecyclerView hashtagGroupList;

  @NonNull
  public final RecyclerView hashtagSearchList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView viewHint;

  public GroupEditHashtagBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull RecyclerView hashtagGroupList,
      @NonNull RecyclerView hashtagSearchList, @NonNull Toolbar toolbar,
      @NonNull TextView viewHint) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.hashtagGroupList = hashtagGroupList;
    this.hashtagSearchList = hashtagSearchList;
    this.toolbar = toolbar;
    this.viewHint = viewHint;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupEditHashtagBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupEditHashtagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false, so any attaching happens in the step below.
    View root = inflater.inflate(R.layout.activity_group_edit_hashtag, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupEditHashtagBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // This cast runs before any lookup. A root that is not a CoordinatorLayout therefore fails
      // with ClassCastException, not with the missing-view error.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.recyclerView_groupHashtag;
      RecyclerView hashtagGroupList = ViewBindings.findChildViewById(rootView, id);
      if (hashtagGroupList == null) {
        break missingId;
      }

      id = R.id.recyclerView_hashtagSearch;
      RecyclerView hashtagSearchList = ViewBindings.findChildViewById(rootView, id);
      if (hashtagSearchList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_hint;
      TextView viewHint = ViewBindings.findChildViewById(rootView, id);
      if (viewHint == null) {
        break missingId;
      }

      return new GroupEditHashtagBinding((CoordinatorLayout) rootView, coordinatorLayout,
          hashtagGroupList, hashtagSearchList, toolbar, viewHint);
    }
    // Reached only through a break, when id holds the first id that was not found. getResourceName
    // turns it into text of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
