/*
 * Callback contract that receives a reported exception along with a format string.
 */
package callback;

public interface ErrorCallback {
  void onError(Exception e, String format);
}
