/*
 * Single-method callback that passes a raw, untyped ArrayList of items to the listener.
 */
package app.turntable;

import java.util.ArrayList;

public interface ListCallback {
    void onList(ArrayList items);
}
