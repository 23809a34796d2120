// Stand-in for the Mimo ad SDK's template ad. The ad service can't be had here: the ad keeps the
// container and listener that show is handed, so that the ad network's part can be played.
package com.miui.zeus.mimo.sdk;

import android.view.ViewGroup;

public class TemplateAd {
    private ViewGroup container;
    private TemplateAdInteractionListener listener;
    private boolean destroyed;

    public interface TemplateAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdDismissed();

        void onAdRenderFailed(int code, String message);
    }

    public void show(ViewGroup container, TemplateAdInteractionListener listener) {
        this.container = container;
        this.listener = listener;
    }

    public void destroy() {
        destroyed = true;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public TemplateAdInteractionListener getListener() {
        return listener;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
