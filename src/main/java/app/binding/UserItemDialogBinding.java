/*
 * Binds the user-item dialog: an item image, seven text views and three MMNoPaddingCardView cards.
 * Either inflate method builds the layout and passes its root to bind. bind looks up all ten
 * children in a fixed order and constructs the binding only when each one exists. Otherwise it
 * throws, naming the first ID it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMNoPaddingCardView;

public final class UserItemDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView itemImage;

  /**
   * Found under textView_action; bind requires it along with all the other texts, even if a caller
   * leaves some hidden.
   */
  @NonNull
  public final TextView action;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView itemCount;

  @NonNull
  public final TextView itemDescription;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView send;

  @NonNull
  public final TextView using;

  /**
   * The three cards come from the IDs view_cancel, view_confirm and view_send; their field names
   * add a Card suffix.
   */
  @NonNull
  public final MMNoPaddingCardView cancelCard;

  @NonNull
  public final MMNoPaddingCardView confirmCard;

  @NonNull
  public final MMNoPaddingCardView sendCard;

  public UserItemDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView itemImage,
      @NonNull TextView action, @NonNull TextView cancel, @NonNull TextView itemCount,
      @NonNull TextView itemDescription, @NonNull TextView itemName, @NonNull TextView send,
      @NonNull TextView using, @NonNull MMNoPaddingCardView cancelCard,
      @NonNull MMNoPaddingCardView confirmCard, @NonNull MMNoPaddingCardView sendCard) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.action = action;
    this.cancel = cancel;
    this.itemCount = itemCount;
    this.itemDescription = itemDescription;
    this.itemName = itemName;
    this.send = send;
    this.using = using;
    this.cancelCard = cancelCard;
    this.confirmCard = confirmCard;
    this.sendCard = sendCard;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserItemDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root has no parent layout parameters and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserItemDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root is what bind receives; addView below throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserItemDialogBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out skips the constructor call and lands on the throw, with id still naming the
    // lookup that failed.
    missingId: {
      id = R.id.imageView_itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.textView_action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.textView_cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.textView_itemCount;
      TextView itemCount = ViewBindings.findChildViewById(rootView, id);
      if (itemCount == null) {
        break missingId;
      }

      id = R.id.textView_itemDescription;
      TextView itemDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemDescription == null) {
        break missingId;
      }

      id = R.id.textView_itemName;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.textView_send;
      TextView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.textView_using;
      TextView using = ViewBindings.findChildViewById(rootView, id);
      if (using == null) {
        break missingId;
      }

      // The card lookups infer MMNoPaddingCardView, so a view with one of these IDs but another
      // class throws ClassCastException rather than reaching the null check.
      id = R.id.view_cancel;
      MMNoPaddingCardView cancelCard = ViewBindings.findChildViewById(rootView, id);
      if (cancelCard == null) {
        break missingId;
      }

      id = R.id.view_confirm;
      MMNoPaddingCardView confirmCard = ViewBindings.findChildViewById(rootView, id);
      if (confirmCard == null) {
        break missingId;
      }

      id = R.id.view_send;
      MMNoPaddingCardView sendCard = ViewBindings.findChildViewById(rootView, id);
      if (sendCard == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException, even after all
      // ten children were found.
      return new UserItemDialogBinding((RelativeLayout) rootView, itemImage, action, cancel,
          itemCount, itemDescription, itemName, send, using, cancelCard, confirmCard, sendCard);
    }
    // getResourceName turns the integer ID into its readable resource name; if view_send alone is
    // absent, the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
