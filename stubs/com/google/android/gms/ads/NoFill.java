// Part of the stand-in for the Google Mobile Ads SDK (not a class of the real SDK): ads are not
// rebuilt, so every ad request ends in a no-fill error, delivered on the main looper as the SDK
// delivers its callbacks.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class NoFill {
    private NoFill() {
    }

    public static LoadAdError error() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
    }

    public static void report(final AdLoadCallback<?> callback) {
        post(() -> callback.onAdFailedToLoad(error()));
    }

    public static void report(final AdListener listener) {
        if (listener != null) {
            post(() -> listener.onAdFailedToLoad(error()));
        }
    }

    public static void post(Runnable task) {
        // Each call posts to the main looper, so callbacks run after the load call returns, never
        // inside it.
        new Handler(Looper.getMainLooper()).post(task);
    }
}
