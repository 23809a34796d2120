// Stand-in for the shared com.xiaomi.ad.common library's names of the diagnosed steps.
package com.xiaomi.ad.common.diagnosis;

public class DiagnosisStep {
    public static final String KEY_EXCEPTION_WHEN_INIT_TOUTIAO_SDK = "exception_when_init_toutiao_sdk";
    public static final String KEY_EXCEPTION_WHEN_INIT_TENCENT_SDK = "exception_when_init_tencent_sdk";
}
