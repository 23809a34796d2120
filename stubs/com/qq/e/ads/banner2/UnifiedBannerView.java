// Stand-in for the Tencent ad SDK's banner view. The ad service can't be had here: the view holds
// no ad and counts its destroy calls.
package com.qq.e.ads.banner2;

import android.content.Context;
import android.widget.FrameLayout;

public class UnifiedBannerView extends FrameLayout {
    private int destroyCount;

    public UnifiedBannerView(Context context) {
        super(context);
    }

    public void destroy() {
        destroyCount++;
    }

    public int getDestroyCount() {
        return destroyCount;
    }
}
