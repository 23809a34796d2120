package com.xiaomi.ad.mediation.sdk;

/**
 * Names of the common properties that OneTrackManager sets on the OneTrack client.
 */
public final class OneTrackKeys {
    /**
     * Changing a value renames that property in every event sent afterwards.
     */
    public static final String SDK_VERSION = "sdk_version";
    public static final String SCREEN_WIDTH = "screen_width";
    public static final String SCREEN_HEIGHT = "screen_height";
    public static final String DENSITY = "density";
    public static final String ENABLED_STATE = "enabled_state";
}
