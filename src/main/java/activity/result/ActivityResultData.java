/*
 * Immutable record of one delivered result: the activity or fragment it was matched to, the
 * request and result codes, and the Intent returned with it.
 */
package activity.result;

import android.content.Intent;

public class ActivityResultData {
    public final int resultCode;
    public final int requestCode;
    public final Object source;
    public final Intent data;

    /**
     * The parameter order is source, requestCode, resultCode, data, which is not the field order,
     * so callers must pass the request code before the result code.
     */
    public ActivityResultData(Object source, int requestCode, int resultCode, Intent data) {
        this.source = source;
        this.resultCode = resultCode;
        this.requestCode = requestCode;
        this.data = data;
    }

    /**
     * Returns the result data.
     */
    public Intent getSource() {
        return data;
    }

    /**
     * The result code.
     */
    public int getResultCode() {
        return resultCode;
    }
}
