/*
 * Callback receiving a DatingUser on success or an error message on failure.
 */
package callbacks;

import app.dating.model.DatingUser;

public interface ResultListener {
    void onSuccess(DatingUser datingUser);

    void onFailure(String errorMessage);
}
