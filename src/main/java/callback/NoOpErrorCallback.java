/*
 * Implements the error callback by ignoring every reported exception and format.
 */
package callback;

public class NoOpErrorCallback implements ErrorCallback {
  @Override
  public void onError(Exception e, String format) {}
}
