// Stand-in for the shared com.xiaomi.ad.common library's personalised-ads switch, kept in SharedPreferences.
package com.xiaomi.ad.common.util;

import android.content.Context;

public class PersonalizationUtils {
    private static final String PREFS_NAME = "mi_ad_personalization";
    private static final String KEY_ENABLED = "enabled";

    public static void setEnabled(Context context, boolean enabled) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    public static boolean isEnabled(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_ENABLED, true);
    }
}
