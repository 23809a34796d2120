/*
 * Robolectric tests of how ApiConfigModel fetches the per-app ad config and starts the Tencent and
 * Bytedance SDKs. Before each test a ConfigServer on a free port answers from app_configs.json,
 * the ApiUrls property points the model at it, and resetProcessState returns the singleton and the
 * SDK flags to a first-launch state. Tests then poll with Tracked.await, which idles the main
 * looper, before checking the request, the SDK settings, preferences, the cache file and tracking
 * events.
 */
package com.xiaomi.ad.mediation.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.xiaomi.ad.common.io.IoUtils;
import com.xiaomi.ad.common.network.ApiUrls;
import com.xiaomi.ad.common.util.FileUtils;
import com.xiaomi.ad.common.util.PersonalizationUtils;
import com.xiaomi.ad.mediation.internal.loader.TaskCreateInterceptor;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;

import configserver.ConfigServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ApiConfigModelTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Counts calls of setup's callback; tests only check that it grew, since a refresh calls it
     * again.
     */
    private final AtomicInteger completions = new AtomicInteger();
    private ConfigServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and getBaseUrl gives the resulting address.
        server = ConfigServer.start(0, new File("stubs/configserver/app_configs.json"));
        // The model's requests go to whatever this property names;
        // refreshWhileARequestIsInFlightDoesNothing points it elsewhere.
        System.setProperty(ApiUrls.BASE_URL_PROPERTY, server.getBaseUrl());
        resetProcessState();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The model and the SDKs are process-wide; each test starts as a fresh process would.
     */
    private static void resetProcessState() throws Exception {
        // Clearing the private instance makes the next init build a new model instead of reusing
        // an earlier test's.
        setStatic(ApiConfigModel.class, "instance", null);
        setStatic(TTAdSdk.class, "initSuccess", false);
        ApiConfigModel.tencentInited = false;
        ApiConfigModel.bytedanceInited = false;
        ApiConfigModel.personalizedAds = true;
        TaskCreateInterceptor.setBytedanceInitState(false);
        GDTAdSdk.initWithoutStart(null, null);
        TencentPersonalization.setPersonalizedEnabled(true);
        MimoSdk.setPersonalizedAdEnabled(true);
    }

    /**
     * Works only on static fields declared by owner itself; a wrong name throws
     * NoSuchFieldException.
     */
    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Returns before the fetch and the SDK starts finish, so callers wait with Tracked.await.
     */
    private ApiConfigModel setUpModel(String appId) {
        ApiConfigModel.init(context);
        ApiConfigModel model = ApiConfigModel.getInstance();
        model.setup(appId, new MIMOAdSdkConfig(true), completions::incrementAndGet);
        return model;
    }

    private File cacheFile() {
        return FileUtils.getFile(context, "mi_mediation_sdk_files", "dspapi_config.json");
    }

    /**
     * Requiring fromCache to parse the file means a whole config was written, not just that the
     * file exists.
     */
    private void awaitStarted(ApiConfigModel model) throws InterruptedException {
        Tracked.await(() -> model.getConfig() != null && ApiConfigModel.bytedanceInited && ApiConfigModel.tencentInited
                && cacheFile().exists() && ApiConfig.fromCache(IoUtils.readString(cacheFile())) != null);
    }

    @Test
    public void setupFetchesConfigStartsBothSdksAndCachesIt() throws Exception {
        ApiConfigModel model = setUpModel("app-both");
        awaitStarted(model);

        // ai is the app id, asv the SDK version and pn the package; comd5 is sent empty on this
        // first fetch, and b and m are only checked for presence.
        Map<String, String> request = server.getLastRequest();
        assertEquals("app-both", request.get("ai"));
        assertEquals("2.2.2", request.get("asv"));
        assertEquals(context.getPackageName(), request.get("pn"));
        assertEquals("", request.get("comd5"));
        assertTrue(request.containsKey("b") && request.containsKey("m"));

        assertEquals("1110000001", GDTAdSdk.getAppId());
        assertTrue(GDTAdSdk.isStarted());
        assertEquals(Boolean.FALSE, GlobalSetting.getAgreeReadPrivacyInfo().get("android_id"));
        // TTAdSdk keeps the last TTAdConfig it was handed, so its settings can be read back.
        TTAdConfig ttConfig = TTAdSdk.getAdConfig();
        assertEquals("5000001", ttConfig.getAppId());
        assertTrue(ttConfig.isDebug());
        assertFalse(ttConfig.getCustomController().isCanUseAndroidId());
        assertTrue(TaskCreateInterceptor.bytedanceInitState);
        assertEquals("1110000001", context.getSharedPreferences("mi_mediation_third_party_app_ids", Context.MODE_PRIVATE).getString("tencent", null));
        assertTrue(completions.get() > 0);
        // Memory and cache hold the same config md5, which has 32 characters, the hex length of an
        // MD5 digest.
        assertEquals(model.getConfig().md5, ApiConfig.fromCache(IoUtils.readString(cacheFile())).md5);
        assertEquals(32, model.getConfig().md5.length());
    }

    @Test
    public void nextSetupStartsFromTheCacheWhenTheServerIsDown() throws Exception {
        // With the server stopped and the state reset, the second setup can only get this md5 and
        // these app ids from the cache.
        awaitStarted(setUpModel("app-both"));
        String md5 = ApiConfigModel.getInstance().getConfig().md5;
        server.stop();
        resetProcessState();

        ApiConfigModel model = setUpModel("app-both");
        Tracked.await(() -> model.getConfig() != null && GDTAdSdk.isStarted() && ApiConfigModel.bytedanceInited);

        assertEquals(md5, model.getConfig().md5);
        assertEquals("1110000001", GDTAdSdk.getAppId());
        assertEquals("5000001", TTAdSdk.getAdConfig().getAppId());
    }

    @Test
    public void failedRequestStillCallsBackAndHoldsNoConfig() throws Exception {
        // No config exists for this app id: the callback still fires, but nothing is held or
        // cached.
        ApiConfigModel model = setUpModel("app-unknown");
        Tracked.await(() -> completions.get() > 0);

        assertEquals("app-unknown", server.getLastRequest().get("ai"));
        assertNull(model.getConfig());
        assertFalse(cacheFile().exists());
    }

    @Test
    public void refusedBytedanceAppIdTakesTheFailPath() throws Exception {
        ApiConfigModel model = setUpModel("app-bytedance-refused");
        // The bytedance key in mi_mediation_third_init appears even when the start fails, so it
        // marks that the attempt ended.
        Tracked.await(() -> ApiConfigModel.tencentInited && context.getSharedPreferences("mi_mediation_third_init", Context.MODE_PRIVATE).contains("bytedance"));

        assertFalse(ApiConfigModel.bytedanceInited);
        assertFalse(TaskCreateInterceptor.bytedanceInitState);
        // Finds the bytedance init event with the refusal code; extra is_init 1 matches
        // trackInitResult called with 1 as its last argument.
        JSONObject failure = Tracked.events("init").stream().map(e -> e.optJSONObject("properties"))
                .filter(p -> "bytedance".equals(p.optString(TrackKeys.DSP)) && p.optInt(TrackKeys.CODE) == TTAdSdk.ERROR_INVALID_APP_ID)
                .findFirst().orElse(null);
        assertNotNull(failure);
        assertEquals("{is_init:\"1\"}", failure.getString(TrackKeys.EXTRA));
    }

    @Test
    public void refreshResetsTheStartedFlagsAndAppliesTheNewAnswer() throws Exception {
        ApiConfigModel model = setUpModel("app-both");
        awaitStarted(model);
        int before = completions.get();

        // refresh clears the Bytedance flags at once; they come back, along with one more
        // callback, when the new answer is applied.
        model.refresh();
        assertFalse(ApiConfigModel.bytedanceInited);
        assertFalse(TaskCreateInterceptor.bytedanceInitState);
        Tracked.await(() -> ApiConfigModel.bytedanceInited && ApiConfigModel.tencentInited && completions.get() > before);
        assertTrue(TaskCreateInterceptor.bytedanceInitState);
    }

    @Test
    public void refreshWhileARequestIsInFlightDoesNothing() throws Exception {
        // A loopback socket that never answers keeps the request in flight until the try block
        // closes it.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty(ApiUrls.BASE_URL_PROPERTY, "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + silent.getLocalPort() + "/");
            ApiConfigModel.init(context);
            ApiConfigModel model = ApiConfigModel.getInstance();
            model.refresh();
            ApiConfigModel.bytedanceInited = true;
            ApiConfigModel.tencentInited = true;

            // The first refresh is still waiting, so this one must leave the hand-set flags alone,
            // unlike a refresh after a finished fetch.
            model.refresh();
            assertTrue(ApiConfigModel.bytedanceInited);
            assertTrue(ApiConfigModel.tencentInited);
        }
    }

    @Test
    public void personalisationBeforeTheSdksStartedReachesOnlyMimoAndTracking() {
        ApiConfigModel.init(context);
        TTAdConfig before = TTAdSdk.getAdConfig();
        GlobalSetting.setPersonalizedState(0);

        // Before any SDK has started, only Mimo, OneTrackManager.enabled and PersonalizationUtils
        // change; the Tencent switches and the Bytedance config object stay as they were.
        ApiConfigModel.setPersonalizedAds(false);

        assertFalse(ApiConfigModel.isPersonalizedAds());
        assertFalse(MimoSdk.isPersonalizedAdEnabled());
        assertFalse(OneTrackManager.enabled);
        assertFalse(PersonalizationUtils.isEnabled(context));
        assertTrue(TencentPersonalization.personalizedEnabled);
        assertEquals(0, GlobalSetting.getPersonalizedState());
        assertEquals(before, TTAdSdk.getAdConfig());
    }

    @Test
    public void personalisationAfterTheSdksStartedReachesEverySdk() throws Exception {
        ApiConfigModel model = setUpModel("app-both");
        awaitStarted(model);

        // Once both SDKs have started, the same call also writes personal_ads_type 0 into the
        // Bytedance config data and changes both Tencent switches.
        ApiConfigModel.setPersonalizedAds(false);

        assertEquals("[{\\\"name\\\":\\\"personal_ads_type\\\",\\\"value\\\":0}]", TTAdSdk.getAdConfig().getData());
        assertFalse(TencentPersonalization.personalizedEnabled);
        assertEquals(1, GlobalSetting.getPersonalizedState());
        assertFalse(MimoSdk.isPersonalizedAdEnabled());
        assertFalse(PersonalizationUtils.isEnabled(context));
    }
}
