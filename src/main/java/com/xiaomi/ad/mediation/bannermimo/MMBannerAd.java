/*
 * Base of banner adapters: show keeps the caller's listener, and subclasses call the notify
 * methods to pass on the banner's show, click and dismiss. Each notify does nothing until a
 * listener is set, so earlier events are dropped. A later show replaces the listener.
 */
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMBaseAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.track.DspLoadAction;

/**
 * A loaded banner ad; show hands it the caller's listener, which hears of its show, click and
 * dismiss.
 */
public abstract class MMBannerAd extends MMBaseAd {
    private AdBannerActionListener mListener;

    public MMBannerAd(Context context, AdInternalConfig config) {
        super(context, config);
    }

    /**
     * Here it only stores the listener; passing null turns later notifications off.
     */
    public void show(AdBannerActionListener listener) {
        mListener = listener;
    }

    protected void notifyAdShow() {
        if (mListener != null) {
            mListener.onAdShow();
        }
    }

    protected void notifyAdClicked() {
        if (mListener != null) {
            mListener.onAdClicked();
        }
    }

    protected void notifyAdDismissed() {
        if (mListener != null) {
            mListener.onAdDismissed();
        }
    }

    public abstract void destroy();

    public abstract DspLoadAction.DspAd generateTrackAd();

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }
}
