// Stands in for com.bytedance.sdk.component.utils.Logger (Pangle SDK, not served).
package com.bytedance.sdk.component.utils;

import android.util.Log;

public class Logger {
    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
