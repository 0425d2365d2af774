/*
 * Fragment version of the media base: onCreate builds a MediaPicker bound to this fragment,
 * activity and permission results are forwarded to it, and picked media is relayed to abstract
 * callbacks. It also sends permission denials to onErrorCode, which subclasses may override.
 */
package app.network;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zaldenex.boom.api.MediaPicker;
import com.zaldenex.boom.custom_view.MMInputView;

public abstract class BaseFragment extends app.list.BaseFragment {
  public MediaPicker imageHelper;

  public abstract void onImageImported(Uri uri);

  public abstract void onImageCaptured(Uri uri);

  /**
   * Starts the picker's pickImage flow, and its result arrives through onImageImported.
   */
  public void takePhoto() {
    imageHelper.pickImage();
  }


  public void bindInputView(MMInputView inputView) {
    imageHelper.attachInputView(inputView);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    imageHelper = new MediaPicker(this) {
      @Override
      public void onImageImported(Uri uri) {
        BaseFragment.this.onImageImported(uri);
      }

      @Override
      public void onVideoPicked(Uri uri) {
        BaseFragment.this.onImageCaptured(uri);
      }

      @Override
      public void onPermissionDenied(int reqestCode) {
        BaseFragment.this.onErrorCode(reqestCode);
      }
    };
  }

  /**
   * The default ignores the request code. Override it to react when a permission request is
   * denied.
   */
  public void onErrorCode(int reqestCode) {
    // do nothing
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    imageHelper.onActivityResult(requestCode, resultCode, data);
  }

  @Override public void onRequestPermissionsResult(int requestCode,
                                                    String[] permissions,
                                                    int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
// Lets the picker see the permission results for requests it made.
imageHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }
}
