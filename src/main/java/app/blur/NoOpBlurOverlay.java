/*
 * Implements BlurOverlay with methods that do nothing, and each setter returns this so chained
 * calls still compile and run.
 */
package app.blur;

import android.graphics.Canvas;

/**
 * 不做任何事的模糊覆蓋層。
 */
public class NoOpBlurOverlay implements BlurOverlay {
  @Override
  public void destroy() { }

  @Override
  public BlurController setEnabled(boolean enabled) {
    return this;
  }

  @Override
  public boolean draw(Canvas canvas) {
    // Returning true tells the caller this canvas is not an internal one, so the view draws itself
    // normally.
    return true;
  }

  @Override
  public void onSizeChanged() { }

  @Override
  public BlurController setListening(boolean listening) {
    return this;
  }

  @Override
  public BlurController setBlurEngine(BlurEngine engine) {
    return this;
  }

  @Override
  public BlurController setBlurRadius(float radius) {
    return this;
  }
}
