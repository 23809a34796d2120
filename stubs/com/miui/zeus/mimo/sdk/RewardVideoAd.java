// Stand-in for the Mimo ad SDK's reward video ad. The ad service can't be had here: the ad keeps
// the activity and listener that showAd is handed, so that the ad network's part can be played.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;

public class RewardVideoAd {
    private Activity activity;
    private RewardVideoInteractionListener listener;
    private boolean recycled;

    public interface RewardVideoInteractionListener {
        void onAdPresent();

        void onAdClick();

        void onAdDismissed();

        void onAdFailed(String message);

        void onVideoStart();

        void onVideoPause();

        void onVideoSkip();

        void onVideoComplete();

        void onPicAdEnd();

        void onReward();
    }

    public void showAd(Activity activity, RewardVideoInteractionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void recycle() {
        recycled = true;
    }

    public Activity getActivity() {
        return activity;
    }

    public RewardVideoInteractionListener getListener() {
        return listener;
    }

    public boolean isRecycled() {
        return recycled;
    }
}
