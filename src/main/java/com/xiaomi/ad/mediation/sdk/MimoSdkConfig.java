/*
 * Holds compile-time build constants for this module: a release build type, debug and logging
 * switched off, a package name and a signature hash.
 */
package com.xiaomi.ad.mediation.sdk;

public final class MimoSdkConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final boolean ENABLE_LOG = false;
    public static final String PACKAGE_NAME = "com.xiaomi.ad.mediation.mimonew";
    public static final String SIGNATURE_HASH = "2feb351b7e64351fa3d31d5e43c960e9";
}
