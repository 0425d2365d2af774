/*
 * Renders a blurred, tinted backdrop for a view. It draws the parent's whole hierarchy into a
 * small offscreen bitmap, blurs it, and scales it back up in draw. The constructor or a one-shot
 * layout callback calls resize, which allocates the bitmap and canvas and sets ready. After that,
 * redraw refreshes the bitmap on each pre-draw pass and again inside draw. updateOffset maps the
 * view's place inside the parent onto the bitmap, either every frame or once per resize when
 * skipTransform is set. The enabled and ready flags gate all drawing, and destroy clears ready
 * after calling the engine's destroy.
 */
package app.blur;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Draws a downscaled copy of parent's content under view's bounds, blurred by blurEngine and then
 * tinted with overlayColor.
 */
public final class BlockingBlurOverlay implements BlurOverlay {

  /**
   * Source of the sampled pixels; its full draw output goes through the offset canvas, so only the
   * area under view lands in the bitmap.
   */
  public final ViewGroup parent;
  /**
   * Its measured size sets the bitmap size, and its view tree observer carries both the pre-draw
   * and the layout listeners.
   */
  public final View view;

  /**
   * Read on every blur, and through getBitmapConfig whenever allocateBitmap runs, so a replacement
   * engine changes the bitmap config only from the next resize.
   */
  public BlurEngine blurEngine;
  public float blurRadius = 16f;
  public Drawable background;

  /**
   * When true, updateOffset runs once per resize on the fresh canvas and redraw keeps that offset,
   * which holds only while the view keeps its position inside parent.
   */
  public boolean skipTransform;
  /**
   * The bitmap is 1/8 of the view size, then rounded up to a multiple of 64.
   */
  public final float scaleBase = 8f;

  public Bitmap bitmap;
  public Canvas canvas;
  /**
   * Fraction of the rounded bitmap that the sampled content fills, set by allocateBitmap; stays 1
   * until the first resize.
   */
  public float scaleX = 1f;
  public float scaleY = 1f;

