// Stand-in for the Bytedance ad SDK's privacy controller: what the app lets the SDK read.
package com.bytedance.sdk.openadsdk;

public interface TTCustomController {
    boolean alist();

    boolean isCanUseWriteExternal();

    boolean isCanUseAndroidId();

    String getAndroidId();

    String getMacAddress();

    boolean isCanUseLocation();

    LocationProvider getTTLocation();

    boolean isCanUsePhoneState();

    String getDevImei();

    boolean isCanUseWifiState();

    boolean isCanUsePermissionRecordAudio();

    String getDevOaid();
}
