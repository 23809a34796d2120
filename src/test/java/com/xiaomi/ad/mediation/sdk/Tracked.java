package com.xiaomi.ad.mediation.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xiaomi.onetrack.OneTrack;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: the events that the OneTrack client logged, and waiting for background work.
 */
final class Tracked {

    /**
     * Each logged event of that name: {"event":..., "properties":{...}, "common":{...}}.
     */
    static List<JSONObject> events(String name) throws JSONException {
        List<JSONObject> events = new ArrayList<>();
        // Every line logged under OneTrack.TAG must be a JSON object, or this throws.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(OneTrack.TAG)) {
            JSONObject event = new JSONObject(item.msg);
            if (event.getString("event").equals(name)) {
                events.add(event);
            }
        }
        return events;
    }

    /**
     * The actions of the "ad" events, in order.
     */
    static List<String> adActions() throws JSONException {
        List<String> actions = new ArrayList<>();
        for (JSONObject event : events("ad")) {
            actions.add(event.getJSONObject("properties").getString(TrackKeys.ACTION));
        }
        return actions;
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time, so a stalled condition fails after ten seconds instead
        // of hanging.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Robolectric's main looper does not run by itself, so callbacks posted to it only run
            // here.
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives background threads time to progress between checks.
            Thread.sleep(10);
        }
    }
}
