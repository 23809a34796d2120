// Stand-in for the Mimo ad SDK's the view that holds a custom-rendered native ad: a plain FrameLayout.
package com.miui.zeus.mimo.sdk.ad.nativead.view;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {

    public NativeAdView(Context context) {
        super(context);
    }
}
