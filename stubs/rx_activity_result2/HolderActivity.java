package rx_activity_result2;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;

import activity.result.ActivityRequest;
import activity.result.ResultCallback;

/**
 * Stand-in for RxActivityResult's HolderActivity: an invisible activity that starts the pending
 * request's intent for a result, finishes when the result comes back and then hands the result
 * (or the failure to start) to the request's callback.
 */
public class HolderActivity extends Activity {
    private static final int REQUEST_CODE = 0;

    private static ActivityRequest request;

    private ResultCallback callback;
    private int resultCode = RESULT_CANCELED;
    private Intent data;

    public static void setRequest(ActivityRequest pending) {
        request = pending;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (request == null) {
            finish();
            return;
        }
        callback = request.getCallback();
        if (savedInstanceState != null) {
            return;
        }
        ActivityOptions options = request.getOptions();
        try {
            startActivityForResult(request.getIntent(), REQUEST_CODE,
                    options == null ? null : options.toBundle());
        } catch (RuntimeException e) {
            if (callback != null) {
                callback.error(e);
            }
            callback = null;
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.resultCode = resultCode;
        this.data = data;
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (callback != null && isFinishing()) {
            callback.onResult(REQUEST_CODE, resultCode, data);
            request = null;
        }
    }
}
