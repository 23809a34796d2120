// Stand-in for the shared com.xiaomi.ad.common library's holder of the application context.
package com.xiaomi.ad.common.util;

import android.content.Context;

public class ContextHolder {
    private static volatile Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        ContextHolder.context = context.getApplicationContext();
    }
}
