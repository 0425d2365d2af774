/*
 * Single no-argument callback; each implementer decides what update does.
 */
package app.event2;

public interface Updatable {
    void update();
}
