// Stands in for com.vungle.ads.VungleAds (Vungle SDK, not served). Ads are not rebuilt: init keeps
// the app id and reports success on the main looper; no ad ever fills.
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class VungleAds {
    private static String appId;

    public static void init(Context context, String appId, InitializationListener listener) {
        VungleAds.appId = appId;
        new Handler(Looper.getMainLooper()).post(listener::onSuccess);
    }
}
