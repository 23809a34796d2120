/*
 * Robolectric tests of OneTrackHelper's static track methods, which build an event and send it
 * through OneTrackManager's client. Tracked.events reads each sent event back from the Robolectric
 * log under OneTrack.TAG. The tests check the properties, the common block, how init results and
 * values are encoded, and that null or empty input sends nothing.
 */
package com.xiaomi.ad.mediation.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.xiaomi.ad.common.util.ContextHolder;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class OneTrackHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Fills the four ids; only triggerId is checked, as TRIGGER_ID.
     */
    private static AdInternalConfig config() {
        AdInternalConfig config = new AdInternalConfig();
        config.triggerId = "trigger-1";
        config.tagId = "tag-1";
        config.adPositionId = "position-1";
        config.dcid = "dcid-1";
        return config;
    }

    /**
     * Properties of the newest event of that name; when none is logged, get throws
     * IndexOutOfBoundsException.
     */
    private static JSONObject lastProperties(String event) throws Exception {
        return Tracked.events(event).get(Tracked.events(event).size() - 1).getJSONObject("properties");
    }

    @Test
    public void eventIsSentThroughTheOneClientWithItsCommonProperties() throws Exception {
        // Clearing the private singleton makes getInstance build a new manager, after
        // ContextHolder has a context and tracking is on.
        Field instance = OneTrackManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        ContextHolder.setContext(context);
        OneTrackManager.enabled = true;

        // trackAdEvent takes the action, config, channel id, dsp and value, each checked below;
        // COUNT is 1 for a single event.
        OneTrackHelper.trackAdEvent("CLICK", config(), "channel-1", "mimo", "12");
        OneTrackHelper.trackState("sdk", "ready");

        // getOneTrack gives the same client on repeated calls.
        assertEquals(OneTrackManager.getInstance().getOneTrack(), OneTrackManager.getInstance().getOneTrack());
        JSONObject event = Tracked.events("ad").get(0);
        JSONObject properties = event.getJSONObject("properties");
        assertEquals("CLICK", properties.getString(TrackKeys.ACTION));
        assertEquals("mimo", properties.getString(TrackKeys.DSP));
        assertEquals("12", properties.getString(TrackKeys.VALUE));
        assertEquals("channel-1", properties.getString(TrackKeys.CHANNEL_ID));
        assertEquals("trigger-1", properties.getString(TrackKeys.TRIGGER_ID));
        assertEquals(1, properties.getInt(TrackKeys.COUNT));
        JSONObject common = event.getJSONObject("common");
        // Common properties: the SDK version, the screen width and the density from the display
        // metrics (compared within 0.001), and enabled state 0.
        assertEquals("2.2.2", common.getString(OneTrackKeys.SDK_VERSION));
        assertEquals(context.getResources().getDisplayMetrics().widthPixels, common.getInt(OneTrackKeys.SCREEN_WIDTH));
        assertEquals(context.getResources().getDisplayMetrics().density, common.getDouble(OneTrackKeys.DENSITY), 0.001);
        assertEquals(0, common.getInt(OneTrackKeys.ENABLED_STATE));
        // trackState logs under the event name given as its first argument, with the second as
        // state.
        assertEquals("ready", lastProperties("sdk").getString("state"));
    }

    @Test
    public void initResultSendsZeroCodeAsNullAndLeavesOutANullDsp() throws Exception {
        // A code of 0 becomes a JSON null, while the last argument, 0 here and 1 below, is written
        // into extra as is_init.
        OneTrackHelper.trackInitResult("init", "THIRD_INIT", "tencent", 0, null, 0);
        JSONObject success = lastProperties("init");
        assertTrue(success.isNull(TrackKeys.CODE));
        assertEquals("tencent", success.getString(TrackKeys.DSP));
        assertEquals("{is_init:\"0\"}", success.getString(TrackKeys.EXTRA));

        // A null dsp leaves the key out rather than writing null; a non-zero code is kept.
        OneTrackHelper.trackInitResult("init", "THIRD_INIT", null, 9, "failed", 1);
        JSONObject failure = lastProperties("init");
        assertEquals(9, failure.getInt(TrackKeys.CODE));
        assertFalse(failure.has(TrackKeys.DSP));
        assertEquals("{is_init:\"1\"}", failure.getString(TrackKeys.EXTRA));
    }

    @Test
    public void valueRulesOfAdAndConversionEvents() throws Exception {
        // Each value goes to both methods in turn, so index i of each event list matches
        // values[i]; JSON null prints as null.
        long[] values = {7, 0, -5};
        for (long value : values) {
            OneTrackHelper.trackAdWithValue(config(), "com.example.app", value);
            OneTrackHelper.trackConversionWithValue(config(), "com.example.app", value);
        }
        // The ad event sends only positive values; the conversion event drops only zero.
        String[] adValues = {"7", "null", "null"};
        String[] conversionValues = {"7", "null", "-5"};
        for (int i = 0; i < values.length; i++) {
            assertEquals(adValues[i], Tracked.events("ad").get(i).getJSONObject("properties").get(TrackKeys.VALUE).toString());
            assertEquals(conversionValues[i], Tracked.events("conversion").get(i).getJSONObject("properties").get(TrackKeys.VALUE).toString());
        }
        // The ad event names mimo as dsp without being given it; the conversion event puts the
        // package name in ACTION.
        assertEquals("mimo", lastProperties("ad").getString(TrackKeys.DSP));
        assertEquals("com.example.app", lastProperties("conversion").getString(TrackKeys.ACTION));
    }

    @Test
    public void nullConfigOrMapAndEmptyEventOrStateAreDropped() throws Exception {
        // Each call below has a null config, state or map, or an empty event name, and must log
        // nothing.
        OneTrackHelper.trackAdQuery("load", null, "channel-1", "mimo");
        OneTrackHelper.trackAdReturn("load", "mimo", "com.example.app", null, 10);
        OneTrackHelper.trackAdView("view", "mimo", null, false, null, "mimo");
        OneTrackHelper.trackConversion(null, "com.example.app");
        OneTrackHelper.trackAd(null, "com.example.app");
        OneTrackHelper.trackAdEvent("CLICK", null, null, null, null);
        OneTrackHelper.trackQuery("load", null);
        OneTrackHelper.trackReturn("load", null);
        OneTrackHelper.trackConversionMap(null);
        OneTrackHelper.trackBid(null);
        OneTrackHelper.trackState("", "ready");
        OneTrackHelper.trackState("sdk", null);
        OneTrackHelper.trackInitResult("", "THIRD_INIT", "tencent", 0, null, 0);
        assertTrue(Tracked.adActions().isEmpty());
        for (String event : new String[]{"query", "return", "view", "conversion", "bid", "sdk", "init"}) {
            assertTrue(event, Tracked.events(event).isEmpty());
        }

        // A non-null bid map is logged with its entries as properties.
        HashMap<String, Object> bid = new HashMap<>();
        bid.put("price", 3);
        OneTrackHelper.trackBid(bid);
        assertEquals(3, lastProperties("bid").getInt("price"));
    }
}
