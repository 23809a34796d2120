// Stand-in for the shared com.xiaomi.ad.common library's time constants, in milliseconds.
package com.xiaomi.ad.common.util;

public class TimeConstants {
    public static final int ONE_SECOND = 1000;
}
