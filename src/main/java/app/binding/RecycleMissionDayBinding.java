/*
 * Binds a mission-day list item holding a preview image, a count text and a name text. inflate
 * builds the layout under the given parent's layout parameters and passes the root to bind. bind
 * looks up the three children in order and throws, naming the first ID it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;

public final class RecycleMissionDayBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView dailyName;

  /**
   * Every argument must be non-null; bind only calls this after all three lookups have succeeded.
   */
  public RecycleMissionDayBinding(@NonNull LinearLayout rootView, @NonNull ImageView preview,
      @NonNull TextView count, @NonNull TextView dailyName) {
    this.rootView = rootView;
    this.preview = preview;
    this.count = count;
    this.dailyName = dailyName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleMissionDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated view unattached so bind receives the layout's own root;
    // attaching with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.view_recycle_mission_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleMissionDayBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break leaves it naming the absent view; if
    // textView_count is not found, that name ends the message.
    missingId: {
      id = R.id.imageView_preview;
      ImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.textView_count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.textView_daily_name;
      TextView dailyName = ViewBindings.findChildViewById(rootView, id);
      if (dailyName == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new RecycleMissionDayBinding((LinearLayout) rootView, preview, count, dailyName);
    }
    // The message combines the fixed text with the resource name of the failed ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
