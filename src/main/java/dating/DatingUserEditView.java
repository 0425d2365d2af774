package dating;

import app.dating.model.DatingUserEditStatus;

/**
 * View contract: showEditResult receives a status, and onSaveSuccess carries no data.
 */
public interface DatingUserEditView {

    void showEditResult(DatingUserEditStatus status);

    void onSaveSuccess();

}
