/*
 * Binds the character selection screen, whose root is a LinearLayout, to eight child views looked
 * up by ID. inflate builds the tree and delegates to bind. bind checks the children in a fixed
 * order and throws at the first absent one; otherwise it passes all of them to the constructor.
 * The fields are final, so a binding always points at the tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMNoPaddingCardView;

/**
 * A view binding class for the XML layout file {@code res/layout/activity_mmdating_select_character.xml}.
 */
public final class ActivityMmdatingSelectCharacterBinding implements ViewBinding {
  /**
   * Returned by getRoot. Unless inflate was asked to attach it, the caller is the one that places
   * this view into a window or parent.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final MMNoPaddingCardView pairTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView selectLeastText;

  @NonNull
  public final TextView oldManText;

  @NonNull
  public final TextView pairStatusText;

  @NonNull
  public final TextView pairStatusTitle;

  @NonNull
  public final Toolbar toolbar;

  public ActivityMmdatingSelectCharacterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView nextButton, @NonNull MMNoPaddingCardView pairTitle,
      @NonNull RecyclerView recyclerView, @NonNull TextView selectLeastText,
      @NonNull TextView oldManText, @NonNull TextView pairStatusText,
      @NonNull TextView pairStatusTitle, @NonNull Toolbar toolbar) {
    this.root = rootView;
    this.nextButton = nextButton;
    this.pairTitle = pairTitle;
    this.recyclerView = recyclerView;
    this.selectLeastText = selectLeastText;
    this.oldManText = oldManText;
    this.pairStatusText = pairStatusText;
    this.pairStatusTitle = pairStatusTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityMmdatingSelectCharacterBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached tree: no parent, no layout params from a container, and no
    // attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMmdatingSelectCharacterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached even when attachToParent is true, then added by hand. This way root is
    // always the layout's own root, not the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_mmdating_select_character, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMmdatingSelectCharacterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order of the field list. If button_character_next is present but
      // pair_title2 is absent, id is left at pair_title2, the error names it, and the remaining
      // six are never searched.
      id = R.id.button_character_next;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.pair_title2;
      MMNoPaddingCardView pairTitle = ViewBindings.findChildViewById(rootView, id);
      if (pairTitle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textView_character_select_least;
      TextView selectLeastText = ViewBindings.findChildViewById(rootView, id);
      if (selectLeastText == null) {
        break missingId;
      }

      id = R.id.textView_old_man;
      TextView oldManText = ViewBindings.findChildViewById(rootView, id);
      if (oldManText == null) {
        break missingId;
      }

      id = R.id.textView_pair_status;
      TextView pairStatusText = ViewBindings.findChildViewById(rootView, id);
      if (pairStatusText == null) {
        break missingId;
      }

      id = R.id.textView_pair_status_title;
      TextView pairStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (pairStatusTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast is checked last, so a root that is not a LinearLayout throws ClassCastException
      // only after all eight lookups succeed.
      return new ActivityMmdatingSelectCharacterBinding((LinearLayout) rootView, nextButton,
          pairTitle, recyclerView, selectLeastText, oldManText, pairStatusText, pairStatusTitle,
          toolbar);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
