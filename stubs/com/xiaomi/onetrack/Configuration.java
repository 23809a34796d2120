// Stand-in for the OneTrack analytics client's settings: keeps what its Builder is given.
package com.xiaomi.onetrack;

public class Configuration {
    String appId;
    String channel;
    OneTrack.Mode mode;
    boolean useCustomPrivacyPolicy;
    boolean exceptionCatcherEnable;

    public static class Builder {
        private final Configuration configuration = new Configuration();

        public Builder setAppId(String appId) {
            configuration.appId = appId;
            return this;
        }

        public Builder setChannel(String channel) {
            configuration.channel = channel;
            return this;
        }

        public Builder setMode(OneTrack.Mode mode) {
            configuration.mode = mode;
            return this;
        }

        public Builder setUseCustomPrivacyPolicy(boolean use) {
            configuration.useCustomPrivacyPolicy = use;
            return this;
        }

        public Builder setExceptionCatcherEnable(boolean enable) {
            configuration.exceptionCatcherEnable = enable;
            return this;
        }

        public Configuration build() {
            return configuration;
        }
    }
}
