// Stand-in for the shared com.xiaomi.ad.common library's file helper: files under the app's files dir.
package com.xiaomi.ad.common.util;

import android.content.Context;

import java.io.File;

public class FileUtils {

    public static File getFile(Context context, String dir, String name) {
        File folder = new File(context.getFilesDir(), dir);
        folder.mkdirs();
        return new File(folder, name);
    }
}
