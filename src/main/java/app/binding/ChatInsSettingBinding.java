/*
 * Holds typed references to the views of the activity_chat_ins_setting layout. The inflate
 * overloads build the layout and hand its root to bind. bind casts the root to CoordinatorLayout
 * before any lookup, then resolves each required child id in order. It returns a binding with
 * every field set, or throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;

public final class ChatInsSettingBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * The same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final EditText roomMessageInput;

  @NonNull
  public final EditText roomNameInput;

  @NonNull
  public final ImageView qrCodeImage;

  /**
   * Must be an AppCompatTextView in the layout, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final AppCompatTextView roomUrlText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout progressView;

  @NonNull
  public final LinearLayout shareInfoView;

  @NonNull
  public final TextView startHintText;

  public ChatInsSettingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout container, @NonNull EditText roomMessageInput,
      @NonNull EditText roomNameInput, @NonNull ImageView qrCodeImage,
      @NonNull AppCompatTextView roomUrlText, @NonNull Toolbar toolbar,
      @NonNull FrameLayout progressView, @NonNull LinearLayout shareInfoView,
      @NonNull TextView startHintText) {
    this.rootView = rootView;
    this.container = container;
    this.roomMessageInput = roomMessageInput;
    this.roomNameInput = roomNameInput;
    this.qrCodeImage = qrCodeImage;
    this.roomUrlText = roomUrlText;
    this.toolbar = toolbar;
    this.progressView = progressView;
    this.shareInfoView = shareInfoView;
    this.startHintText = startHintText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatInsSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and attaches by hand, so attachToParent true needs a non-null
   * parent.
   */
  @NonNull
  public static ChatInsSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chat_ins_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step writes the id it is about to look up into id, so a break leaves id pointing at the
   * view that was not found.
   */
  @NonNull
  public static ChatInsSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first here, so a root that is not a CoordinatorLayout throws
      // ClassCastException before any child is looked up.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.editText_roomMessage;
      EditText roomMessageInput = ViewBindings.findChildViewById(rootView, id);
      if (roomMessageInput == null) {
        break missingId;
      }

      id = R.id.editText_roomName;
      EditText roomNameInput = ViewBindings.findChildViewById(rootView, id);
      if (roomNameInput == null) {
        break missingId;
      }

      id = R.id.imageView_qrCode;
      ImageView qrCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImage == null) {
        break missingId;
      }

      id = R.id.textView_roomUrl;
      AppCompatTextView roomUrlText = ViewBindings.findChildViewById(rootView, id);
      if (roomUrlText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_progress;
      FrameLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.view_shareInfo;
      LinearLayout shareInfoView = ViewBindings.findChildViewById(rootView, id);
      if (shareInfoView == null) {
        break missingId;
      }

      id = R.id.view_startHint;
      TextView startHintText = ViewBindings.findChildViewById(rootView, id);
      if (startHintText == null) {
        break missingId;
      }

      return new ChatInsSettingBinding((CoordinatorLayout) rootView, container, roomMessageInput,
          roomNameInput, qrCodeImage, roomUrlText, toolbar, progressView, shareInfoView,
          startHintText);
    }
    // Only reachable by a break. The message carries the resource name of the failing id, for
    // example the name of editText_roomName if that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
