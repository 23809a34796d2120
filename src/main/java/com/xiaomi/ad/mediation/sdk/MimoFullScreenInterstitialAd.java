/*
 * Adapts a loaded mimo InterstitialAd to the mediation layer's full-screen interstitial type. The
 * constructor keeps the loaded ad. showAd hands that ad an activity and a listener, and the
 * listener turns each mimo callback into a base-class notify call followed by a tracking event.
 * onDestroy releases the ad. Each method first offers its call to PatchProxy and returns early
 * when PatchProxy reports the call as supported, so the method's own body runs only otherwise.
 */
package com.xiaomi.ad.mediation.sdk;

import android.app.Activity;
import android.content.Context;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.track.DspLoadAction;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class MimoFullScreenInterstitialAd extends MMFullScreenInterstitialAd {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = MimoFullScreenInterstitialAd.class.getSimpleName();

    /**
     * Loaded ad supplied by the constructor; when it is null, showAd and onDestroy do nothing.
     */
    private InterstitialAd interstitialAd;

    public MimoFullScreenInterstitialAd(Context context, InterstitialAd interstitialAd, AdInternalConfig config) {
        super(context, config);
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 780, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public void showAd(Activity activity) {
        // When PatchProxy reports the call as supported, everything below is skipped, including
        // the activity check and the listener setup.
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 781, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (interstitialAd != null) {
            // A null activity is reported through notifyAdError with code -2000 instead of being
            // passed to mimo, and nothing is shown.
            if (activity == null) {
                notifyAdError(-2000, "showAd activity is null");
                return;
            }
            // Every callback that reacts notifies the base class first and then records a tracking
            // event under a fixed name, so listeners hear of an event before it is tracked.
            interstitialAd.show(activity, new InterstitialAd.InterstitialAdInteractionListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onVideoStart() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 797, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    trackInteraction("VIDEO_START");
                }

                // Pause and resume are neither notified nor tracked.
                public void onVideoPause() {
                }

                public void onVideoResume() {
                }

                // The end of the video counts as completion: notifyAdVideoComplete runs, then
                // VIDEO_FINISH is tracked.
                public void onVideoEnd() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 798, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    notifyAdVideoComplete();
                    trackInteraction("VIDEO_FINISH");
                }

                public void onAdShow() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 794, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    notifyAdShown();
                    trackInteraction("VIEW");
                }

                public void onAdClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 793, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    notifyAdClicked();
                    trackInteraction("CLICK");
                }

                public void onAdClosed() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 795, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    notifyAdClosed();
                    trackInteraction("CLOSE");
                }

                // A render failure is forwarded with mimo's own code and message, and it is also
                // recorded as an error action named RENDER_FAIL with the same values.
                public void onRenderFail(int errorCode, String errorMessage) {
                    if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMessage}, this, changeQuickRedirect, false, 796, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    notifyAdError(errorCode, errorMessage);
                    trackErrorAction("RENDER_FAIL", errorCode, errorMessage);
                }
            });
        }
    }

    @Override
    public String getDspName() {
        return "mimo";
    }

    @Override
    public DspLoadAction.DspAd generateTrackAd() {
        // Returns the patched result when PatchProxy supports the call; otherwise each call builds
        // a new DspAd with default contents.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 779, new Class[0], DspLoadAction.DspAd.class);
        if (result.isSupported) {
            return (DspLoadAction.DspAd) result.result;
        }
        return new DspLoadAction.DspAd();
    }
}
