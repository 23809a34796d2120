/*
 * Adapts a loaded mimo TemplateAd, which renders into a container view, to the mediation layer's
 * template ad type. showAd stores the caller's listener and then shows the ad in the container
 * taken from the AdInternalConfig. The show, click and dismiss callbacks are relayed straight to
 * the matching base-class notify calls. Two errors, a missing container and a render failure, are
 * posted to ExecutorUtils.callbackExecutor instead of being reported on the calling thread.
 * destroy releases the wrapped ad, and every method first lets PatchProxy handle the call.
 */
package com.xiaomi.ad.mediation.sdk;

import android.content.Context;

import com.miui.zeus.mimo.sdk.TemplateAd;
import com.xiaomi.ad.common.util.ExecutorUtils;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.template.MMTemplateAd;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class MimoTemplateAd extends MMTemplateAd {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = MimoTemplateAd.class.getSimpleName();

    /**
     * Loaded ad from the constructor; when it is null, showAd only stores the listener and destroy
     * does nothing.
     */
    private TemplateAd templateAd;

    public MimoTemplateAd(TemplateAd templateAd, Context context, AdInternalConfig config) {
        super(context, config);
        this.templateAd = templateAd;
    }

    @Override
    public void showAd(TemplateAdInteractionListener templateAdInteractionListener) {
        if (PatchProxy.proxy(new Object[]{templateAdInteractionListener}, this, changeQuickRedirect, false, 826, new Class[]{TemplateAdInteractionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener is stored before the null checks, so it is already in place when a missing
        // container leads to an error report.
        setAdInteractionListener(templateAdInteractionListener);
        if (templateAd != null) {
            // Without a container there is nothing to render into. Error -300 is delivered later
            // on the callback executor, while showAd itself returns at once.
            if (mConfig.getTemplateContainer() == null) {
                ExecutorUtils.callbackExecutor.execute(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 828, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        MLog.w(MimoTemplateAd.TAG, "TemplateContainer is null");
                        notifyAdError(new MMAdError(-300, null, "TemplateContainer is null"));
                    }
                });
                return;
            }
            // These callbacks only log and notify; unlike the render-failure path, they run their
            // notifications directly, and none of them records a tracking event.
            templateAd.show(mConfig.getTemplateContainer(), new TemplateAd.TemplateAdInteractionListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onAdShow() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 829, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    MLog.d(MimoTemplateAd.TAG, "onAdShow");
                    MimoTemplateAd.this.notifyAdShow();
                }

                public void onAdClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 830, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    MLog.d(MimoTemplateAd.TAG, "onAdClick");
                    MimoTemplateAd.this.notifyAdClicked();
                }

                public void onAdDismissed() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 831, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    MLog.d(MimoTemplateAd.TAG, "onAdDismissed");
                    MimoTemplateAd.this.notifyAdDismissed();
                }

                // The mimo code and message are replaced by -2000 and the fixed text
                // "AdRenderFailed", and the report is moved onto the callback executor.
                public void onAdRenderFailed(int errorCode, String errorMessage) {
                    if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMessage}, this, changeQuickRedirect, false, 832, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    ExecutorUtils.callbackExecutor.execute(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 833, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            MLog.w(MimoTemplateAd.TAG, "AdRenderFailed");
                            notifyAdError(new MMAdError(-2000, null, "AdRenderFailed"));
                        }
                    });
                }
            });
        }
    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 827, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Logging and destruction happen only when an ad was supplied.
        if (templateAd != null) {
            MLog.d(TAG, "destroy() called");
            templateAd.destroy();
        }
    }

    @Override
    public String getDspName() {
        return "mimo";
    }
}
