/*
 * Receiver for the outcome of one request: onResult with the codes and returned Intent, or error
 * with its cause.
 */
package activity.result;

import android.content.Intent;

import java.io.Serializable;

public interface ResultCallback extends Serializable {
    void onResult(int requestCode, int resultCode, Intent data);

    void error(Throwable error);
}
