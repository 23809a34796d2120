/*
 * Holds the DSP name tencent that TencentBannerAd reports.
 */
package com.xiaomi.ad.mediation.sdk;

public class TencentConstants {

    public static final String DSP_NAME = "tencent";
}
