// Stands in for com.bytedance.sdk.openadsdk.api.init.PAGConfig (Pangle SDK, not served).
package com.bytedance.sdk.openadsdk.api.init;

public class PAGConfig {
    final String appId;
    final int appIcon;
    final boolean debugLog;
    final boolean useTextureView;
    final int childDirected;

    PAGConfig(Builder builder) {
        this.appId = builder.appId;
        this.appIcon = builder.appIcon;
        this.debugLog = builder.debugLog;
        this.useTextureView = builder.useTextureView;
        this.childDirected = builder.childDirected;
    }

    public static class Builder {
        private String appId;
        private int appIcon;
        private boolean debugLog;
        private boolean useTextureView;
        private int childDirected = -1;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appIcon(int appIcon) {
            this.appIcon = appIcon;
            return this;
        }

        public Builder debugLog(boolean debugLog) {
            this.debugLog = debugLog;
            return this;
        }

        public Builder useTextureView(boolean useTextureView) {
            this.useTextureView = useTextureView;
            return this;
        }

        public Builder setChildDirected(int childDirected) {
            this.childDirected = childDirected;
            return this;
        }

        public PAGConfig build() {
            return new PAGConfig(this);
        }
    }
}
