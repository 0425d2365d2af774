/*
 * Binds the money-transfer screen: three edit fields, a confirm text, a fee-percentage text, a
 * toolbar and an MMNoPaddingCardView. Either inflate method builds the layout and passes its root
 * to bind. bind resolves each required child by ID in order and builds the binding only when all
 * seven are found, throwing with the first absent ID's name otherwise.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMNoPaddingCardView;

public final class MoneyTransferBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText comment;

  @NonNull
  public final EditText money;

  @NonNull
  public final EditText userName;

  @NonNull
  public final TextView confirmTransfer;

  @NonNull
  public final TextView transferFeesPercentage;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MMNoPaddingCardView addYoutube;

  public MoneyTransferBinding(@NonNull LinearLayout rootView, @NonNull EditText comment,
      @NonNull EditText money, @NonNull EditText userName, @NonNull TextView confirmTransfer,
      @NonNull TextView transferFeesPercentage, @NonNull Toolbar toolbar,
      @NonNull MMNoPaddingCardView addYoutube) {
    this.rootView = rootView;
    this.comment = comment;
    this.money = money;
    this.userName = userName;
    this.confirmTransfer = confirmTransfer;
    this.transferFeesPercentage = transferFeesPercentage;
    this.toolbar = toolbar;
    this.addYoutube = addYoutube;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoneyTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout parameters come only from
    // the layout itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoneyTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects; a true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_money_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoneyTransferBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so whichever check breaks out leaves id pointing at
    // the view that was not found.
    missingId: {
      id = R.id.editText_comment;
      EditText comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.editText_money;
      EditText money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.editText_userName;
      EditText userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.textView_confirm_transfer;
      TextView confirmTransfer = ViewBindings.findChildViewById(rootView, id);
      if (confirmTransfer == null) {
        break missingId;
      }

      // This ID starts with lowercase "textview_", unlike the other text IDs here; the lookup
      // matches the layout's ID exactly, so the two spellings must stay in step.
      id = R.id.textview_transferFeesPercentage;
      TextView transferFeesPercentage = ViewBindings.findChildViewById(rootView, id);
      if (transferFeesPercentage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_add_youtube;
      // The declared type fixes what the found view is cast to; a view with this ID of another
      // class throws ClassCastException here.
      MMNoPaddingCardView addYoutube = ViewBindings.findChildViewById(rootView, id);
      if (addYoutube == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, even after every child
      // lookup succeeded.
      return new MoneyTransferBinding((LinearLayout) rootView, comment, money, userName,
          confirmTransfer, transferFeesPercentage, toolbar, addYoutube);
    }
    // The NullPointerException carries the full resource name, such as the editText_money entry if
    // that field is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
