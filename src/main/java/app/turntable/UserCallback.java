/*
 * Single-method callback that delivers an MDUser to the listener.
 */
package app.turntable;

import com.zaldenex.boom.model.MDUser;

public interface UserCallback {
    void onUser(MDUser user);
}
