/*
 * Holds the AdInternalConfig of one loaded ad and reports its events through OneTrackHelper,
 * tagged with the DSP name each subclass gives. Plain interactions go to trackAdEvent with the
 * config's channel id. Errors are built here as an "ad" event whose properties carry the action,
 * DSP, position, channel, trigger and tag ids, code and message.
 */
package com.xiaomi.ad.mediation;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.sdk.OneTrackHelper;
import com.xiaomi.ad.mediation.sdk.TrackKeys;

import java.util.HashMap;

/**
 * What every adapter base shares: the config of the ad's load, the DSP's name and the tracking of
 * the ad's interactions.
 */
public abstract class MMBaseAd {
    protected AdInternalConfig mConfig;

    public MMBaseAd(Context context, AdInternalConfig config) {
        mConfig = config;
    }

    public abstract String getDspName();

    protected void trackInteraction(String action) {
        OneTrackHelper.trackAdEvent(action, mConfig, mConfig.channelId, getDspName(), null);
    }

    /**
     * Ids that the config leaves unset go into the event as null values.
     */
    protected void trackErrorAction(String action, int code, String message) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(TrackKeys.ACTION, action);
        params.put(TrackKeys.DSP, getDspName());
        params.put(TrackKeys.AD_POSITION_ID, mConfig.adPositionId);
        params.put(TrackKeys.CHANNEL_ID, mConfig.channelId);
        params.put(TrackKeys.TRIGGER_ID, mConfig.triggerId);
        params.put(TrackKeys.TAG_ID, mConfig.tagId);
        params.put(TrackKeys.CODE, code);
        params.put(TrackKeys.MESSAGE, message);
        OneTrackHelper.track2("ad", params);
    }
}
