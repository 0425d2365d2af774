/*
 * Holds typed references to the views of the activity_mmdating_select_interest layout, rooted in a
 * LinearLayout with a toolbar, a RecyclerView, a custom card view and several text views. Either
 * inflate overload ends in bind. bind resolves the eight required children by id in a fixed order
 * and throws, naming the first one that is absent. Only when all are present is the constructor
 * called, and its final fields never change afterwards.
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

public final class SelectInterestBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as TextView, matching its lookup for button_complete in bind, so only TextView members
   * are reachable on it without a cast.
   */
  @NonNull
  public final TextView buttonComplete;

  /**
   * Resolved from the pair_title id as an MMNoPaddingCardView; a view of another class under that
   * id fails bind with ClassCastException.
   */
  @NonNull
  public final MMNoPaddingCardView pairTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textViewOldManInterest;

  @NonNull
  public final TextView textViewPairStatus;

  @NonNull
  public final TextView textViewPairStatusTitle;

  @NonNull
  public final TextView textViewSelectLeast;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores the arguments without checking them; only bind guarantees that every reference is
   * non-null.
   */
  public SelectInterestBinding(@NonNull final LinearLayout rootView,
      @NonNull final TextView buttonComplete, @NonNull final MMNoPaddingCardView pairTitle,
      @NonNull final RecyclerView recyclerView, @NonNull final TextView textViewOldManInterest,
      @NonNull final TextView textViewPairStatus, @NonNull final TextView textViewPairStatusTitle,
      @NonNull final TextView textViewSelectLeast, @NonNull final Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonComplete = buttonComplete;
    this.pairTitle = pairTitle;
    this.recyclerView = recyclerView;
    this.textViewOldManInterest = textViewOldManInterest;
    this.textViewPairStatus = textViewPairStatus;
    this.textViewPairStatusTitle = textViewPairStatusTitle;
    this.textViewSelectLeast = textViewSelectLeast;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectInterestBinding inflate(@NonNull final LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectInterestBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout params, and addView below attaches
    // the root, which needs a non-null parent when attachToParent is true.
    final View root = inflater.inflate(R.layout.activity_mmdating_select_interest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectInterestBinding bind(@NonNull final View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      // Lookups follow field order, so the first missing id in this sequence is the only one
      // reported, and any later ones stay unchecked.
      id = R.id.button_complete;
      final TextView buttonComplete = ViewBindings.findChildViewById(rootView, id);
      if (buttonComplete == null) {
        break missingId;
      }

      id = R.id.pair_title;
      final MMNoPaddingCardView pairTitle = ViewBindings.findChildViewById(rootView, id);
      if (pairTitle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textView_old_man_interest;
      final TextView textViewOldManInterest = ViewBindings.findChildViewById(rootView, id);
      if (textViewOldManInterest == null) {
        break missingId;
      }

      id = R.id.textView_pair_status;
      final TextView textViewPairStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewPairStatus == null) {
        break missingId;
      }

      id = R.id.textView_pair_status_title;
      final TextView textViewPairStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewPairStatusTitle == null) {
        break missingId;
      }

      id = R.id.textView_select_least;
      final TextView textViewSelectLeast = ViewBindings.findChildViewById(rootView, id);
      if (textViewSelectLeast == null) {
        break missingId;
      }

      // Toolbar is searched last, so it is reported missing only when all seven earlier views were
      // found.
      id = R.id.toolbar;
      final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after every child lookup succeeds, so a root that is not a
      // LinearLayout throws ClassCastException here.
      return new SelectInterestBinding((LinearLayout) rootView, buttonComplete, pairTitle,
          recyclerView, textViewOldManInterest, textViewPairStatus, textViewPairStatusTitle,
          textViewSelectLeast, toolbar);
    }
    // id holds the failed lookup's id. If textView_pair_status is absent, the four earlier views
    // were found, the message names textView_pair_status, and the three ids after it are never
    // checked.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
