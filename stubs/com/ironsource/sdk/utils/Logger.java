// Stands in for com.ironsource.sdk.utils.Logger (ironSource SDK, not served).
package com.ironsource.sdk.utils;

import android.util.Log;

public class Logger {
    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
