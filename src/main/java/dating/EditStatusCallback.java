/*
 * Callback that receives one edit-status value on each event.
 */
package dating;

import app.dating.model.DatingUserEditStatus;

public interface EditStatusCallback {

    void onEvent(DatingUserEditStatus status);

}
