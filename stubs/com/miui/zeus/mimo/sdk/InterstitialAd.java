// Stand-in for the Mimo ad SDK's interstitial ad. The ad service can't be had here: the ad keeps
// the activity and listener that show is handed, so that the ad network's part can be played.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;

public class InterstitialAd {
    private Activity activity;
    private InterstitialAdInteractionListener listener;
    private boolean destroyed;

    public interface InterstitialAdInteractionListener {
        void onAdClick();

        void onAdShow();

        void onAdClosed();

        void onRenderFail(int code, String message);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoEnd();
    }

    /**
     * This only stores its arguments; the Mimo SDK displays the ad.
     */
    public void show(Activity activity, InterstitialAdInteractionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void destroy() {
        destroyed = true;
    }

    public Activity getActivity() {
        return activity;
    }

    public InterstitialAdInteractionListener getListener() {
        return listener;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
