// Stand-in for the Mimo ad SDK's the view of an app ad's six elements (name, version, developer, privacy, permissions, introduction): a plain FrameLayout.
package com.miui.zeus.mimo.sdk.ad.nativead.view;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeSixElementsView extends FrameLayout {

    public NativeSixElementsView(Context context) {
        super(context);
    }
}
