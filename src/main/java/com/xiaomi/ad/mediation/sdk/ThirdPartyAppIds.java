/*
 * Stores the app id each third-party SDK was started with. Each id is one string in a private
 * SharedPreferences file, under "bytedance" or "tencent", opened through the context ContextHolder
 * gives.
 */
package com.xiaomi.ad.mediation.sdk;

import android.content.Context;

import com.xiaomi.ad.common.util.ContextHolder;

/**
 * Persists the app ids that the third-party SDKs were started with.
 */
public class ThirdPartyAppIds {
  private static final String PREFS_NAME = "mi_mediation_third_party_app_ids";
  private static final ThirdPartyAppIds instance = new ThirdPartyAppIds();

  public static ThirdPartyAppIds getInstance() {
    return instance;
  }

  /**
   * Static, while the Tencent save is an instance method reached through getInstance; both write
   * the same file.
   */
  public static void saveBytedanceAppId(String appId) {
    save("bytedance", appId);
  }

  public void saveTencentAppId(String appId) {
    save("tencent", appId);
  }

  private static void save(String key, String appId) {
    // apply updates the in-memory preferences at once and writes to disk in the background.
    ContextHolder.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, appId).apply();
  }
}
