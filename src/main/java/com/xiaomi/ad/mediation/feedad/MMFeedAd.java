/*
 * Base of feed (native) ad adapters: subclasses supply the ad's material, app and video data
 * through the abstract getters and report its events through the notify methods. registerView here
 * keeps only the interaction and video listeners; it does not store the container, views, click
 * lists or layout params it receives. destroy drops both listeners, so events before registerView
 * or after destroy reach no one. Each interaction callback passes this ad, so one listener can
 * serve several ads.
 */
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.MMBaseAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import java.util.List;

/**
 * A loaded feed (native) ad: its data, and the caller's views bound to it by registerView, whose
 * listeners hear of the ad's events.
 */
public abstract class MMFeedAd extends MMBaseAd {
    /**
     * Set by registerView and cleared by destroy. It can be null, which is why every notify method
     * checks it first.
     */
    protected FeedAdInteractionListener mInteractionListener;
    /**
     * No notify method in this class uses it, so subclasses that report video events read it
     * directly and have to check it for null.
     */
    protected FeedAdVideoListener mVideoListener;

    public MMFeedAd(Context context, AdInternalConfig config) {
        super(context, config);
    }

    /**
     * A second call replaces both listeners, and null listeners silence the matching events.
     */
    public void registerView(Context context, ViewGroup adIconContainer, View renderView, List<View> adMarkViews, List<View> clickViews, FrameLayout.LayoutParams adMarkLayoutParams, FeedAdInteractionListener listener, FeedAdVideoListener videoListener) {
        mInteractionListener = listener;
        mVideoListener = videoListener;
    }

    /**
     * Clears only the listeners; a later registerView makes notifications reach a listener again.
     */
    public void destroy() {
        mInteractionListener = null;
        mVideoListener = null;
    }

    protected void notifyAdClicked() {
        if (mInteractionListener != null) {
            mInteractionListener.onAdClicked(this);
        }
    }

    protected void notifyAdShown() {
        if (mInteractionListener != null) {
            mInteractionListener.onAdShown(this);
        }
    }

    protected void notifyAdClosed() {
        if (mInteractionListener != null) {
            mInteractionListener.onAdClosed(this);
        }
    }

    /**
     * The error is passed on exactly as the subclass built it, including its DSP code.
     */
    protected void notifyAdError(MMAdError error) {
        if (mInteractionListener != null) {
            mInteractionListener.onError(this, error);
        }
    }

    /**
     * The percentage is forwarded unchecked; this class enforces no range.
     */
    protected void notifyDownloadProgress(int percentage) {
        if (mInteractionListener != null) {
            mInteractionListener.onDownloadProgress(this, percentage);
        }
    }

    protected void notifyDownloadFinished() {
        if (mInteractionListener != null) {
            mInteractionListener.onDownloadFinished(this);
        }
    }

    protected void notifyInstalled() {
        if (mInteractionListener != null) {
            mInteractionListener.onInstalled(this);
        }
    }

    /**
     * Returns the DSP's own ad object typed as Object, so a caller must know the DSP before
     * casting it.
     */
    public abstract Object getNativeAdData();

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract int getAdStyle();

    public abstract int getMaterialWidth();

    public abstract int getMaterialHeight();

    public abstract String getAssetOrientation();

    public abstract String getBrand();

    public abstract String getAppName();

    public abstract String getAppVersion();

    public abstract String getDeveloperName();

    public abstract String getPrivacyUrl();

    public abstract String getPermissionUrl();

    public abstract String getIntroductionUrl();

    public abstract MMAdImage getIcon();

    public abstract int getMaterialType();

    public abstract boolean isValid();

    public abstract String getVideoUrl();

    public abstract List<MMAdImage> getImageList();

    public abstract Bitmap getAdLogo();

    public abstract int getPatternType();

    public abstract int getInteractionType();

    public abstract String getPackageName();

    public abstract String getVideoCoverImage();

    public abstract long getVideoDuration();

    public abstract View getVideoView(Context context);

    public abstract void resume();

    public abstract String getCTAText();

    public interface FeedAdInteractionListener {
        void onAdClicked(MMFeedAd ad);

        void onAdShown(MMFeedAd ad);

        void onAdClosed(MMFeedAd ad);

        void onError(MMFeedAd ad, MMAdError error);

        void onDownloadProgress(MMFeedAd ad, int percentage);

        void onDownloadFinished(MMFeedAd ad);

        void onInstalled(MMFeedAd ad);
    }

    /**
     * Its callbacks carry no ad argument, so a listener shared across ads cannot tell which ad
     * fired.
     */
    public interface FeedAdVideoListener {
        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();

        void onVideoError(MMAdError error);

        void onProgressUpdate(long current, long duration);

        void onVolumeChanged(boolean isSilent);
    }
}
