package app.blur;

import android.graphics.Bitmap;

/**
 * 執行模糊效果。實作類別應釋放模糊處理所需的配置記憶體。
 */
public interface BlurEngine {
  /**
   * 釋放模糊處理所占用的記憶體
   */
  void destroy();

  /**
   * 對給定位圖執行模糊效果，並回傳模糊後的結果
   *
   * @param bitmap 要模糊的位圖
   * @param blurRadius 模糊半徑，越大效果越明顯
   * @return 模糊後的位圖
   */
  Bitmap blur(Bitmap bitmap, float blurRadius);

  /**
   * 是否直接在傳入的位圖上處理。
   *
   * @return 回傳 false 時，畫布需改為繪製到 blur() 回傳的位圖
   */
  boolean isAvailable();

  /**
   * Config BlockingBlurOverlay uses when allocating the bitmap passed to blur().
   */
  Bitmap.Config getBitmapConfig();
}
