/*
 * Holds the Intent to launch and the ResultCallback that ActivityResultRequest attaches before it
 * passes the request to HolderActivity.setRequest. The intent is fixed at construction; the
 * callback is set afterwards.
 */
package activity.result;

import android.app.ActivityOptions;
import android.content.Intent;

public class ActivityRequest {
    public final Intent intent;
    public ResultCallback callback;

    public ActivityRequest(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }

    public ResultCallback getCallback() {
        return callback;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public ActivityOptions getOptions() {
        return null;
    }

    public void setOptions(ActivityOptions options) {
    }
}
