/*
 * Wraps a UnifiedBannerView banner from the Tencent ad SDK as an MMBannerAd for the mediation
 * layer. The host must call setContainer before show, because show attaches the banner view only
 * when a container is set. When the config supplies an activity, the banner is sized to the screen
 * width at a 6.4 to 1 ratio; otherwise it fills the container. The report methods forward banner
 * events to the base class notifiers, and destroy detaches and releases the view.
 */
package com.xiaomi.ad.mediation.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.track.DspLoadAction;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class TencentBannerAd extends MMBannerAd {
    public static ChangeQuickRedirect changeQuickRedirect;
    private UnifiedBannerView bannerView;
    private ViewGroup container;
    private Activity activity;

    public TencentBannerAd(Context context, UnifiedBannerView ad, AdInternalConfig adInternalConfig) {
        super(context, adInternalConfig);
        bannerView = ad;
        // Read once here; when it is null, show falls back to MATCH_PARENT sizing.
        activity = adInternalConfig.getBannerActivity();
    }

    @Override
    public void show(AdBannerActionListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 1071,
                new Class[]{AdBannerActionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base show runs first with the listener, before the view is added.
        super.show(listener);
        if (container != null) {
            if (activity != null) {
                container.addView(bannerView, createLayoutParams(activity));
            } else {
                container.addView(bannerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    private FrameLayout.LayoutParams createLayoutParams(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false,
                1072, new Class[]{Activity.class}, FrameLayout.LayoutParams.class);
        if (proxy.isSupported) {
            return (FrameLayout.LayoutParams) proxy.result;
        }
        Point p = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(p);
        // Height is the width divided by 6.4 and rounded: a width of 1080 gives 168.75, which
        // rounds to 169.
        return new FrameLayout.LayoutParams(p.x, Math.round(p.x / 6.4f));
    }

    public void reportShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1073,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Forwards to the notifier inherited from MMBannerAd; the click and dismiss methods below
        // do the same.
        notifyAdShow();
    }

    public void reportClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1074, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        notifyAdClicked();
    }

    public void reportDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1075, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        notifyAdDismissed();
    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1076, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (container != null) {
            // Only the banner is taken out; the host's other views in the container stay.
            container.removeView(bannerView);
        }

        // Nulling the field makes a second destroy skip bannerView.destroy.
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
    }

    /**
     * Must be called before show; setting it afterwards does not attach the banner.
     */
    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    @Override
    public String getDspName() {
        return TencentConstants.DSP_NAME;
    }

    @Override
    public DspLoadAction.DspAd generateTrackAd() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1077, new Class[0], DspLoadAction.DspAd.class);
        if (proxy.isSupported) {
            return (DspLoadAction.DspAd) proxy.result;
        }
        // Returns a new DspAd on each call, with no fields filled in.
        return new DspLoadAction.DspAd();
    }
}
