// Stand-in for the OneTrack analytics client. Its server can't be had here, so each tracked event
// is written to the log (tag "OneTrack") as one JSON object: the event name, its properties and
// the common properties.
package com.xiaomi.onetrack;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class OneTrack {
    public static final String TAG = "OneTrack";
    private static volatile boolean debugMode;
    private final Configuration configuration;
    private final Map<String, Object> commonProperties = new HashMap<>();
    private boolean customPrivacyPolicyAccepted;

    public enum Mode {
        APP
    }

    private OneTrack(Configuration configuration) {
        this.configuration = configuration;
    }

    public static OneTrack createInstance(Context context, Configuration configuration) {
        return new OneTrack(configuration);
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public void setCustomPrivacyPolicyAccepted(boolean accepted) {
        customPrivacyPolicyAccepted = accepted;
    }

    public void setCommonProperty(Map<String, Object> properties) {
        commonProperties.putAll(properties);
    }

    public void track(String name, Map<String, Object> properties) {
        try {
            JSONObject event = new JSONObject()
                    .put("event", name)
                    .put("properties", new JSONObject(properties))
                    .put("common", new JSONObject(commonProperties));
            Log.i(TAG, event.toString());
        } catch (JSONException e) {
            Log.e(TAG, "track " + name + " failed", e);
        }
    }
}
