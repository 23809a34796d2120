// Stand-in for the Mimo ad SDK's entry point: keeps the personalised-ads switch it is given.
package com.miui.zeus.mimo.sdk;

public class MimoSdk {
    private static volatile boolean personalizedAdEnabled = true;

    public static void setPersonalizedAdEnabled(boolean enabled) {
        personalizedAdEnabled = enabled;
    }

    public static boolean isPersonalizedAdEnabled() {
        return personalizedAdEnabled;
    }
}
