/*
 * Wraps the play-list layout: a LinearLayout root whose RecyclerView, TextView and
 * MMNoPaddingCardView children are exposed as final fields. inflate builds the tree and hands the
 * root to bind. bind finds the three children in a fixed order and constructs the binding only if
 * all are present; otherwise it throws, naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMNoPaddingCardView;

public final class ChatPlayListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textViewAddYoutube;

  @NonNull
  public final MMNoPaddingCardView viewAddYoutube;

  public ChatPlayListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull TextView textViewAddYoutube, @NonNull MMNoPaddingCardView viewAddYoutube) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.textViewAddYoutube = textViewAddYoutube;
    this.viewAddYoutube = viewAddYoutube;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatPlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chat_nightclub_play_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatPlayListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out with id still naming the view that was not found. The return
    // at the end of the block is the only successful exit, so the code after the block runs only
    // on failure.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textView_add_youtube;
      TextView textViewAddYoutube = ViewBindings.findChildViewById(rootView, id);
      if (textViewAddYoutube == null) {
        break missingId;
      }

      id = R.id.view_add_youtube;
      MMNoPaddingCardView viewAddYoutube = ViewBindings.findChildViewById(rootView, id);
      if (viewAddYoutube == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view; the cast requires the layout's top
      // element to be a LinearLayout.
      return new ChatPlayListBinding((LinearLayout) rootView, recyclerView, textViewAddYoutube,
          viewAddYoutube);
    }
    // getResourceName returns the full package:type/entry form, so a missing recyclerView yields a
    // message ending in :id/recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
