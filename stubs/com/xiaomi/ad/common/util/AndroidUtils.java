// Stand-in for the shared com.xiaomi.ad.common library's Android helpers.
package com.xiaomi.ad.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

public class AndroidUtils {

    public static void runOnMainThread(Handler handler, Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * The label of the installed package, or the package name when it has none.
     */
    public static String getApplicationName(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    public static String getRomVersion(Context context) {
        return Build.VERSION.INCREMENTAL;
    }

    /**
     * Empty when the app's package can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
