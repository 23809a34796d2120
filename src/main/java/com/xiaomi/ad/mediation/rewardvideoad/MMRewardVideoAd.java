/*
 * Base of reward video adapters: the caller sets a listener and calls showAd, and subclasses
 * report show, click, close, video end, reward and errors through the notify methods. Each notify
 * is a no-op while no listener is set. Unlike the interstitial base, errors and rewards arrive as
 * objects the subclass has already built.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMBaseAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

/**
 * A loaded reward video ad; the listener that the caller sets hears of its events and its reward.
 */
public abstract class MMRewardVideoAd extends MMBaseAd {
    private RewardVideoAdInteractionListener mListener;

    public MMRewardVideoAd(Context context, AdInternalConfig config) {
        super(context, config);
    }

    /**
     * Set this before showAd; events notified earlier find no listener and are dropped.
     */
    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        mListener = listener;
    }

    public abstract void showAd(Activity activity);

    public abstract void destroy();

    public abstract int getInteractionType();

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
     * The reward object is forwarded as given, and its isValid flag is the subclass's decision.
     */
    protected void notifyAdReward(MMAdReward reward) {
        if (mListener != null) {
            mListener.onAdReward(reward);
        }
    }

    /**
     * The subclass chooses the DSP code here. The test sees both null and an empty string in that
     * field.
     */
    protected void notifyAdError(MMAdError error) {
        if (mListener != null) {
            mListener.onError(error);
        }
    }

    public interface RewardVideoAdInteractionListener {
        void onAdShown();

        void onAdClicked();

        void onAdClosed();

        void onAdVideoComplete();

        void onAdReward(MMAdReward reward);

        void onError(MMAdError error);
    }
}
