/*
 * Property names put into tracked events, such as those that MMBaseAd.trackErrorAction writes. The
 * test reads code, message and dsp back from a tracked render failure with these keys.
 */
package com.xiaomi.ad.mediation.sdk;

/**
 * Property names of the events that OneTrackHelper builds.
 */
public final class TrackKeys {
    /**
     * Each value is the literal key in the tracked properties, so renaming one changes what the
     * events carry.
     */
    public static final String ACTION = "action";
    public static final String DSP = "dsp";
    public static final String CODE = "code";
    public static final String MESSAGE = "message";
    public static final String EXTRA = "extra";
    public static final String AD_POSITION_ID = "ad_position_id";
    public static final String COUNT = "count";
    public static final String CHANNEL_ID = "channel_id";
    public static final String TRIGGER_ID = "trigger_id";
    public static final String TAG_ID = "tag_id";
    public static final String LOAD_TIME = "load_time";
    public static final String VALUE = "value";
    public static final String STATUS = "status";
    public static final String DCID = "dcid";
}
