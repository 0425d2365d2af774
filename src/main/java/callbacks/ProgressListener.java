/*
 * Callback receiving a progress count with its percentage, or an error message.
 */
package callbacks;

public interface ProgressListener {
    void onProgress(long progress, int percentage);

    void onError(String errorMessage);
}
