/*
 * Callback interface with one no-argument method, onFinish.
 */
package app.dating;

public interface FinishListener {

    void onFinish();

}
