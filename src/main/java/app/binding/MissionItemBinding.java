/*
 * Inflates the view_recycle_mission_item layout and binds four required children of a LinearLayout
 * root. inflate creates the tree, adds it to the parent only on request, and passes the root to
 * bind. bind runs its lookups in the order written and stops at the first missing view. It then
 * puts that view's resource name into a NullPointerException. The root must be a LinearLayout,
 * since bind casts it when it builds the result.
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

public final class MissionItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView missionIcon;

  @NonNull
  public final TextView missionContent;

  @NonNull
  public final TextView missionName;

  @NonNull
  public final TextView receiveMoney;

  public MissionItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView missionIcon,
      @NonNull TextView missionContent, @NonNull TextView missionName,
      @NonNull TextView receiveMoney) {
    this.rootView = rootView;
    this.missionIcon = missionIcon;
    this.missionContent = missionContent;
    this.missionName = missionName;
    this.receiveMoney = receiveMoney;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Callers pass a parent or null, and say whether the new root should be added to it.
   */
  @NonNull
  public static MissionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here means the parent's layout params are used without attaching, so bind gets the
    // inflated root itself. A null parent with attachToParent true fails on addView.
    View root = inflater.inflate(R.layout.view_recycle_mission_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MissionItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search so that a break reports exactly that view. Example: if
    // textView_content is absent, the icon lookup passes, id holds R.id.textView_content, and
    // neither name nor money is checked before the exception is thrown.
    missingId: {
      id = R.id.imageView_mission;
      ImageView missionIcon = ViewBindings.findChildViewById(rootView, id);
      if (missionIcon == null) {
        break missingId;
      }

      id = R.id.textView_content;
      TextView missionContent = ViewBindings.findChildViewById(rootView, id);
      if (missionContent == null) {
        break missingId;
      }

      id = R.id.textView_mission_name;
      TextView missionName = ViewBindings.findChildViewById(rootView, id);
      if (missionName == null) {
        break missingId;
      }

      id = R.id.textView_receive_money;
      TextView receiveMoney = ViewBindings.findChildViewById(rootView, id);
      if (receiveMoney == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed, so a root of another class throws
      // ClassCastException rather than the missing-id error.
      return new MissionItemBinding((LinearLayout) rootView, missionIcon, missionContent,
          missionName, receiveMoney);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
