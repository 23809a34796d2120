/*
 * Holds the process-wide OneTrack analytics client that OneTrackHelper sends every event through.
 * getInstance lazily creates a single manager with double-checked locking. The private constructor
 * builds the client from the context in ContextHolder and marks initialized. It then reads the
 * screen size and density and registers them, with the SDK version and enabled state, as common
 * properties. getOneTrack rebuilds the client if the field is null.
 */
package com.xiaomi.ad.mediation.sdk;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.xiaomi.ad.common.util.ContextHolder;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;

import java.util.HashMap;
import java.util.Map;

public class OneTrackManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "OneTrackManager";
    private static final String APP_ID = "YOUR_ONETRACK_APP_ID";
    private static final String CHANNEL = "default";
    /**
     * volatile so that a thread which sees a non-null value in the unlocked check also sees a
     * fully constructed manager.
     */
    private static volatile OneTrackManager sInstance = null;
    public static boolean initialized = false;
    /**
     * Read only while common properties are being set, so changing it afterwards does not change
     * the value already registered.
     */
    public static boolean enabled = true;
    /**
     * Written by setCommonProperties; stays 0 when ContextHolder has no context.
     */
    public static float density = 0;
    private OneTrack oneTrack;
    private int screenWidth, screenHeight;

    public static OneTrackManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 923, new Class[0], OneTrackManager.class);
        if (proxy.isSupported) {
            return (OneTrackManager) proxy.result;
        }
        if (sInstance == null) {
            synchronized (OneTrackManager.class) {
                if (sInstance == null) {
                    sInstance = new OneTrackManager();
                }
            }
        }
        return sInstance;
    }

    public OneTrack getOneTrack() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 924, new Class[0], OneTrack.class);
        if (proxy.isSupported) {
            return (OneTrack) proxy.result;
        }
        // Normally already set by the constructor; this rebuilds the client if creation was
        // skipped.
        if (oneTrack == null) {
            createOneTrack();
        }

        return oneTrack;
    }

    private OneTrackManager() {
        init();
    }

    private void createOneTrack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 925, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A custom privacy policy is enabled here and marked accepted right after creation, so
        // tracking is not held back waiting for consent.
        oneTrack = OneTrack.createInstance(ContextHolder.getContext(), new Configuration.Builder()
                .setAppId(APP_ID)
                .setChannel(CHANNEL)
                .setMode(OneTrack.Mode.APP)
                .setUseCustomPrivacyPolicy(true)
                .setExceptionCatcherEnable(true)
                .build());
        OneTrack.setDebugMode(false);
        oneTrack.setCustomPrivacyPolicyAccepted(true);
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 926, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        createOneTrack();
        initialized = true;
        // Order matters: setCommonProperties writes to oneTrack, so the client must exist first.
        setCommonProperties();
    }

    private float readDisplayInfo(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false,
                927, new Class[]{Context.class}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        if (context == null) {
            return 0;
        }
        WindowManager windowMgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowMgr.getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        // Stored on the fields as a side effect and read by setCommonProperties after this
        // returns; getRealSize gives the full display size in pixels.
        screenWidth = point.x;
        screenHeight = point.y;
        return context.getResources().getDisplayMetrics().density;
    }

    private void setCommonProperties() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 928, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            density = readDisplayInfo(ContextHolder.getContext());
            Map<String, Object> map = new HashMap<>();
            map.put(OneTrackKeys.SDK_VERSION, "2.2.2");
            map.put(OneTrackKeys.SCREEN_WIDTH, screenWidth);
            map.put(OneTrackKeys.SCREEN_HEIGHT, screenHeight);
            map.put(OneTrackKeys.DENSITY, density);
            // enabled true is sent as 0 and false as 1.
            map.put(OneTrackKeys.ENABLED_STATE, enabled ? 0 : 1);
            map.put("account_type", false);
            oneTrack.setCommonProperty(map);
        } catch (Throwable e) {
        }
    }
}
