/*
 * Binds activity_mmdating_select_sign, a screen with a toolbar, pair-status texts, a title card, a
 * RecyclerView and a completion button. Both inflate overloads end in bind, which checks six child
 * IDs in sequence and returns the binding only when every one resolves. bind can also wrap a root
 * produced elsewhere. The root must be a LinearLayout.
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

public final class SelectSignBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView buttonComplete;

  @NonNull
  public final MMNoPaddingCardView pairTitle;

  /**
   * The binding only holds the RecyclerView reference and sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textViewPairStatus;

  @NonNull
  public final TextView textViewPairStatusTitle;

  @NonNull
  public final Toolbar toolbar;

  public SelectSignBinding(@NonNull LinearLayout rootView, @NonNull TextView buttonComplete,
      @NonNull MMNoPaddingCardView pairTitle, @NonNull RecyclerView recyclerView,
      @NonNull TextView textViewPairStatus, @NonNull TextView textViewPairStatusTitle,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonComplete = buttonComplete;
    this.pairTitle = pairTitle;
    this.recyclerView = recyclerView;
    this.textViewPairStatus = textViewPairStatus;
    this.textViewPairStatusTitle = textViewPairStatusTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectSignBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new root rather than parent. With
    // attachToParent true, parent must not be null, or addView fails.
    View root = inflater.inflate(R.layout.activity_mmdating_select_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectSignBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the constructor's parameter order. The first null breaks out with id naming
    // that view, for example R.id.pair_title when the title card is missing.
    missingId: {
      id = R.id.button_complete;
      TextView buttonComplete = ViewBindings.findChildViewById(rootView, id);
      if (buttonComplete == null) {
        break missingId;
      }

      id = R.id.pair_title;
      MMNoPaddingCardView pairTitle = ViewBindings.findChildViewById(rootView, id);
      if (pairTitle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textView_pair_status;
      TextView textViewPairStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewPairStatus == null) {
        break missingId;
      }

      id = R.id.textView_pair_status_title;
      TextView textViewPairStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewPairStatusTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The LinearLayout cast runs after all six lookups, so a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new SelectSignBinding((LinearLayout) rootView, buttonComplete, pairTitle, recyclerView,
          textViewPairStatus, textViewPairStatusTitle, toolbar);
    }
    // Converts the stored ID to its resource name so the message identifies which required view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
