/*
 * Callback the config model fires when a config or SDK step finishes.
 */
package com.xiaomi.ad.mediation.sdk;

public interface ConfigCallback {
  void onComplete();
}
