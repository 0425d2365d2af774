// Stands in for com.ironsource.mediationsdk.IronSource (ironSource mediation SDK, not served). Ads
// are not rebuilt: the consent is kept, and as no ad is ever shown there is nothing to pause or
// resume with the activity.
package com.ironsource.mediationsdk;

import android.app.Activity;

public class IronSource {
    private static boolean consent;

    public static void setConsent(boolean consent) {
        IronSource.consent = consent;
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
