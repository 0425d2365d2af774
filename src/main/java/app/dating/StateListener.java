/*
 * Receives start, stop and jump notifications with a status model, plus a bare error notification.
 */
package app.dating;

import app.dating.model.PairStatusModel;

public interface StateListener {

    void onStart(PairStatusModel status);

    void onStop(PairStatusModel status);

    void onJump(PairStatusModel status);

    void onError();

}
