/*
 * Inflates the fragment_achievent_medal layout and binds its views to final fields; the root is a
 * SwipeRefreshLayout. inflate attaches the root by hand when asked and hands it to bind. bind
 * resolves four child ids in order and throws a NullPointerException naming the first id that is
 * absent. The root is stored twice, as rootView and swipeRefresh.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMNoPaddingCardView;

public final class AchievementMedalBinding implements ViewBinding {
  public final SwipeRefreshLayout rootView;

  public final MMNoPaddingCardView cardView;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout swipeRefresh;

  public final TextView countText;

  public final MMNoPaddingCardView cancelView;

  public AchievementMedalBinding(SwipeRefreshLayout rootView,
      MMNoPaddingCardView cardView, RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefresh, TextView countText,
      MMNoPaddingCardView cancelView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.countText = countText;
    this.cancelView = cancelView;
  }

  @Override
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * There is no single-argument overload, so callers pass the parent, which may be null only when
   * attachToParent is false.
   */
  public static AchievementMedalBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while a non-null parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.fragment_achievent_medal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AchievementMedalBinding bind(View rootView) {
    int id;
    // A break leaves this block with id holding the failed lookup's id; the root cast below
    // depends on no lookup.
    missingId: {
      id = R.id.MMNoPaddingCardView;
      MMNoPaddingCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is the refresh layout itself, so no lookup is needed, but a root of another type
      // throws ClassCastException here.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.textView_count;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.view_cancel;
      MMNoPaddingCardView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      return new AchievementMedalBinding((SwipeRefreshLayout) rootView, cardView, recyclerView,
          swipeRefresh, countText, cancelView);
    }
    // For example, if view_cancel is absent, the first three lookups succeed, id still holds
    // view_cancel, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
