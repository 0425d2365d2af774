/*
 * Callback interface with one no-argument method, onSwitch.
 */
package app.dating;

public interface SwitchListener {

    void onSwitch();

}
