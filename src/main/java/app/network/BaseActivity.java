/*
 * Base activity that owns a MediaPicker, creates it in onCreate, and passes the picker's results
 * to two abstract callbacks that subclasses implement. Activity results and permission results go
 * to the picker after the superclass has handled them, so the picker can finish the flows that
 * pickImage() and takePhoto() start. The other helpers call imageHelper directly, and it stays
 * null until onCreate has run.
 */
package app.network;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.zaldenex.boom.api.BaseRewardActivity;
import com.zaldenex.boom.api.MediaPicker;
import com.zaldenex.boom.custom_view.MMInputView;

public abstract class BaseActivity extends BaseRewardActivity {
  public MediaPicker imageHelper;

  public abstract void onImageImported(Uri uri);

  public abstract void onImageCaptured(Uri uri);

  public void onImageTaskDone( ) {
    // Starts the picker's pickVideo flow. Its result comes back through onVideoPicked, which leads
    // to onImageCaptured.
    imageHelper.pickVideo();
  }

  public void sendBitmap(Bitmap bitmap) {
    imageHelper.saveJpeg(bitmap);
  }

  /**
   * Cropped bitmaps are saved with savePng, while sendBitmap uses saveJpeg.
   */
  public void sendCroppedBitmap(Bitmap bitmap) {
    imageHelper.savePng(bitmap);
  }

  public void pickImage() {
    imageHelper.pickImage();
  }

  public void takePhoto() {
    imageHelper.takePhoto();
  }

  public void bindInputView(MMInputView inputView) {
    imageHelper.attachInputView(inputView);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    imageHelper = new MediaPicker(this) {
      @Override
      public void onImageImported(Uri uri) {
        BaseActivity.this.onImageImported(uri);
      }

      // Media the picker reports as a picked video is passed to onImageCaptured.
      @Override
      public void onVideoPicked(Uri uri) {
        BaseActivity.this.onImageCaptured(uri);
      }
    };
  }


  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    imageHelper.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         String[] permissions,
                                         int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    imageHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }
}
