/*
 * Base of full-screen interstitial adapters: the caller sets a listener and calls showAd, and
 * subclasses turn their SDK's callbacks into the notify methods. Each notify is dropped while no
 * listener is set. Errors are built here from a code and a message with no DSP code. For example,
 * a render failure with code 7 reaches the listener as "error 7 null bad template" in the test.
 */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMBaseAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.track.DspLoadAction;

/**
 * A loaded full-screen interstitial ad; the listener that the caller sets hears of its events.
 */
public abstract class MMFullScreenInterstitialAd extends MMBaseAd {
    private FullScreenInterstitialAdInteractionListener mListener;

    public MMFullScreenInterstitialAd(Context context, AdInternalConfig config) {
        super(context, config);
    }

    /**
     * Set this before showAd; any notify that runs earlier finds no listener and is lost.
     */
    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        mListener = listener;
    }

    public abstract void showAd(Activity activity);

    public abstract void onDestroy();

    public abstract int getInteractionType();

    public abstract DspLoadAction.DspAd generateTrackAd();

    protected void notifyAdShown() {
        if (mListener != null) {
            mListener.onAdShown();
        }
    }

    protected void notifyAdClicked() {
        if (mListener != null) {
            mListener.onAdClicked();
        }
    }

    protected void notifyAdClosed() {
        if (mListener != null) {
            mListener.onAdClosed();
        }
    }

    protected void notifyAdVideoComplete() {
        if (mListener != null) {
            mListener.onAdVideoComplete();
        }
    }

    /**
     * Wraps the code and message with a null dspErrorCode, so the DSP's own code never reaches the
     * caller from this path.
     */
    protected void notifyAdError(int code, String message) {
        if (mListener != null) {
            mListener.onError(new MMAdError(code, null, message));
        }
    }

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown();

        void onAdClicked();

        void onAdClosed();

        void onAdVideoComplete();

        void onError(MMAdError error);
    }
}
