package com.xiaomi.ad.mediation.sdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.xiaomi.ad.mediation.tencent";
  public static final String BUILD_TYPE = "release";
}
