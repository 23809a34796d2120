// Stand-in for the shared com.xiaomi.ad.common library's callback executor: runs on the main thread.
package com.xiaomi.ad.common.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class ExecutorUtils {
    public static final Executor callbackExecutor = command -> new Handler(Looper.getMainLooper()).post(command);
}
