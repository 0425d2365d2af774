/*
 * Callback with one no-argument method, invoked to signal completion.
 */
package dating;

public interface DetailUpdateCallback {

    void onComplete();

}
