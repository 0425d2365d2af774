// Stands in for com.google.android.ads.mediationtestsuite.MediationTestSuite (Google Mobile Ads
// mediation test suite, not served). Ads are not rebuilt, so there is no suite to open: the launch
// only logs that.
package com.google.android.ads.mediationtestsuite;

import android.content.Context;
import android.util.Log;

public class MediationTestSuite {
    public static void launchForAdManager(Context context) {
        Log.w("MediationTestSuite", "The mediation test suite is not available.");
    }
}
