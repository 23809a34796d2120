// Stand-in for the shared com.xiaomi.ad.common library's OAID reader. The device's OAID service is
// not here, so the OAID is empty, as on a device without one.
package com.xiaomi.ad.common.device;

import android.content.Context;

public class OaidHelper {
    private static final OaidHelper instance = new OaidHelper();

    public static OaidHelper getInstance() {
        return instance;
    }

    public String getOaid(Context context) {
        return "";
    }
}
