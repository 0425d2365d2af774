/*
 * Blurs bitmaps in place with RenderScript's ScriptIntrinsicBlur, and reuses one output Allocation
 * while successive bitmaps share the same width and height. The constructor creates the
 * RenderScript context and a blur script over four-byte RGBA elements. blur() copies each bitmap
 * into a fresh input Allocation, runs the script into the cached output, and writes the result
 * back into the same bitmap. destroy() frees the script, the context and any output Allocation.
 */
package app.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * 以 RenderScript 的 ScriptIntrinsicBlur 實作模糊。
 */
public final class RenderScriptBlurEngine implements BlurEngine {
  public Allocation outputAllocation;

  /**
   * A value of -1 means no size is cached yet, so the first blur() always creates the output
   * Allocation.
   */
  public int cachedWidth = -1;
  public int cachedHeight = -1;

  public final RenderScript renderScript;
  public final ScriptIntrinsicBlur blurScript;

  public RenderScriptBlurEngine(Context context) {
    renderScript = RenderScript.create(context);
    blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
  }

  @Override final public void destroy() {
    blurScript.destroy();
    renderScript.destroy();
    if(outputAllocation != null) {
      outputAllocation.destroy();
    }
  }

  @Override final public Bitmap blur(Bitmap bitmap, float blurRadius) {
    final Allocation inputAllocation = Allocation.createFromBitmap(renderScript, bitmap);

    // Take a 100x50 bitmap after a 100x50 one: the output is reused. A 100x60 bitmap instead
    // destroys the output and creates a new one.
    if(!sizeMatches(bitmap)) {
      if(outputAllocation != null) {
        outputAllocation.destroy();
      }

      // 依輸入的型別建立輸出 Allocation。
      outputAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());

      cachedWidth = bitmap.getWidth();
      cachedHeight = bitmap.getHeight();
    }

    // ScriptIntrinsicBlur accepts radii greater than 0 and up to 25.
    blurScript.setRadius(blurRadius);
    blurScript.setInput(inputAllocation);

    // The blurred pixels are written to outputAllocation and then copied over the input bitmap, so
    // the returned bitmap is the same object that was passed in.
    blurScript.forEach(outputAllocation);
    // 將模糊後的分配結果複製到點陣圖。
    outputAllocation.copyTo(bitmap);
    inputAllocation.destroy();

    return bitmap;
  }

  @Override public Bitmap.Config getBitmapConfig() {
    return Bitmap.Config.ARGB_8888;
  }

  @Override
  public boolean isAvailable() {
    return true;
  }

  public final boolean sizeMatches(Bitmap bitmap) {
    return bitmap.getHeight() == cachedHeight &&
        bitmap.getWidth() == cachedWidth;
  }
}
