/*
 * Adapts a loaded mimo RewardVideoAd to the mediation layer's reward video type. showAd plays the
 * ad on the activity held by the AdInternalConfig rather than on its activity argument. It also
 * installs a listener that maps each mimo callback to base-class notify calls and tracking events,
 * including the reward grant. destroy recycles the wrapped ad. Every method first gives PatchProxy
 * a chance to handle the call and returns early when PatchProxy reports it as supported.
 */
package com.xiaomi.ad.mediation.sdk;

import android.app.Activity;
import android.content.Context;

import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class MimoRewardVideoAd extends MMRewardVideoAd {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = MimoRewardVideoAd.class.getSimpleName();

    /**
     * Loaded ad from the constructor; when it is null, showAd and destroy do nothing.
     */
    private RewardVideoAd rewardVideoAd;

    public MimoRewardVideoAd(RewardVideoAd rewardVideoAd, Context context, AdInternalConfig config) {
        super(context, config);
        this.rewardVideoAd = rewardVideoAd;
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public void showAd(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 799, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (rewardVideoAd != null) {
            // The config's reward video activity must be set before showAd is called. If it is
            // null, error -2000 is reported and nothing plays. The activity argument is not read
            // in this path.
            if (mConfig.getRewardVideoActivity() == null) {
                notifyAdError(new MMAdError(-2000, "", "mConfig.getRewardVideoActivity() is null"));
                return;
            }
            rewardVideoAd.showAd(mConfig.getRewardVideoActivity(), new RewardVideoAd.RewardVideoInteractionListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onVideoStart() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 821, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    trackInteraction("VIDEO_START");
                }

                // Pauses are neither notified nor tracked.
                @Override
                public void onVideoPause() {
                }

                @Override
                public void onAdPresent() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 817, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    notifyAdShown();
                    trackInteraction("VIEW");
                }

                @Override
                public void onAdClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 818, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    notifyAdClicked();
                    trackInteraction("CLICK");
                }

                @Override
                public void onAdDismissed() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 819, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    notifyAdClosed();
                    trackInteraction("CLOSE");
                }

                // Reports an error with the fixed code -2000, built without the mimo message, and
                // tracks the failure as a VIDEO_FAIL interaction rather than through an error
                // action.
                @Override
                public void onAdFailed(String errorMessage) {
                    if (PatchProxy.proxy(new Object[]{errorMessage}, this, changeQuickRedirect, false, 820, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    notifyAdError(new MMAdError(-2000));
                    trackInteraction("VIDEO_FAIL");
                }

                // A skip is only tracked; listeners get no notification and no completion is
                // reported.
                @Override
                public void onVideoSkip() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 822, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    trackInteraction("SKIP");
                }

                @Override
                public void onVideoComplete() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 823, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    notifyAdVideoComplete();
                    trackInteraction("VIDEO_FINISH");
                }

                // The end of a picture ad is handled like the end of a video, so both ad kinds
                // reach notifyAdVideoComplete and VIDEO_FINISH tracking.
                @Override
                public void onPicAdEnd() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 824, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    MLog.i(MimoRewardVideoAd.TAG, "onPicAdEnd");
                    notifyAdVideoComplete();
                    trackInteraction("VIDEO_FINISH");
                }

                // Grants the reward with an MMAdReward built from true, then tracks REWARDED_CALL.
                // This is the only callback that notifies a reward.
                @Override
                public void onReward() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 825, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    MLog.i(MimoRewardVideoAd.TAG, "onReward");
                    notifyAdReward(new MMAdReward(true));
                    trackInteraction("REWARDED_CALL");
                }
            });
        }
    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 800, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Logging and recycling happen only when an ad was supplied; recycle hands the mimo ad's
        // resources back.
        if (rewardVideoAd != null) {
            MLog.d(TAG, "destroy() called");
            rewardVideoAd.recycle();
        }
    }

    @Override
    public String getDspName() {
        return "mimo";
    }
}
