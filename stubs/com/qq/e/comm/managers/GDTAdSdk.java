// Stand-in for the Tencent ad SDK's entry point. The ad service can't be had here: start succeeds
// once initWithoutStart was given a non-empty app id, and throws otherwise.
package com.qq.e.comm.managers;

import android.content.Context;
import android.text.TextUtils;

public class GDTAdSdk {
    private static volatile String appId;
    private static volatile boolean started;

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static void initWithoutStart(Context context, String id) {
        appId = id;
        started = false;
    }

    public static void start(OnStartListener listener) {
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalStateException("initWithoutStart was not given an app id");
        }
        started = true;
        listener.onStartSuccess();
    }

    public static String getAppId() {
        return appId;
    }

    public static boolean isStarted() {
        return started;
    }
}
