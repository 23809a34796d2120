// Stand-in for the Tencent ad SDK's global settings: keeps what it is given.
package com.qq.e.comm.managers.setting;

import java.util.Map;

public class GlobalSetting {
    private static volatile Map<String, Boolean> convOptimizeInfo;
    private static volatile Map<String, Boolean> agreeReadPrivacyInfo;
    private static volatile int personalizedState;

    public static void setConvOptimizeInfo(Map<String, Boolean> info) {
        convOptimizeInfo = info;
    }

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
        agreeReadPrivacyInfo = info;
    }

    public static Map<String, Boolean> getAgreeReadPrivacyInfo() {
        return agreeReadPrivacyInfo;
    }

    /**
     * 0 allows personalised ads and 1 turns them off.
     */
    public static void setPersonalizedState(int state) {
        personalizedState = state;
    }

    public static int getPersonalizedState() {
        return personalizedState;
    }
}
