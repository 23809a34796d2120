package com.xiaomi.ad.mediation.internal.track;

/**
 * The tracking of a DSP's ad load.
 */
public class DspLoadAction {

    /**
     * The record of one loaded ad that an adapter hands to tracking.
     */
    public static class DspAd {
    }
}
