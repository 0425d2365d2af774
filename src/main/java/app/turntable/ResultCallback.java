/*
 * Two callbacks, one for a turntable result and one for a general API result.
 */
package app.turntable;

import com.zaldenex.boom.dating.bean.MDTurnTableResult;
import com.zaldenex.boom.model.BaseApiResult;

public interface ResultCallback {
    void onTurnTableResult(MDTurnTableResult result);
    void onApiResult(BaseApiResult result);
}
