/*
 * Binds one user row of a picker: a LinearLayout with an MMUserPhotoView, the user's name and a
 * check image. Rows are built by the three-argument inflate, which inflates detached, adds to
 * parent on request and then calls bind; bind finds the three children by id in order and never
 * returns a binding with any of them absent.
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
import com.zaldenex.boom.custom_view.MMUserPhotoView;

/**
 * Holds the views of R.layout.view_user_picker_item, one user row of a picker: photo, name and
 * the check mark.
 */
public final class UserPickerItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * MMUserPhotoView is a custom view from the custom_view package; the view with this id must be
   * of that class for the assignment in bind to succeed.
   */
  @NonNull
  public final MMUserPhotoView mmUserPhotoView;

  @NonNull
  public final TextView textViewUserName;

  @NonNull
  public final ImageView imageViewCheckFriend;

  public UserPickerItemBinding(@NonNull LinearLayout rootView, @NonNull MMUserPhotoView mmUserPhotoView,
      @NonNull TextView textViewUserName, @NonNull ImageView imageViewCheckFriend) {
    this.rootView = rootView;
    this.mmUserPhotoView = mmUserPhotoView;
    this.textViewUserName = textViewUserName;
    this.imageViewCheckFriend = imageViewCheckFriend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_user_picker_item, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserPickerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mmUserPhotoView;
      MMUserPhotoView mmUserPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (mmUserPhotoView == null) {
        break missingId;
      }

      id = R.id.textView_userName;
      TextView textViewUserName = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserName == null) {
        break missingId;
      }

      // imageView_checkFriend is checked last, so it is reported only when the photo and name
      // views are both present.
      id = R.id.imageView_checkFriend;
      ImageView imageViewCheckFriend = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCheckFriend == null) {
        break missingId;
      }

      return new UserPickerItemBinding((LinearLayout) rootView, mmUserPhotoView, textViewUserName,
          imageViewCheckFriend);
    }
    // Reached only after a break; the success path returns inside the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
