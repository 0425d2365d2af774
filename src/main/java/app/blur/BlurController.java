package app.blur;

/**
 * Every setter returns the controller itself so calls can be chained.
 */
public interface BlurController {
  /**
   * 設定模糊引擎。
   */
  BlurController setBlurEngine(BlurEngine engine);

  /**
   * 設定模糊程度。設定後，需要呼叫 invalidate() 或 draw() 才會生效。
   */
  BlurController setBlurRadius(float radius);

  /**
   * 設定是否啟用模糊繪製。
   */
  BlurController setEnabled(boolean enabled);

  /**
   * 設定是否在每次預繪時自動更新模糊內容。
   */
  BlurController setListening(boolean listening);
}
