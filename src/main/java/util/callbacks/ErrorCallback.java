/*
 * Receives a result through onSuccess with data, or through onError with a message.
 */
package util.callbacks;

public interface ErrorCallback {
    void onSuccess(String data);

    void onError(String message);
}
