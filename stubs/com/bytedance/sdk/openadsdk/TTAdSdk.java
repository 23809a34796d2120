// Stand-in for the Bytedance ad SDK's entry point. The ad service can't be had here: the SDK starts
// for any non-empty app id and refuses an empty one, and keeps the config it was last handed.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

public class TTAdSdk {
    /**
     * The code that fail gets for an app id the SDK refuses.
     */
    public static final int ERROR_INVALID_APP_ID = 4000;
    private static volatile boolean initSuccess;
    private static volatile TTAdConfig config;

    public interface Callback {
        void success();

        void fail(int code, String message);
    }

    public static void init(Context context, TTAdConfig adConfig, Callback callback) {
        config = adConfig;
        initSuccess = !TextUtils.isEmpty(adConfig.getAppId());
        if (initSuccess) {
            callback.success();
        } else {
            callback.fail(ERROR_INVALID_APP_ID, "invalid app id");
        }
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static void updateAdConfig(TTAdConfig adConfig) {
        config = adConfig;
    }

    public static TTAdConfig getAdConfig() {
        return config;
    }
}