  /**
   * Reused by every updateOffset call for the on-screen positions of parent and view.
   */
  public final int[] parentLocation = new int[2];
  public final int[] viewLocation = new int[2];
  public final ViewTreeObserver.OnPreDrawListener preDrawListener =
      new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
          redraw();
          // Returning true lets the pending frame draw proceed.
          return true;
        }
      };
  public boolean enabled = true;
  public boolean ready;
  public int overlayColor;
  /**
   * Bitmap filtering smooths the image when draw scales it up by roughly scaleBase.
   */
  public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

  public BlockingBlurOverlay(
      View blurView, ViewGroup rootView, int overlayColor) {
    parent = rootView;
    view = blurView;
    this.overlayColor = overlayColor;
    // Default engine until setBlurEngine replaces it.
    blurEngine = new PassthroughBlurEngine();

    final int measuredWidth = blurView.getMeasuredWidth();
    final int measuredHeight = blurView.getMeasuredHeight();
    // Measured size is zero before the first layout, so resizing waits for a global layout pass.
    if (isZeroSize(measuredWidth, measuredHeight)) {
      waitForLayout();
    } else {
      resize(measuredWidth, measuredHeight);
    }
  }

  @Override
  public void destroy() {
    // The pre-draw listener goes first, so no listener-driven redraw reaches an engine that has
    // been destroyed.
    setListening(false);
    blurEngine.destroy();
    // Clearing ready turns later draw and redraw calls into no-ops.
    ready = false;
  }

  @Override
  public BlurController setBlurRadius(float radius) {
    this.blurRadius = radius;
    return this;
  }

  @Override
  public BlurController setEnabled(boolean enabled) {
    // Also adds or removes the pre-draw listener; invalidate then repaints so the blur appears or
    // disappears at once.
    this.enabled = enabled;
    setListening(enabled);
    view.invalidate();
    return this;
  }

  @Override
  public boolean draw(Canvas canvas) {
    // A disabled or not-ready overlay draws nothing but still returns true.
    if (enabled && ready) {
      if (canvas == this.canvas) {
        // 正在繪製到自己的內部畫布，略過以免把模糊結果畫回自身。
        return false;
      }
      // Refreshes the bitmap just before drawing it, on top of the pre-draw refresh.
      redraw();
      canvas.save();
      // Undoes the downscale: width 1080 gives a 192-wide bitmap and scale 8 × 135/192 = 5.625, so
      // 192 × 5.625 = 1080.
      canvas.scale(scaleBase * scaleX, scaleBase * scaleY);
      canvas.drawBitmap(bitmap, 0, 0, paint);
      canvas.restore();
      // The tint fills the current clip after restore has returned the canvas to unscaled
      // coordinates.
      if (overlayColor != Color.TRANSPARENT) {
        canvas.drawColor(overlayColor);
      }
    }
    return true;
  }

  public final void applyBlur() {
    // The engine's result replaces the field, so later draws use whatever bitmap it returns.
    bitmap = blurEngine.blur(bitmap, blurRadius);

    // An engine that does not work in place returns a new bitmap, so the canvas must be rebound to
    // it.
    if (!blurEngine.isAvailable()) {
      canvas.setBitmap(bitmap);
    }
  }

  public void redraw() {
    if (!enabled || !ready) {
      return;
    }

    // The bitmap is reused between frames, so it is either cleared or painted over by background
    // before parent draws into it.
    if (background == null) {
      bitmap.eraseColor(Color.TRANSPARENT);
    } else {
      background.draw(canvas);
    }
    if (skipTransform) {
      // The offset was already applied to this canvas once in resize and stays fixed.
      parent.draw(canvas);
    } else {
      // Save/restore keeps the per-frame offset from accumulating on the reused canvas.
      canvas.save();
      updateOffset();
      parent.draw(canvas);
      canvas.restore();
    }
    applyBlur();
  }

  @Override
  public BlurController setListening(boolean listen) {
    // 避免先前設定的任何 Observer 干擾。
    view.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);

    if (listen) {
      view.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    return this;
  }


  @Override
  public void onSizeChanged() {
    // Every call reallocates the bitmap and canvas, even when the size has not changed.
    int width = view.getMeasuredWidth();
    int height = view.getMeasuredHeight();
    resize(width, height);
  }

  public void resize(int width, int height) {
    if (isZeroSize(width, height)) {
      // With nothing to sample the view skips drawing until a later resize succeeds.
      view.setWillNotDraw(true);
      return;
    }

    view.setWillNotDraw(false);
    // Each successful resize makes a new bitmap and canvas, which also drops any transform held by
    // the previous canvas.
    allocateBitmap(width, height);
    canvas = new Canvas(bitmap);
    // ready gates draw and redraw; it stays false until a bitmap and canvas exist.
    ready = true;
    // Applies the fixed offset once to the new canvas; without skipTransform, redraw computes it
    // every frame.
    if (skipTransform) {
      updateOffset();
    }
  }

  public final void allocateBitmap(int width, int height) {
    // 依 scaleBase 縮小尺寸
    final int scaledWidth = toSampled(width);
    final int scaledHeight = toSampled(height);

    final int actualWidth = roundUp64(scaledWidth);
    final int actualHeight = roundUp64(scaledHeight);

    // correct scale because we have rounded size.
    scaleY = (float) scaledHeight / (float) actualHeight;
    scaleX = (float) scaledWidth / (float) actualWidth;

    // Uses the config of the engine that is current at allocation time.
    bitmap =
        Bitmap.createBitmap(actualWidth, actualHeight, blurEngine.getBitmapConfig());
  }

  public final int toSampled(float val) {
    // Ceil rounds partial blocks up, e.g. 1001 becomes 126 and 1 becomes 1, while 0 stays 0.
    return (int) Math.ceil(val / scaleBase);
  }

  // 向上取整至 64 的倍數。
  public final int roundUp64(int val) {
    // E.g. 135 has remainder 7 and becomes 192; 128 and 0 stay as they are.
    int mod = val % 64;
    return (mod == 0) ? val : val - mod + 64;
  }

  public final void updateOffset() {
    parent.getLocationOnScreen(parentLocation);
    view.getLocationOnScreen(viewLocation);
    // Offsets are relative to parent's on-screen origin, e.g. view at y 300 under parent at y 100
    // gives top 200.
    int left = viewLocation[0] - parentLocation[0];
    int top = viewLocation[1] - parentLocation[1];
    // With scaleY 0.9375 the factor is 7.5, so a top of 200 shifts the canvas up by about 26.67
    // bitmap rows.
    float scaleFactorX = scaleX * scaleBase;
    float scaleFactorY = scaleY * scaleBase;
    // Maps parent point (left, top) to the bitmap origin: each point p becomes (p - left) /
    // factor.
    canvas.translate(-left / scaleFactorX, -top / scaleFactorY);
    canvas.scale(1 / scaleFactorX, 1 / scaleFactorY);
  }

  public final boolean isZeroSize(int width, int height) {
    // Any positive size samples to at least one pixel, so positive sizes are never treated as
    // zero.
    return toSampled(height) == 0 || toSampled(width) == 0;
  }

  public final void waitForLayout() {
    // Registered on view's observer, so the size read in the callback is the view's first measured
    // size after layout.
    view.getViewTreeObserver()
        .addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
              @Override
              public void onGlobalLayout() {
                // Unregisters itself so resize runs once per waitForLayout call.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = view.getMeasuredWidth();
                int height = view.getMeasuredHeight();
                resize(width, height);
              }
            });
  }

  @Override
  public BlurController setBlurEngine(BlurEngine blurEngine) {
    this.blurEngine = blurEngine;
    return this;
  }
}
