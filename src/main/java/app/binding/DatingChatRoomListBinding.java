/*
 * Binds the chat room list layout to typed view references. inflate builds the view tree and
 * passes its root to bind. bind looks up the dialog list and the empty-state holder by id and
 * returns a binding holding both, or throws naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMEmptyHolderView;
import com.stfalcon.chatkit.dialogs.DialogsList;

public final class DatingChatRoomListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final DialogsList dialogsList;

  @NonNull
  public final MMEmptyHolderView mmEmptyHolderView;

  public DatingChatRoomListBinding(@NonNull RelativeLayout rootView,
      @NonNull DialogsList dialogsList, @NonNull MMEmptyHolderView mmEmptyHolderView) {
    this.rootView = rootView;
    this.dialogsList = dialogsList;
    this.mmEmptyHolderView = mmEmptyHolderView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatingChatRoomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so parent only supplies layout params for the root, and attaching
    // happens below; parent must therefore be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_dating_main_chat_room_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatingChatRoomListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.dialogsList;
      DialogsList dialogsList = ViewBindings.findChildViewById(rootView, id);
      if (dialogsList == null) {
        break missingId;
      }

      id = R.id.mmEmptyHolderView;
      MMEmptyHolderView mmEmptyHolderView = ViewBindings.findChildViewById(rootView, id);
      if (mmEmptyHolderView == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed, so a layout whose root is not a
      // RelativeLayout fails here with ClassCastException, not with the missing-view message.
      return new DatingChatRoomListBinding((RelativeLayout) rootView, dialogsList,
          mmEmptyHolderView);
    }
    // If both views are absent, id still holds the dialogsList id because the block is left at the
    // first failed check, so the name ends in id/dialogsList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
