package app.blur;

import android.graphics.Canvas;

/**
 * 可繪製的模糊覆蓋層。
 */
public interface BlurOverlay extends BlurController {

  /**
   * 釋放模糊處理所用的資源。
   * 不需要模糊覆蓋層時應呼叫此方法。
   */
  void destroy();

  /**
   * 重新調整模糊覆蓋層的大小。
   */
  void onSizeChanged();

  /**
   * 繪製模糊覆蓋層。
   *
   * @param canvas 繪製目標
   * @return 傳入的是內部畫布時回傳 false，否則回傳 true
   */
  boolean draw(Canvas canvas);
}
