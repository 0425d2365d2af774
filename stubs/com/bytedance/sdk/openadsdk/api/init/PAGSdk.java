// Stands in for com.bytedance.sdk.openadsdk.api.init.PAGSdk (Pangle SDK, not served). Ads are not
// rebuilt: init only keeps the config and reports success on the main looper; no ad ever fills.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PAGSdk {
    private static PAGConfig config;

    public static void init(Context context, PAGConfig pagConfig, PAGInitCallback callback) {
        config = pagConfig;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::success);
        }
    }

    public interface PAGInitCallback {
        void success();

        void fail(int code, String message);
    }
}
