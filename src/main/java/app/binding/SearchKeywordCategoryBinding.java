/*
 * Holds the views of the view_recycle_search_keyword_category layout: a name label and a clear
 * control, inside a LinearLayout root. Only the three-argument inflate exists, so callers always
 * choose a parent and an attach flag. inflate creates the layout and passes the root to bind. bind
 * looks up both children in order and returns the holder, or throws, naming the first ID it could
 * not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;

public final class SearchKeywordCategoryBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView name;

  /**
   * Typed as a TextView although it sits under the view_clear ID; a view of another class there
   * makes bind throw ClassCastException.
   */
  public final TextView clearButton;

  public SearchKeywordCategoryBinding(LinearLayout rootView, TextView name,
      TextView clearButton) {
    this.rootView = rootView;
    this.name = name;
    this.clearButton = clearButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SearchKeywordCategoryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only sizes the root; attachToParent true adds the root by
    // hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_recycle_search_keyword_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchKeywordCategoryBinding bind(View rootView) {
    int id;
    // textView_name is checked first, so when both children are missing, only textView_name is
    // reported.
    missingId: {
      id = R.id.textView_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.view_clear;
      TextView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after both children are found.
      return new SearchKeywordCategoryBinding((LinearLayout) rootView, name, clearButton);
    }
    // id is the ID of the failed lookup; its resource name makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
