// Stands in for com.bytedance.sdk.openadsdk.adapter.MediaView (Pangle SDK, not served). A plain
// FrameLayout; no media is ever shown in it.
package com.bytedance.sdk.openadsdk.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
