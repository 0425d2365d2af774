// Stands in for com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest (Pangle SDK, not served).
package com.bytedance.sdk.openadsdk.api.open;

public class PAGAppOpenRequest {
    private int timeout;

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
