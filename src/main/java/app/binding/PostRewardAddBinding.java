/*
 * Collects the views of the dialog_post_reward_add layout into final fields so code can read and
 * wire them directly: an amount field, reward-type radio controls and several text and plain
 * views. One inflate form takes no parent and one takes a parent; both end in bind. bind resolves
 * nine children by id in a fixed order and builds the binding only when every one exists.
 * Otherwise it throws, naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;

public final class PostRewardAddBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText countEdit;

  /**
   * This is the same object as rootView. bind fills it by casting the root to LinearLayout rather
   * than by a lookup, so both fields always refer to one view.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RadioButton diamondRadio;

  @NonNull
  public final RadioButton moneyRadio;

  @NonNull
  public final RadioGroup rewardTypeGroup;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView submitText;

  @NonNull
  public final TextView add10Text;

  @NonNull
  public final TextView add100Text;

  @NonNull
  public final TextView add1000Text;

  @NonNull
  public final View blankView;

  public PostRewardAddBinding(@NonNull LinearLayout rootView, @NonNull EditText countEdit,
      @NonNull LinearLayout container, @NonNull RadioButton diamondRadio,
      @NonNull RadioButton moneyRadio, @NonNull RadioGroup rewardTypeGroup,
      @NonNull TextView noteText, @NonNull TextView submitText, @NonNull TextView add10Text,
      @NonNull TextView add100Text, @NonNull TextView add1000Text, @NonNull View blankView) {
    this.rootView = rootView;
    this.countEdit = countEdit;
    this.container = container;
    this.diamondRadio = diamondRadio;
    this.moneyRadio = moneyRadio;
    this.rewardTypeGroup = rewardTypeGroup;
    this.noteText = noteText;
    this.submitText = submitText;
    this.add10Text = add10Text;
    this.add100Text = add100Text;
    this.add1000Text = add1000Text;
    this.blankView = blankView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostRewardAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root carries no container layout parameters
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostRewardAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_post_reward_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostRewardAddBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.editText_count;
      EditText countEdit = ViewBindings.findChildViewById(rootView, id);
      if (countEdit == null) {
        break missingId;
      }

      // The root cast happens only after the first lookup succeeds. So a root that is not a
      // LinearLayout but also lacks editText_count reports the missing id rather than a
      // ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.radioButton_diamond;
      RadioButton diamondRadio = ViewBindings.findChildViewById(rootView, id);
      if (diamondRadio == null) {
        break missingId;
      }

      id = R.id.radioButton_money;
      RadioButton moneyRadio = ViewBindings.findChildViewById(rootView, id);
      if (moneyRadio == null) {
        break missingId;
      }

      id = R.id.radioGroup_rewardType;
      RadioGroup rewardTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (rewardTypeGroup == null) {
        break missingId;
      }

      id = R.id.textView_note;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.textView_submit;
      TextView submitText = ViewBindings.findChildViewById(rootView, id);
      if (submitText == null) {
        break missingId;
      }

      // The three quick-add views follow, checked in the order 10, 100, 1000. Each is typed as
      // TextView, so each id must resolve to a TextView or subclass, or the assignment fails with
      // a ClassCastException.
      id = R.id.view_add10;
      TextView add10Text = ViewBindings.findChildViewById(rootView, id);
      if (add10Text == null) {
        break missingId;
      }

      id = R.id.view_add100;
      TextView add100Text = ViewBindings.findChildViewById(rootView, id);
      if (add100Text == null) {
        break missingId;
      }

      id = R.id.view_add1000;
      TextView add1000Text = ViewBindings.findChildViewById(rootView, id);
      if (add1000Text == null) {
        break missingId;
      }

      id = R.id.view_blank;
      View blankView = ViewBindings.findChildViewById(rootView, id);
      if (blankView == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null. This second cast of rootView is the
      // same one already done for container and cannot fail at this point.
      return new PostRewardAddBinding((LinearLayout) rootView, countEdit, container, diamondRadio,
          moneyRadio, rewardTypeGroup, noteText, submitText, add10Text, add100Text, add1000Text,
          blankView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full resource name of the failing id, so the message shows which
    // child the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
