package com.xiaomi.ad.mediation.mimonew;

/**
 * The caller's settings for the SDK setup.
 */
public class MIMOAdSdkConfig {
    /**
     * Fixed at construction; there is no setter.
     */
    private final boolean debug;

    public MIMOAdSdkConfig(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }
}
