/*
 * Binds the view_recycle_money_history row layout: three text views looked up as textView_content,
 * textView_money and textView_time under a LinearLayout root. inflate builds the row, optionally
 * adds it to parent, and calls bind. bind resolves the IDs in that order, throws naming the first
 * missing one, or returns a holder of final references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;

public final class MoneyHistoryItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView time;

  public MoneyHistoryItemBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull TextView money, @NonNull TextView time) {
    this.rootView = rootView;
    this.content = content;
    this.money = money;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoneyHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only shapes the row's layout parameters. The explicit
    // addView below attaches it only when asked, and it throws NullPointerException if parent is
    // null.
    View root = inflater.inflate(R.layout.view_recycle_money_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoneyHistoryItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    // A break skips the return and reaches the error below with id unchanged. If textView_money is
    // missing, the message names it and textView_time is not looked up.
    missingId: {
      id = R.id.textView_content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.textView_money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.textView_time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new MoneyHistoryItemBinding((LinearLayout) rootView, content, money, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
