/*
 * Callback that receives a pair status model for each event.
 */
package app.dating;

import app.dating.model.PairStatusModel;

public interface EventListener {

    void onEvent(PairStatusModel status);

}
