/*
 * Builds analytics events for the ad mediation layer and hands them to the shared OneTrack client.
 * Each public method first asks PatchProxy whether the call is supported and, if so, returns
 * without tracking anything. Otherwise it checks its required input, fills a HashMap under
 * TrackKeys constants and passes it to track2. Most methods use a fixed event name such as query,
 * return, view, conversion, ad or bid; trackState and trackInitResult take the name from the
 * caller. track2 is the single exit point: it fetches the OneTrackManager singleton, which builds
 * the client on first use, and swallows any Throwable so tracking failures never reach callers.
 */
package com.xiaomi.ad.mediation.sdk;

import android.text.TextUtils;

import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class OneTrackHelper {
    /**
     * Never assigned in this class; every PatchProxy.proxy call here receives it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "OneTrackSDK";

    public static void trackState(String event, String state) {
        // When PatchProxy reports the call as supported, the method ends here and no event is
        // sent.
        if (PatchProxy.proxy(new Object[]{event, state}, null, changeQuickRedirect, true, 929,
                new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // TextUtils.isEmpty treats null and "" alike, so an event is sent only when both event and
        // state are present.
        if (TextUtils.isEmpty(event) || TextUtils.isEmpty(state)) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("state", state);
        // The map carries only the state key, under the caller's own event name.
        track2(event, params);
    }

    public static void track2(String key, Map<String, Object> params) {
        if (PatchProxy.proxy(new Object[]{key, params}, null, changeQuickRedirect, true, 930,
                new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // The first call to getInstance constructs the manager, which creates the OneTrack client
        // and sets common properties before this event is tracked.
        try {
            OneTrackManager.getInstance().getOneTrack().track(key, params);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void trackInitResult(String event, String action, String dspName, int resultCode, String message, int isInit) {
        if (PatchProxy.proxy(new Object[]{event, action, dspName, new Integer(resultCode), message, new Integer(isInit)}, null, changeQuickRedirect, true, 931,
                new Class[]{String.class, String.class, String.class, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only event is required; action and message may be null and are then sent as null values.
        if (TextUtils.isEmpty(event)) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put(TrackKeys.ACTION, action);
        // DSP is left out entirely when dspName is null, unlike the other keys, which are sent
        // as explicit nulls.
        if (dspName != null) {
            params.put(TrackKeys.DSP, dspName);
        }
        // A zero code is sent as null: resultCode 0 gives null, while resultCode 3 gives the boxed
        // Integer 3.
        params.put(TrackKeys.CODE, resultCode == 0 ? null : resultCode);
        params.put(TrackKeys.MESSAGE, message);
        // Builds a JSON-like string with an unquoted key: isInit 1 gives {is_init:"1"}.
        params.put(TrackKeys.EXTRA, String.format("{is_init:\"%s\"}", isInit));
        track2(event, params);
    }

    public static void trackQuery(String event, HashMap<String, Object> params) {
        if (PatchProxy.proxy(new Object[]{event, params}, null, changeQuickRedirect, true, 932, new Class[]{String.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (params == null) {
            return;
        }
        // Writes into the caller's map, so the caller sees these changes after the call. CODE,
        // MESSAGE and EXTRA are overwritten with null whatever the caller put there. The event
        // argument becomes the ACTION value, while the event name sent is always query.
        params.put(TrackKeys.ACTION, event);
        params.put(TrackKeys.CODE, null);
        params.put(TrackKeys.MESSAGE, null);
        params.put(TrackKeys.EXTRA, null);
        track2("query", params);
    }

    public static void trackReturn(String event, HashMap<String, Object> params) {
        if (PatchProxy.proxy(new Object[]{event, params}, null, changeQuickRedirect, true, 933, new Class[]{String.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (params == null) {
            return;
        }
        // Unlike trackQuery, only ACTION is set, so any CODE, MESSAGE or EXTRA the caller put in
        // the map is sent as given; the caller's map is still modified.
        params.put(TrackKeys.ACTION, event);
        track2("return", params);
    }

    public static void trackAdQuery(String event, AdInternalConfig config, String channelID, String pkgName) {
        if (PatchProxy.proxy(new Object[]{event, config, channelID, pkgName}, null, changeQuickRedirect, true, 934,
                new Class[]{String.class, AdInternalConfig.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only config is required; the other arguments may be null and are sent as null.
        if (config == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put(TrackKeys.ACTION, event);
        params.put(TrackKeys.AD_POSITION_ID, config.adPositionId);
        params.put(TrackKeys.DSP, pkgName);
        params.put(TrackKeys.COUNT, 1);
        // The channel comes from the channelID argument, not from config.channelId as in
        // trackAdReturn and trackAdView.
        params.put(TrackKeys.CHANNEL_ID, channelID);
        params.put(TrackKeys.TRIGGER_ID, config.triggerId);
        params.put(TrackKeys.TAG_ID, config.tagId);
        params.put(TrackKeys.CODE, null);
        params.put(TrackKeys.MESSAGE, null);
        params.put(TrackKeys.EXTRA, null);
        track2("query", params);
    }

    public static void trackAdReturn(String event, String dspName, String pkgName, AdInternalConfig config, long firstLoadTime) {
        if (PatchProxy.proxy(new Object[]{event, dspName, pkgName, config, new Long(firstLoadTime)}, null, changeQuickRedirect, true, 935,
                new Class[]{String.class, String.class, String.class, AdInternalConfig.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (config == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put(TrackKeys.ACTION, event);
        // firstLoadTime is boxed as a Long, and STATUS is the Integer 0 on every call.
        params.put(TrackKeys.LOAD_TIME, firstLoadTime);
        params.put(TrackKeys.TRIGGER_ID, config.triggerId);
        params.put(TrackKeys.AD_POSITION_ID, config.adPositionId);
        params.put(TrackKeys.TAG_ID, config.tagId);
        params.put(TrackKeys.DSP, dspName);
        params.put(TrackKeys.VALUE, pkgName);
        params.put(TrackKeys.STATUS, 0);
        params.put(TrackKeys.DCID, config.dcid);
        params.put(TrackKeys.CHANNEL_ID, config.channelId);
        params.put(TrackKeys.CODE, null);
        params.put(TrackKeys.MESSAGE, null);
        params.put(TrackKeys.EXTRA, null);
        track2("return", params);
    }

    public static void trackAdView(String event, String pkgName, AdInternalConfig config, boolean isSplash, String holderClz, String dspName) {
        if (PatchProxy.proxy(new Object[]{event, pkgName, config, new Byte(isSplash ? (byte) 1 : (byte) 0), holderClz, dspName}, null, changeQuickRedirect, true, 936,
                new Class[]{String.class, String.class, AdInternalConfig.class, Boolean.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (config == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put(TrackKeys.ACTION, event);
        params.put(TrackKeys.DSP, pkgName);
        params.put(TrackKeys.COUNT, 1);
        params.put(TrackKeys.AD_POSITION_ID, config.adPositionId);
        params.put(TrackKeys.CHANNEL_ID, config.channelId);
        // This event sets EXTRA to null but sends no CODE or MESSAGE keys at all.
        params.put(TrackKeys.EXTRA, null);
        params.put(TrackKeys.TRIGGER_ID, config.triggerId);
        params.put(TrackKeys.TAG_ID, config.tagId);
        params.put(TrackKeys.VALUE, dspName);
        track2("view", params);
    }

    public static void trackConversion(AdInternalConfig config, String pkgName) {
        if (PatchProxy.proxy(new Object[]{config, pkgName}, null, changeQuickRedirect, true, 937,
                new Class[]{AdInternalConfig.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (config == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // ACTION carries the package name and DSP is the fixed literal mimo, in both conversion
        // builders and both ad builders below.
        params.put(TrackKeys.ACTION, pkgName);
        params.put(TrackKeys.TRIGGER_ID, config.triggerId);
        params.put(TrackKeys.TAG_ID, config.tagId);
        params.put(TrackKeys.AD_POSITION_ID, config.adPositionId);
        params.put(TrackKeys.DSP, "mimo");
        params.put(TrackKeys.DCID, config.dcid);
        params.put(TrackKeys.VALUE, null);
        params.put(TrackKeys.CODE, null);
        params.put(TrackKeys.MESSAGE, null);
        params.put(TrackKeys.EXTRA, null);
        track2("conversion", params);
    }

    public static void trackConversionWithValue(AdInternalConfig config, String pkgName, long value) {
        if (PatchProxy.proxy(new Object[]{config, pkgName, new Long(value)}, null, changeQuickRedirect, true, 938,
                new Class[]{AdInternalConfig.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (config == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put(TrackKeys.ACTION, pkgName);
        params.put(TrackKeys.TRIGGER_ID, config.triggerId);
        params.put(TrackKeys.TAG_ID, config.tagId);
        params.put(TrackKeys.COUNT, 1);
        params.put(TrackKeys.AD_POSITION_ID, config.adPositionId);
        params.put(TrackKeys.DSP, "mimo");
        // Only zero becomes null; negative values are sent. Value 0 gives null, -5 gives -5 and
        // 120 gives 120. trackAdWithValue treats negatives differently.
        params.put(TrackKeys.VALUE, value == 0 ? null : value);
        params.put(TrackKeys.CODE, null);
        params.put(TrackKeys.MESSAGE, null);
        params.put(TrackKeys.EXTRA, null);
        track2("conversion", params);
    }

    public static void trackConversionMap(HashMap<String, Object> params) {
        if (PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect,true, 939, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (params == null) {
            return;
        }
        // The caller's map is forwarded unchanged under the conversion event; only a null map is
        // rejected.
        track2("conversion", params);
    }

    public static void trackAd(AdInternalConfig config, String pkgName) {
        if (PatchProxy.proxy(new Object[]{config, pkgName}, null, changeQuickRedirect, true, 940,
                new Class[]{AdInternalConfig.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (config == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put(TrackKeys.ACTION, pkgName);
        params.put(TrackKeys.TRIGGER_ID, config.triggerId);
        params.put(TrackKeys.TAG_ID, config.tagId);
        params.put(TrackKeys.AD_POSITION_ID, config.adPositionId);
        params.put(TrackKeys.DSP, "mimo");
        params.put(TrackKeys.DCID, config.dcid);
        // VALUE is the Integer 0 here, while trackAdWithValue sends a Long or null, so the same
        // key can carry different boxed types.
        params.put(TrackKeys.VALUE, 0);
        track2("ad", params);
    }

    public static void trackAdWithValue(AdInternalConfig config, String pkgName, long value) {
        if (PatchProxy.proxy(new Object[]{config, pkgName, new Long(value)}, null, changeQuickRedirect, true, 941,
                new Class[]{AdInternalConfig.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (config == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put(TrackKeys.ACTION, pkgName);
        params.put(TrackKeys.TRIGGER_ID, config.triggerId);
        params.put(TrackKeys.TAG_ID, config.tagId);
        params.put(TrackKeys.AD_POSITION_ID, config.adPositionId);
        params.put(TrackKeys.DSP, "mimo");
        params.put(TrackKeys.DCID, config.dcid);
        // Anything not above zero is sent as null: 0 and -5 both give null, while 120 gives the
        // Long 120.
        params.put(TrackKeys.VALUE, value > 0 ? value : null);
        track2("ad", params);
    }

    public static void trackAdEvent(String event, AdInternalConfig config, String channelId, String dspName, String videoPosition) {
        if (PatchProxy.proxy(new Object[]{event, config, channelId, dspName, videoPosition}, null, changeQuickRedirect, true, 942,
                new Class[]{String.class, AdInternalConfig.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Only config is checked. event, channelId, dspName and videoPosition may be null and
        // are sent as null.
        if (config == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put(TrackKeys.ACTION, event);
        params.put(TrackKeys.COUNT, 1);
        params.put(TrackKeys.VALUE, videoPosition);
        params.put(TrackKeys.DSP, dspName);
        params.put(TrackKeys.AD_POSITION_ID, config.adPositionId);
        params.put(TrackKeys.CHANNEL_ID, channelId);
        params.put(TrackKeys.TRIGGER_ID, config.triggerId);
        params.put(TrackKeys.TAG_ID, config.tagId);
        params.put(TrackKeys.CODE, null);
        params.put(TrackKeys.MESSAGE, null);
        params.put(TrackKeys.EXTRA, null);
        track2("ad", params);
    }

    public static void trackBid(HashMap<String, Object> params) {
        if (PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 943, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (params == null) {
            return;
        }
        // Forwards the caller's map unchanged under the bid event; only a null map is rejected.
        track2("bid", params);
    }
}
