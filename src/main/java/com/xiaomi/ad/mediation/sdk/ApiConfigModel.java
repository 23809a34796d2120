/*
 * Loads the mediation ad config and starts the third-party ad SDKs it names. After init creates
 * the singleton, setup stores the app id, options and callback. A pool task then reads the JSON
 * cache file, adopts it if no config is held yet, starts both SDKs from it, and fires the network
 * request. A successful response goes to applyConfig, which starts any SDK not yet flagged as
 * inited, notifies the callback and rewrites the cache; a failure only notifies. Static flags
 * record which SDKs started and whether personalized ads are on, and refresh clears the init flags
 * before requesting again.
 */
package com.xiaomi.ad.mediation.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.LocationProvider;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.xiaomi.ad.common.device.OaidHelper;
import com.xiaomi.ad.common.diagnosis.DiagnosisInfo;
import com.xiaomi.ad.common.diagnosis.DiagnosisReporter;
import com.xiaomi.ad.common.diagnosis.DiagnosisStep;
import com.xiaomi.ad.common.io.IoUtils;
import com.xiaomi.ad.common.network.BaseRequest;
import com.xiaomi.ad.common.util.AndroidUtils;
import com.xiaomi.ad.common.util.ContextHolder;
import com.xiaomi.ad.common.util.FileUtils;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.common.util.PersonalizationUtils;
import com.xiaomi.ad.common.util.ThreadPool;
import com.xiaomi.ad.mediation.internal.loader.TaskCreateInterceptor;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiConfigModel implements BaseRequest.Listener {
  private static final String CACHE_DIR = "mi_mediation_sdk_files";
  private static final String CONFIG_FILE_NAME = "dspapi_config.json";
  private static final String TAG = "ApiConfigModel";
  private static final String THIRD_INIT_PREFS = "mi_mediation_third_init";
  /**
   * Stays null until init runs; ApiConfigRequest.buildRequest reads it through getInstance without
   * a null check.
   */
  private static volatile ApiConfigModel instance;
  /**
   * Set only from the outcome of initTencentSdk and cleared by refresh; applyConfig skips Tencent
   * init while it is true.
   */
  public static boolean tencentInited = false;
  /**
   * Set true only in the TTAdSdk success callback, so applyConfig retries Bytedance init after a
   * failure or a refresh.
   */
  public static boolean bytedanceInited = false;
  public static boolean sdkInitDone = false;
  /**
   * Defaults to on and changes only through setPersonalizedAds, which pushes the new value to the
   * SDKs first.
   */
  public static boolean personalizedAds = true;
  private Context appContext;
  private ApiConfig apiConfig;
  private ConfigCallback callback;
  private MIMOAdSdkConfig adConfig;
  private String appId;
  private ApiConfigRequest configRequest = new ApiConfigRequest();
  private Handler mainHandler;

  /**
   * Returns null if init has not been called yet.
   */
  public static ApiConfigModel getInstance() {
    return instance;
  }

  /**
   * ContextHolder is updated on every call, while the instance is built only when none exists yet.
   */
  public static void init(Context context) {
    ContextHolder.setContext(context);
    if (instance == null) {
      synchronized (ApiConfigModel.class) {
        instance = new ApiConfigModel(context);
      }
    }
  }

  private ApiConfigModel(Context context) {
    this.configRequest.setListener(this);
    // Keeps the application context so the long-lived singleton never holds a shorter-lived
    // context passed in.
    this.appContext = context.getApplicationContext();
    // Used to post TTAdSdk initialization onto the main thread.
    this.mainHandler = new Handler(Looper.getMainLooper());
  }

  /**
   * Must follow init. It returns at once because the cache read, SDK start and network request all
   * run on the thread pool.
   */
  public void setup(String appId, MIMOAdSdkConfig adConfig, ConfigCallback configCallback) {
    this.appId = appId;
    this.adConfig = adConfig;
    this.callback = configCallback;
    loadCachedConfig();
  }

  /**
   * The SDKs start before the callback fires, and the cache is written last on a pool thread, so
   * callers never wait on disk I/O.
   */
  public void applyConfig(ApiConfig apiConfig) {
    this.apiConfig = apiConfig;
    if (!tencentInited) {
      initTencentSdk();
    }
    if (!bytedanceInited) {
      initToutiaoSdk();
    }
    notifyConfigReady();
    saveConfigToCache(apiConfig);
  }

  public ApiConfig getConfig() {
    return this.apiConfig;
  }

  public void refresh() {
    MLog.d(TAG, "Start to refresh config");
    // A second refresh while a request is in flight is dropped, so at most one config request runs
    // at a time.
    if (this.configRequest.isRequesting()) {
      MLog.w(TAG, "Config has been refreshing already");
      return;
    }
    // Clearing both flags makes the next applyConfig re-run both SDK inits with the freshly
    // fetched app ids.
    bytedanceInited = false;
    tencentInited = false;
    TaskCreateInterceptor.setBytedanceInitState(false);
    this.configRequest.setListener(this);
    this.configRequest.requestConfig(this.appContext, this.appId);
  }

  public static boolean isPersonalizedAds() {
    return personalizedAds;
  }

  @Override // com.xiaomi.ad.common.network.BaseRequest.Listener
  public void onSuccess(Object obj) {
    // The cast relies on ApiConfigRequest.parseResponse, which returns the ApiConfig built by
    // ApiConfig.parse.
    applyConfig((ApiConfig) obj);
  }

  @Override // com.xiaomi.ad.common.network.BaseRequest.Listener
  public void onFailure(int code) {
    MLog.w(TAG, "request apiConfig failed");
    // The callback still gets onComplete, and any config loaded from the cache stays in use.
    notifyConfigReady();
  }

  private void loadCachedConfig() {
    ThreadPool.executor.submit(new Runnable() {
      @Override // java.lang.Runnable
      public void run() {
        ApiConfig cachedConfig;
        // The same directory and file name are used by saveConfigToCache, so this reads what the
        // last successful fetch wrote.
        File file = FileUtils.getFile(ApiConfigModel.this.appContext, ApiConfigModel.CACHE_DIR, ApiConfigModel.CONFIG_FILE_NAME);
        if (file.exists()) {
          String content = IoUtils.readString(file);
          if (!TextUtils.isEmpty(content)) {
            cachedConfig = ApiConfig.fromCache(content);
            MLog.d(ApiConfigModel.TAG, "Read cached config " + content);
          } else {
            cachedConfig = null;
          }
        } else {
          cachedConfig = null;
        }
        // A cached config only fills an empty slot, so a network config that was applied first is
        // never overwritten by older cached data.
        if (ApiConfigModel.this.apiConfig == null) {
          ApiConfigModel.this.apiConfig = cachedConfig;
        }
        // With no cache and no fetched config, as on a first run, SDK startup waits for the
        // network response.
        if (ApiConfigModel.this.apiConfig != null) {
          ApiConfigModel.this.initTencentSdk();
          ApiConfigModel.this.initToutiaoSdk();
        }
        // The request is sent even when a cache was found, so a fresh config reaches applyConfig
        // through onSuccess.
        ApiConfigModel.this.configRequest.requestConfig(ApiConfigModel.this.appContext, ApiConfigModel.this.appId);
      }
    });
  }

  private void saveConfigToCache(final ApiConfig apiConfig) {
    ThreadPool.executor.submit(new Runnable() {
      @Override // java.lang.Runnable
      public void run() {
        File file = FileUtils.getFile(ApiConfigModel.this.appContext, ApiConfigModel.CACHE_DIR, ApiConfigModel.CONFIG_FILE_NAME);
        String json = apiConfig.toJson();
        MLog.d(ApiConfigModel.TAG, "Save config to cache");
        // Overwrites the whole cache file with the serialized config.
        IoUtils.writeString(json, file);
      }
    });
  }

  private void initToutiaoSdk() {
    final String ttAppId = this.apiConfig.getBytedanceAppId();
    // No Bytedance id means no init, but the callback is still notified so callers are not left
    // waiting.
    if (ttAppId == null) {
      notifyConfigReady();
      return;
    }
    // TTAdSdk.init is posted to the main thread, whereas initTencentSdk runs on whichever thread
    // calls it.
    AndroidUtils.runOnMainThread(this.mainHandler, new Runnable() {
      @Override // java.lang.Runnable
      public void run() {
        try {
          Context context = ApiConfigModel.this.appContext;
          TTAdConfig config = ApiConfigModel.this.buildTtAdConfig(ttAppId, ApiConfigModel.personalizedAds);
          TTAdSdk.init(context, config, new TTAdSdk.Callback() {
            @Override // com.bytedance.sdk.openadsdk.TTAdSdk.Callback
            public void success() {
              MLog.i(ApiConfigModel.TAG, "ToutiaoSDK init success");
              TaskCreateInterceptor.setBytedanceInitState(true);
              ThirdPartyAppIds.saveBytedanceAppId(ttAppId);
              ApiConfigModel.this.markThirdInit(ApiConfigModel.this.appContext, ttAppId, "bytedance");
              // Success is tracked only on the first success since start or the last refresh,
              // because the flag is set just after this check.
              if (!ApiConfigModel.bytedanceInited) {
                OneTrackHelper.trackInitResult("init", "THIRD_INIT", "bytedance", 0, null, 0);
              }
              ApiConfigModel.bytedanceInited = true;
              ApiConfigModel.this.notifyConfigReady();
            }

            @Override // com.bytedance.sdk.openadsdk.TTAdSdk.Callback
            public void fail(int code, String message) {
              MLog.i(ApiConfigModel.TAG, "ToutiaoSDK init failed, code = " + code + ", msg = " + message);
              DiagnosisReporter.report(DiagnosisInfo.of(DiagnosisStep.KEY_EXCEPTION_WHEN_INIT_TOUTIAO_SDK));
              // The app id is recorded in preferences even when init fails.
              ApiConfigModel.this.markThirdInit(ApiConfigModel.this.appContext, ttAppId, "bytedance");
              ApiConfigModel.this.notifyConfigReady();
              OneTrackHelper.trackInitResult("init", "THIRD_INIT", "bytedance", code, message, 1);
            }
          });
        } catch (Exception e) {
          MLog.e(ApiConfigModel.TAG, "toutiao sdk init ex: ", e);
          DiagnosisReporter.report(DiagnosisInfo.of(DiagnosisStep.KEY_EXCEPTION_WHEN_INIT_TOUTIAO_SDK));
          ApiConfigModel.this.notifyConfigReady();
          OneTrackHelper.trackInitResult("init", "THIRD_INIT", "bytedance", 0, "toutiao sdk init ex: " + e, 1);
        }
      }
    });
  }

  /**
   * Synchronized because calls arrive from the pool thread, the main thread and SDK callbacks.
   * onComplete can fire several times for one setup: once per SDK outcome and once per config
   * response.
   */
  private synchronized void notifyConfigReady() {
    if (this.callback != null) {
      this.callback.onComplete();
    }
  }

  private void initTencentSdk() {
    // Stays false unless both GDTAdSdk calls return without throwing.
    boolean started = false;
    // Privacy switches are applied even when no Tencent app id is configured
    Map<String, Boolean> map = new HashMap<>();
    // The same four keys, each set to false, go to both GlobalSetting calls.
    map.put("hieib", false);
    map.put("android_id", false);
    map.put("device_id", false);
    map.put("mac_address", false);
    GlobalSetting.setConvOptimizeInfo(map);
    GlobalSetting.setAgreeReadPrivacyInfo(map);
    String tencentAppId = this.apiConfig.getTencentAppId();
    if (tencentAppId == null) {
      return;
    }
    try {
      GDTAdSdk.initWithoutStart(this.appContext, tencentAppId);
      // Both listener methods are empty, so started only means the calls returned, not that the
      // SDK reported a successful start.
      GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
        @Override // com.qq.e.comm.managers.GDTAdSdk.OnStartListener
        public void onStartSuccess() {
        }

        @Override // com.qq.e.comm.managers.GDTAdSdk.OnStartListener
        public void onStartFailed(Exception exc) {
        }
      });
      started = true;
    } catch (Throwable unused) {
    }
    String errorMessage = null;
    int isInit;
    if (started) {
      MLog.d(TAG, "Tencent SDK init success");
      isInit = 0;
    } else {
      DiagnosisReporter.report(DiagnosisInfo.of(DiagnosisStep.KEY_EXCEPTION_WHEN_INIT_TENCENT_SDK));
      errorMessage = "Tencent SDK init failed";
      MLog.e(TAG, "Tencent SDK init failed");
      isInit = 1;
    }
    // The code argument is 0 in both cases; only the message and the last argument (0 success, 1
    // failure) differ.
    OneTrackHelper.trackInitResult("init", "THIRD_INIT", "tencent", 0, errorMessage, isInit);
    if (started) {
      ThirdPartyAppIds.getInstance().saveTencentAppId(tencentAppId);
    }
    TaskCreateInterceptor.setTencentInitState(true);
    tencentInited = started;
  }

  private void markThirdInit(Context context, String appId, String sdkName) {
    // One entry per SDK name, overwritten each time, holding the last app id used for that SDK.
    context.getSharedPreferences(THIRD_INIT_PREFS, Context.MODE_PRIVATE).edit().putString(sdkName, appId).apply();
  }

  private TTAdConfig buildTtAdConfig(String appId, boolean personalized) {
    // Debug is on only when an adConfig was given and reports debug. The custom controller refuses
    // every device-identifier, location, phone, Wi-Fi, audio and storage permission, returns empty
    // ids and a 0,0 location, and supplies only the OAID from OaidHelper.
    TTAdConfig config = new TTAdConfig.Builder().appId(appId).appName(AndroidUtils.getApplicationName(this.appContext, this.appContext.getPackageName())).titleBarTheme(1).allowShowNotify(true).debug(this.adConfig != null && this.adConfig.isDebug()).directDownloadNetworkType(4, 3).supportMultiProcess(false).customController(new TTCustomController() {
      @Override // com.bytedance.sdk.openadsdk.TTCustomController
      public boolean alist() {
        return false;
      }

      @Override // com.bytedance.sdk.openadsdk.TTCustomController
      public boolean isCanUseWriteExternal() {
        return false;
      }

      @Override // com.bytedance.sdk.openadsdk.TTCustomController
      public boolean isCanUseAndroidId() {
        return false;
      }

      @Override // com.bytedance.sdk.openadsdk.TTCustomController
      public String getAndroidId() {
        return "";
      }

      @Override // com.bytedance.sdk.openadsdk.TTCustomController
      public String getMacAddress() {
        return "";
      }

      @Override // com.bytedance.sdk.openadsdk.TTCustomController
      public boolean isCanUseLocation() {
        return false;
      }

      @Override // com.bytedance.sdk.openadsdk.TTCustomController
      public LocationProvider getTTLocation() {
        return new LocationProvider() {
          @Override // com.bytedance.sdk.openadsdk.LocationProvider
          public double getLatitude() {
            return 0.0d;
          }

          @Override // com.bytedance.sdk.openadsdk.LocationProvider
          public double getLongitude() {
            return 0.0d;
          }
        };
      }

      @Override // com.bytedance.sdk.openadsdk.TTCustomController
      public boolean isCanUsePhoneState() {
        return false;
      }

      @Override // com.bytedance.sdk.openadsdk.TTCustomController
      public String getDevImei() {
        return "";
      }

      @Override // com.bytedance.sdk.openadsdk.TTCustomController
      public boolean isCanUseWifiState() {
        return false;
      }

      @Override // com.bytedance.sdk.openadsdk.TTCustomController
      public boolean isCanUsePermissionRecordAudio() {
        return false;
      }

      @Override // com.bytedance.sdk.openadsdk.TTCustomController
      public String getDevOaid() {
        return OaidHelper.getInstance().getOaid(ApiConfigModel.this.appContext);
      }
    }).data(buildPersonalData(personalized).replace("\"", "\\\"")).build();
    MLog.d(TAG, "Init TTAdConfig\uff1a " + config.getData());
    return config;
  }

  public static void setPersonalizedAds(final boolean enabled) {
    // Returns early when the value is unchanged, so the SDKs are not updated again.
    if (personalizedAds == enabled) {
      return;
    }
    // TTAdSdk is updated only once its init has succeeded; before that, buildTtAdConfig picks up
    // the new flag at init time.
    if (TTAdSdk.isInitSuccess()) {
      TTAdSdk.updateAdConfig(new TTAdConfig.Builder().data(buildPersonalData(enabled).replace("\"", "\\\"")).build());
    }
    MimoSdk.setPersonalizedAdEnabled(enabled);
    Log.d("mimoPersonal", "mimo init\uff0cpersonalized = " + enabled);
    if (tencentInited) {
      TencentPersonalization.setPersonalizedEnabled(enabled);
      // The state is inverted: enabled true sends 0 and false sends 1.
      GlobalSetting.setPersonalizedState(!enabled ? 1 : 0);
      Log.d("mimoPersonal", "tencent init  personalizedAdEnabled = " + (!enabled ? 1 : 0));
    }
    // The static flag changes only after the SDKs have been told, and OneTrackManager and
    // PersonalizationUtils follow it.
    personalizedAds = enabled;
    OneTrackManager.enabled = enabled;
    PersonalizationUtils.setEnabled(ContextHolder.getContext(), personalizedAds);
  }

  // Builds the personalization entry passed as the Bytedance SDK's data field
  private static String buildPersonalData(boolean personalized) {
    // For true this returns [{"name":"personal_ads_type","value":1}]; if building the JSON throws,
    // it returns an empty string.
    try {
      JSONObject object = new JSONObject();
      object.put("name", "personal_ads_type");
      object.put("value", personalized ? 1 : 0);
      JSONArray array = new JSONArray();
      array.put(object);
      Log.d("mimoPersonal", "byteDance init  name = personal_ads_type  value = " + (personalized ? 1 : 0));
      return array.toString();
    } catch (Exception unused) {
      return "";
    }
  }
}
