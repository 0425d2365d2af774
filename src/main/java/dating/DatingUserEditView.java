package dating;

import app.dating.model.DatingUserEditStatus;

/**
 * View contract: onItem receives a status, and onCancel carries no data.
 */
public interface DatingUserEditView {

    void onItem(DatingUserEditStatus status);

    void onCancel();

}
