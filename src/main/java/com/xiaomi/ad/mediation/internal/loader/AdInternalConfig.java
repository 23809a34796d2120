package com.xiaomi.ad.mediation.internal.loader;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * What the caller's ad load carries to the adapters: the ids that tracking reports, and where
 * each kind of ad is shown.
 */
public class AdInternalConfig {
    /**
     * Plain public fields; any left unset reach tracking as null.
     */
    public String triggerId;
    public String tagId;
    public String adPositionId;
    public String dcid;
    public String channelId;
    /**
     * Each kind of ad reads its own slot. Per the tests, a missing reward video activity gives
     * -2000, a missing template container gives -300, and a missing banner activity makes the
     * banner match its container.
     */
    private Activity bannerActivity;
    private Activity rewardVideoActivity;
    private ViewGroup templateContainer;

    public Activity getBannerActivity() {
        return bannerActivity;
    }

    public void setBannerActivity(Activity bannerActivity) {
        this.bannerActivity = bannerActivity;
    }

    public Activity getRewardVideoActivity() {
        return rewardVideoActivity;
    }

    public void setRewardVideoActivity(Activity rewardVideoActivity) {
        this.rewardVideoActivity = rewardVideoActivity;
    }

    public ViewGroup getTemplateContainer() {
        return templateContainer;
    }

    public void setTemplateContainer(ViewGroup templateContainer) {
        this.templateContainer = templateContainer;
    }
}
