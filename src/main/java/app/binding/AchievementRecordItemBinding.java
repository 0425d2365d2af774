/*
 * Binds the three child views of the view_recycle_achievement_record_item layout to typed final
 * fields, so callers reach them without repeated lookups. inflate builds the view tree, optionally
 * adds it to a parent, and passes its root to bind. bind looks up each child by ID in a fixed
 * order. It throws on the first one that is absent, and otherwise wraps the root and children in a
 * holder whose references never change.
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

public final class AchievementRecordItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView imageRecord;

  @NonNull
  public final TextView recordCount;

  @NonNull
  public final TextView recordName;

  public AchievementRecordItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageRecord, @NonNull TextView recordCount,
      @NonNull TextView recordName) {
    this.rootView = rootView;
    this.imageRecord = imageRecord;
    this.recordCount = recordCount;
    this.recordName = recordName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AchievementRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters without adding the
    // view, so attaching happens only through the explicit addView below. A true attachToParent
    // with a null parent throws NullPointerException from addView.
    View root = inflater.inflate(R.layout.view_recycle_achievement_record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AchievementRecordItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    // A break from this labeled block skips the return and falls through to the error below, with
    // id still naming the view that failed. For example, if textView_record_count is missing, the
    // search stops there and textView_record_name is never tried.
    missingId: {
      id = R.id.imageView_record;
      ImageView imageRecord = ViewBindings.findChildViewById(rootView, id);
      if (imageRecord == null) {
        break missingId;
      }

      id = R.id.textView_record_count;
      TextView recordCount = ViewBindings.findChildViewById(rootView, id);
      if (recordCount == null) {
        break missingId;
      }

      id = R.id.textView_record_name;
      TextView recordName = ViewBindings.findChildViewById(rootView, id);
      if (recordName == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind receives a root that is not a RelativeLayout,
      // before any holder is built.
      return new AchievementRecordItemBinding((RelativeLayout) rootView, imageRecord, recordCount,
          recordName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
