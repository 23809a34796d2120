// Stand-in for the shared com.xiaomi.ad.common library's background thread pool.
package com.xiaomi.ad.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {
    public static final ExecutorService executor = Executors.newCachedThreadPool();
}
