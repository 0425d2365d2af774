/*
 * Implements BlurEngine without blurring: blur() hands back the same bitmap unchanged, and callers
 * are asked for ARGB_8888 bitmaps.
 */
package app.blur;

import android.graphics.Bitmap;

/**
 * 不做任何模糊處理的引擎，直接回傳原位圖。
 */
public class PassthroughBlurEngine implements BlurEngine {
  @Override
  public void destroy() { }

  @Override
  public Bitmap.Config getBitmapConfig() {
    return Bitmap.Config.ARGB_8888;
  }

  @Override
  public Bitmap blur(Bitmap bitmap, float blurRadius) {
    // The radius is ignored.
    return bitmap;
  }

  @Override
  public boolean isAvailable() {
    return true;
  }
}
