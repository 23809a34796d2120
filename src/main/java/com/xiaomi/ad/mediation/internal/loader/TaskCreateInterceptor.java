package com.xiaomi.ad.mediation.internal.loader;

/**
 * Process-wide flags of the third-party SDKs that have been started.
 */
public class TaskCreateInterceptor {
    /**
     * Volatile, so a flag written on one thread is seen on others without locking.
     */
    public static volatile boolean bytedanceInitState = false;
    public static volatile boolean tencentInitState = false;

    public static void setBytedanceInitState(boolean state) {
        bytedanceInitState = state;
    }

    public static void setTencentInitState(boolean state) {
        tencentInitState = state;
    }
}
