/*
 * Delivers one String through onValue; it is a separate type from StringCallback.
 */
package util.callbacks;

public interface ValueCallback {
    void onValue(String value);
}
