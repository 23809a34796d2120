package com.xiaomi.ad.mediation.sdk;

/**
 * Keeps whether personalised ads are enabled for the Tencent SDK.
 */
public class TencentPersonalization {
    /**
     * Enabled until set otherwise; volatile for visibility across threads.
     */
    public static volatile boolean personalizedEnabled = true;

    public static void setPersonalizedEnabled(boolean enabled) {
        personalizedEnabled = enabled;
    }
}
