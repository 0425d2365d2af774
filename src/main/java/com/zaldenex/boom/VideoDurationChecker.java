/*
 * Declares a duration check on a Uri that can throw VideoDurationTooLongException, plus a settable
 * maximum duration.
 */
package com.zaldenex.boom;

import android.content.Context;
import android.net.Uri;

public interface VideoDurationChecker {
    boolean checkDuration(Context context, Uri data) throws VideoDurationTooLongException;

    void setMaxDuration(long maxDuration);

    PairStatusView getProvider();
}
