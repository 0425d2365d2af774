/*
 * Delivers one String through onValue; it is a separate type from ValueCallback.
 */
package util.callbacks;

public interface StringCallback {
    void onValue(String value);
}
