// Stand-in for the Pangle SDK: its start-up settings.
package com.bytedance.sdk.openadsdk.api.init;

public class PAGConfig {
    private final String appId;
    private final int appIcon;
    private final boolean supportMultiProcess;

    PAGConfig(Builder builder) {
        appId = builder.appId;
        appIcon = builder.appIcon;
        supportMultiProcess = builder.supportMultiProcess;
    }

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private String appId;
        private int appIcon;
        private boolean supportMultiProcess;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appIcon(int appIcon) {
            this.appIcon = appIcon;
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            this.supportMultiProcess = support;
            return this;
        }

        public PAGConfig build() {
            return new PAGConfig(this);
        }
    }
}
