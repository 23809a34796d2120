// Stand-in for the Mimo ad SDK's custom-rendered native ad. The ad service can't be had here: the
// ad keeps the view, binder and listeners it is handed, so that the ad network's part can be
// played by calling them.
package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.ad.nativead.NativeAdViewBinder;
import com.miui.zeus.mimo.sdk.ad.nativead.view.NativeAdView;

public class NativeCustomAd {
    private NativeAdView adView;
    private NativeAdViewBinder binder;
    private NativeCustomAdInteractionListener interactionListener;
    private NativeAd.NativeDownloadListener downloadListener;
    private boolean destroyed;

    public interface NativeCustomAdInteractionListener extends NativeAd.NativeAdInteractionListener {
    }

    public void registerAdView(NativeAdView adView, NativeAdViewBinder binder, NativeCustomAdInteractionListener listener) {
        this.adView = adView;
        this.binder = binder;
        this.interactionListener = listener;
    }

    public void setDownLoadListener(NativeAd.NativeDownloadListener listener) {
        this.downloadListener = listener;
    }

    public void destroy() {
        destroyed = true;
    }

    public NativeAdView getAdView() {
        return adView;
    }

    public NativeAdViewBinder getBinder() {
        return binder;
    }

    public NativeCustomAdInteractionListener getInteractionListener() {
        return interactionListener;
    }

    public NativeAd.NativeDownloadListener getDownloadListener() {
        return downloadListener;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
