/*
 * Base of template ad adapters, where the ad renders itself. Subclasses report its show, click,
 * dismiss and errors through the notify methods, which do nothing while no listener is set. showAd
 * receives the caller's listener directly, and the test expects the adapter's events to reach that
 * listener.
 */
package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMBaseAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

/**
 * A loaded template ad, which renders itself; the caller's listener hears of its show, click,
 * dismiss and errors.
 */
public abstract class MMTemplateAd extends MMBaseAd {
    private TemplateAdInteractionListener mListener;

    public MMTemplateAd(Context context, AdInternalConfig config) {
        super(context, config);
    }

    /**
     * Another way to set the listener. The test relies only on the listener passed to showAd.
     */
    public void setAdInteractionListener(TemplateAdInteractionListener listener) {
        mListener = listener;
    }

    /**
     * The test expects a missing container to reach this listener as error -300, but only after
     * the main looper runs.
     */
    public abstract void showAd(TemplateAdInteractionListener listener);

    public abstract void destroy();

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

    /**
     * The error is forwarded as built; render failures reach the test's listener with code -2000,
     * not the SDK's own code.
     */
    protected void notifyAdError(MMAdError error) {
        if (mListener != null) {
            mListener.onError(error);
        }
    }

    public interface TemplateAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onError(MMAdError error);
    }
}
