/*
 * Callback contract for a selection change, given as an int and a string, and for a start event.
 */
package callbacks2;

public interface MediaListener {
    void onSelectionChanged(int i, String str);

    void onStart();
}
