/*
 * Binds the fragment_sticker_selection layout: a CoordinatorLayout root holding an empty-holder
 * view and a RecyclerView. inflate builds the layout and hands its root to bind, which finds both
 * children by id, throws naming the first absent one, and otherwise returns the binding. The class
 * stores these references and exposes the root through getRoot; it sets no adapter or visibility
 * itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMEmptyHolderView;

public final class StickerSelectionBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final MMEmptyHolderView emptyHolderView;

  @NonNull
  public final RecyclerView recyclerView;

  public StickerSelectionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MMEmptyHolderView emptyHolderView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyHolderView = emptyHolderView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickerSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is built against parent so it gets that container's layout parameters, while attach
    // stays false so that the root, not the parent, comes back for bind.
    View root = inflater.inflate(R.layout.fragment_sticker_selection, parent, false);
    // Passing true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerSelectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The empty-holder view is looked up first, so when both children are absent the message
      // names mmEmptyHolderView.
      id = R.id.mmEmptyHolderView;
      MMEmptyHolderView emptyHolderView = ViewBindings.findChildViewById(rootView, id);
      if (emptyHolderView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The top element must be a CoordinatorLayout; the cast runs only after both children are
      // found, so a missing child is reported before a wrong root type.
      return new StickerSelectionBinding((CoordinatorLayout) rootView, emptyHolderView,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
