// Stand-in for the shared com.xiaomi.ad.common library's file reading and writing, in UTF-8.
package com.xiaomi.ad.common.io;

import com.xiaomi.ad.common.util.MLog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class IoUtils {
    private static final String TAG = "IoUtils";

    /**
     * Gives null when the file can't be read.
     */
    public static String readString(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            MLog.e(TAG, "read " + file + " failed", e);
            return null;
        }
    }

    public static void writeString(String content, File file) {
        try {
            Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            MLog.e(TAG, "write " + file + " failed", e);
        }
    }
}
