/*
 * Reports a selected TurnTableListModel together with its title string.
 */
package app.turntable;

import app.dating.model.TurnTableListModel;

public interface SelectionCallback {
    void onSelect(String title, TurnTableListModel item);
}
