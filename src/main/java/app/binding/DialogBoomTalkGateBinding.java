/*
 * Binds layout dialog_boom_talk_gate, whose root is a RelativeLayout, exposing five TextViews and
 * two MMNoPaddingCardView views. inflate builds the tree and passes it to bind, which looks the
 * children up in the order auto, info, pair, paired, title, then the two card views. The first
 * absent child stops the lookups and raises a NullPointerException naming its resource. Only a
 * complete set of views produces an instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMNoPaddingCardView;

public final class DialogBoomTalkGateBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView autoText;

  @NonNull
  public final TextView infoText;

  /**
   * pairText and pairedText come from R.id.textView_pair and R.id.textView_paired; they are
   * different views from pairView and pairedView below.
   */
  @NonNull
  public final TextView pairText;

  @NonNull
  public final TextView pairedText;

  @NonNull
  public final TextView titleText;

  /**
   * Bound from R.id.view_pair, a card view, not the TextView in pairText.
   */
  @NonNull
  public final MMNoPaddingCardView pairView;

  /**
   * Bound from R.id.view_paired.
   */
  @NonNull
  public final MMNoPaddingCardView pairedView;

  /**
   * Keeps the references exactly as given; the annotations do no runtime checking, so values built
   * outside bind may be null.
   */
  public DialogBoomTalkGateBinding(@NonNull RelativeLayout rootView, @NonNull TextView autoText,
      @NonNull TextView infoText, @NonNull TextView pairText, @NonNull TextView pairedText,
      @NonNull TextView titleText, @NonNull MMNoPaddingCardView pairView,
      @NonNull MMNoPaddingCardView pairedView) {
    this.rootView = rootView;
    this.autoText = autoText;
    this.infoText = infoText;
    this.pairText = pairText;
    this.pairedText = pairedText;
    this.titleText = titleText;
    this.pairView = pairView;
    this.pairedView = pairedView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBoomTalkGateBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form: no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBoomTalkGateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout parameters; the attach is done by addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_boom_talk_gate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBoomTalkGateBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so it still holds the failing id when the block is left by
    // a break.
    int id;
    missingId: {
      // First lookup; if R.id.textView_auto is absent, none of the later ids is checked.
      id = R.id.textView_auto;
      TextView autoText = ViewBindings.findChildViewById(rootView, id);
      if (autoText == null) {
        break missingId;
      }

      id = R.id.textView_info;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.textView_pair;
      TextView pairText = ViewBindings.findChildViewById(rootView, id);
      if (pairText == null) {
        break missingId;
      }

      id = R.id.textView_paired;
      TextView pairedText = ViewBindings.findChildViewById(rootView, id);
      if (pairedText == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_pair;
      MMNoPaddingCardView pairView = ViewBindings.findChildViewById(rootView, id);
      if (pairView == null) {
        break missingId;
      }

      id = R.id.view_paired;
      MMNoPaddingCardView pairedView = ViewBindings.findChildViewById(rootView, id);
      if (pairedView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, so a root of another type fails with
      // ClassCastException even after all seven children were found.
      return new DialogBoomTalkGateBinding((RelativeLayout) rootView, autoText, infoText, pairText,
          pairedText, titleText, pairView, pairedView);
    }
    // Example: if all five TextViews are found but view_pair is absent, id equals R.id.view_pair
    // and the exception message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
