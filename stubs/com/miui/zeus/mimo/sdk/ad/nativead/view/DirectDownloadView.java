// Stand-in for the Mimo ad SDK's the direct-download button of a native ad: a plain FrameLayout.
package com.miui.zeus.mimo.sdk.ad.nativead.view;

import android.content.Context;
import android.widget.FrameLayout;

public class DirectDownloadView extends FrameLayout {

    public DirectDownloadView(Context context) {
        super(context);
    }
}
