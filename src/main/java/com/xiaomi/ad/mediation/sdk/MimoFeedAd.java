/*
 * Adapts one loaded native custom ad, an SDK ad object plus its NativeAdData, to the mediation
 * layer's MMFeedAd contract. Most getters read a single field from adData. registerView picks
 * views by fixed position from the caller's clickViews list and builds a view binder chosen by ad
 * style and material type. It then places renderView in the container and registers it with the
 * SDK ad. After that, the anonymous adInteractionListener, the video listener and downloadListener
 * turn SDK callbacks into the base class's notify and trackInteraction calls, so those events
 * reach the caller only once registerView has run.
 */
package com.xiaomi.ad.mediation.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;
import com.miui.zeus.mimo.sdk.NativeCustomAd;
import com.miui.zeus.mimo.sdk.ad.nativead.NativeAdViewBinder;
import com.miui.zeus.mimo.sdk.ad.nativead.view.DirectDownloadView;
import com.miui.zeus.mimo.sdk.ad.nativead.view.NativeAdView;
import com.miui.zeus.mimo.sdk.ad.nativead.view.NativeSixElementsView;
import com.miui.zeus.mimo.sdk.ad.nativead.view.NativeVideoView;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Also implements the SDK's NativeAdInteractionListener directly, but its own close and
 * render-fail callbacks do nothing. Events from the view registered in registerView arrive through
 * adInteractionListener instead.
 */
public class MimoFeedAd extends MMFeedAd implements NativeAd.NativeAdInteractionListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Ad style codes compared with adData.getAdStyle(); registerView also handles style 214 as a
     * literal, and getPatternType maps these three to pattern numbers.
     */
    private static final int STYLE_ONE = 211;
    private static final int STYLE_TWO = 212;
    private static final int STYLE_THREE = 213;
    private static final String LOG_TAG = MimoFeedAd.class.getSimpleName();


    /**
     * The SDK ad object that receives the view registration and download listener, and that
     * destroy releases; it is used without null checks, so it must be non-null.
     */
    private NativeCustomAd nativeCustomAd;
    /**
     * Source of every value the getters return and of the style and material type that choose the
     * registerView branch; like nativeCustomAd, it is never checked for null.
     */
    private NativeAdData adData;
    private NativeVideoView videoView;
    /**
     * Listener passed to nativeCustomAd.registerAdView in every binding branch, so it carries
     * click, show, close and render-failure events for views bound by registerView.
     */
    private final NativeCustomAd.NativeCustomAdInteractionListener adInteractionListener = new NativeCustomAd.NativeCustomAdInteractionListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onAdClick() {
            // When PatchProxy reports isSupported, the call has been handled elsewhere and the
            // body is skipped; otherwise the click is logged and forwarded.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 771, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            Log.d(LOG_TAG, "onAdClick");
            notifyAdClicked();
        }

        @Override
        public void onAdShow() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 772, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            Log.d(LOG_TAG, "onAdShow");
            notifyAdShown();
        }

        @Override
        public void onAdClosed() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 773, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            Log.d(LOG_TAG, "onAdClosed");
            // The field is cleared before the close is reported, so handlers of the close event
            // see no retained video view.
            videoView = null;
            notifyAdClosed();
        }

        @Override
        public void onRenderFail(int errorCode, String errorMessage) {
            if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMessage}, this, changeQuickRedirect, false, 774, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            Log.d(LOG_TAG, "onRenderFail===" + errorCode + "===" + errorMessage);
            // Uses the same code -800 as registerView's exception path; the SDK's integer code is
            // kept as the string detail, for example 3 becomes "3".
            notifyAdError(new MMAdError(-800, String.valueOf(errorCode), errorMessage));
        }
    };

    /**
     * Only stores its arguments; nothing is bound or registered until registerView is called.
     */
    public MimoFeedAd(Context context, NativeCustomAd nativeCustomAd, NativeAdData adData, AdInternalConfig config) {
        super(context, config);
        this.nativeCustomAd = nativeCustomAd;
        this.adData = adData;

    }

    /**
     * Returns the raw SDK data object for callers that need fields this adapter does not expose.
     */
    @Override
    public Object getNativeAdData() {
        return adData;
    }

    /**
     * clickViews is a positional contract: 0 close view, 1 ad-logo TextView, 2 title TextView, 3
     * DirectDownloadView, 4 NativeSixElementsView, 5 image, video or app-name view, and from 6
     * onward extra ImageViews for style 213. renderView must be a NativeAdView.
     */
    @Override
    public void registerView(Context context, ViewGroup adIconContainer, View renderView, List<View> adMarkViews, List<View> clickViews, FrameLayout.LayoutParams adMarkLayoutParams, MMFeedAd.FeedAdInteractionListener listener, MMFeedAd.FeedAdVideoListener videoListener) {
        if (PatchProxy.proxy(new Object[]{context, adIconContainer, renderView, adMarkViews, clickViews, adMarkLayoutParams, listener, videoListener}, this, changeQuickRedirect, false, 726, new Class[]{Context.class, ViewGroup.class, View.class, List.class, List.class, FrameLayout.LayoutParams.class, MMFeedAd.FeedAdInteractionListener.class, MMFeedAd.FeedAdVideoListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class handles its share of registration first; the listener is then stored in
        // the base field that notify calls use.
        super.registerView(context, adIconContainer, renderView, adMarkViews, clickViews, adMarkLayoutParams, listener, videoListener);
        mInteractionListener = listener;
        try {
            Log.d(LOG_TAG, "MiMoFeedCustomAd registerView");
            // A null or empty list returns silently: no binding, no error and no download
            // listener.
            if (clickViews != null && !clickViews.isEmpty()) {
                // Lists shorter than six views also fall through without any binding or error
                // report, because index 5 is needed by every branch.
                if (clickViews.size() >= 6) {
                    // Local variable that shadows the field; it is set only in the video branches,
                    // so the video listener below is attached only for video layouts.
                    NativeVideoView videoView = null;
                    // Material types 1 and 2 expect an ImageView at index 5, and type 3 expects a
                    // NativeVideoView there. A view of the wrong type throws ClassCastException,
                    // which the catch at the end reports as an error.
                    if (adData.getAdStyle() == STYLE_ONE && (adData.getMaterialType() == 1 || adData.getMaterialType() == 2)) {
                        NativeAdViewBinder mNativeAdViewBinder = new NativeAdViewBinder.Builder()
                                .setCloseView(clickViews.get(0))
                                .setAdLogoView((TextView) clickViews.get(1))
                                .setTitleView((TextView) clickViews.get(2))
                                .setDirectDownloadView((DirectDownloadView) clickViews.get(3))
                                .setSixElementsView((NativeSixElementsView) clickViews.get(4))
                                .setImageView((ImageView) clickViews.get(5))
                                .build();
                        // Clearing the container first means a repeated registerView does not
                        // stack render views. renderView must have no parent, or addView throws,
                        // and that exception is then reported as a render failure.
                        adIconContainer.removeAllViews();
                        FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        adIconContainer.addView(renderView, lParams);
                        // The cast requires renderView to be a NativeAdView; any other view throws
                        // ClassCastException and ends in the catch below.
                        nativeCustomAd.registerAdView((NativeAdView) renderView, mNativeAdViewBinder, adInteractionListener);
                    } else if (adData.getAdStyle() == STYLE_ONE && adData.getMaterialType() == 3) {
                        videoView = (NativeVideoView) clickViews.get(5);
                        NativeAdViewBinder mNativeAdViewBinder = new NativeAdViewBinder.Builder()
                                .setCloseView(clickViews.get(0))
                                .setAdLogoView((TextView) clickViews.get(1))
                                .setTitleView((TextView) clickViews.get(2))
                                .setDirectDownloadView((DirectDownloadView) clickViews.get(3))
                                .setSixElementsView((NativeSixElementsView) clickViews.get(4))
                                .setVideoView(videoView)
                                .build();
                        adIconContainer.removeAllViews();
                        FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        adIconContainer.addView(renderView, lParams);
                        nativeCustomAd.registerAdView((NativeAdView) renderView, mNativeAdViewBinder, adInteractionListener);
                    } else if (adData.getAdStyle() == STYLE_TWO && adData.getMaterialType() == 3) {
                        videoView = (NativeVideoView) clickViews.get(5);
                        NativeAdViewBinder mNativeAdViewBinder = new NativeAdViewBinder.Builder()
                                .setCloseView(clickViews.get(0))
                                .setAdLogoView((TextView) clickViews.get(1))
                                .setTitleView((TextView) clickViews.get(2))
                                .setDirectDownloadView((DirectDownloadView) clickViews.get(3))
                                .setSixElementsView((NativeSixElementsView) clickViews.get(4))
                                .setVideoView(videoView)
                                .build();
                        adIconContainer.removeAllViews();
                        FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        adIconContainer.addView(renderView, lParams);
                        nativeCustomAd.registerAdView((NativeAdView) renderView, mNativeAdViewBinder, adInteractionListener);
                    } else if (adData.getAdStyle() == STYLE_TWO && (adData.getMaterialType() == 1 || adData.getMaterialType() == 2)) {
                        NativeAdViewBinder mNativeAdViewBinder = new NativeAdViewBinder.Builder()
                                .setCloseView(clickViews.get(0))
                                .setAdLogoView((TextView) clickViews.get(1))
                                .setTitleView((TextView) clickViews.get(2))
                                .setDirectDownloadView((DirectDownloadView) clickViews.get(3))
                                .setSixElementsView((NativeSixElementsView) clickViews.get(4))
                                .setImageView((ImageView) clickViews.get(5))
                                .build();
                        adIconContainer.removeAllViews();
                        FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        adIconContainer.addView(renderView, lParams);
                        nativeCustomAd.registerAdView((NativeAdView) renderView, mNativeAdViewBinder, adInteractionListener);
                    } else if (adData.getAdStyle() == STYLE_THREE) {
                        // Needs at least one image URL and at least nine views. With nine views,
                        // indices 6 to 8 give three ImageViews; with eleven views, five. Otherwise
                        // nothing is bound.
                        if (adData.getImageList().size() > 0 && clickViews.size() >= 9) {
                            List<ImageView> mListImg = new ArrayList<>();
                            for (int i = 6; i < clickViews.size(); i++) {
                                mListImg.add((ImageView) clickViews.get(i));
                            }
                            ((TextView) clickViews.get(5)).setText(adData.getAppName());
                            NativeAdViewBinder mNativeAdViewBinder = new NativeAdViewBinder.Builder()
                                    .setCloseView(clickViews.get(0))
                                    .setAdLogoView((TextView) clickViews.get(1))
                                    .setTitleView((TextView) clickViews.get(2))
                                    .setDirectDownloadView((DirectDownloadView) clickViews.get(3))
                                    .setSixElementsView((NativeSixElementsView) clickViews.get(4))
                                    .setImageViews(mListImg)
                                    .build();
                            adIconContainer.removeAllViews();
                            FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            adIconContainer.addView(renderView, lParams);
                            nativeCustomAd.registerAdView((NativeAdView) renderView, mNativeAdViewBinder, adInteractionListener);
                        }
                    } else if (adData.getAdStyle() == 214) {
                        videoView = (NativeVideoView) clickViews.get(5);
                        NativeAdViewBinder mNativeAdViewBinder = new NativeAdViewBinder.Builder()
                                .setCloseView(clickViews.get(0))
                                .setAdLogoView((TextView) clickViews.get(1))
                                .setTitleView((TextView) clickViews.get(2))
                                .setDirectDownloadView((DirectDownloadView) clickViews.get(3))
                                .setSixElementsView((NativeSixElementsView) clickViews.get(4))
                                .setVideoView(videoView)
                                .build();
                        adIconContainer.removeAllViews();
                        FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        adIconContainer.addView(renderView, lParams);
                        nativeCustomAd.registerAdView((NativeAdView) renderView, mNativeAdViewBinder, adInteractionListener);
                    }
                    // Only the video branches set videoView, so image layouts get no video
                    // callbacks.
                    if (videoView != null) {
                        videoView.setVideoListener(new NativeVideoView.OnVideoListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onVideoProgressUpdate(int currentPosition, int duration) {
                                if (PatchProxy.proxy(new Object[]{new Integer(currentPosition), new Integer(duration)}, this, changeQuickRedirect, false, 764, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // The caller's video listener is optional; each callback checks it
                                // for null before forwarding, while tracking below happens either
                                // way.
                                if (videoListener != null) {
                                    videoListener.onProgressUpdate(currentPosition, duration);
                                }
                            }

                            @Override
                            public void onVideoEnd() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 765, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                if (videoListener != null) {
                                    videoListener.onVideoCompleted();
                                }
                                // Completion is forwarded to the caller first and then tracked as
                                // a VIDEO_FINISH interaction.
                                trackInteraction("VIDEO_FINISH");
                            }

                            @Override
                            public void onVideoStart() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 766, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                if (videoListener != null) {
                                    videoListener.onVideoStart();
                                }
                                // Start is forwarded first and then tracked as VIDEO_START; pause,
                                // resume and volume changes are forwarded without tracking.
                                trackInteraction("VIDEO_START");
                            }

                            @Override
                            public void onVideoPause() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 767, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                if (videoListener != null) {
                                    videoListener.onVideoPause();
                                }
                            }

                            @Override
                            public void onVideoResume() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 768, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                if (videoListener != null) {
                                    videoListener.onVideoResume();
                                }
                            }

                            @Override
                            public void onVideoError() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 769, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                if (videoListener != null) {
                                    // The SDK callback carries no error detail, so the caller
                                    // receives null.
                                    videoListener.onVideoError(null);
                                }
                            }

                            @Override
                            public void onVolumeChanged(boolean isSilent) {
                                if (PatchProxy.proxy(new Object[]{new Byte(isSilent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 770, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (videoListener != null) {
                                    videoListener.onVolumeChanged(isSilent);
                                }
                            }
                        });
                    }
                    //注册下载监听
                    nativeCustomAd.setDownLoadListener(downloadListener);
                }
            }
        } catch (Exception e) {
            // Any failure during binding, including bad casts, reaches the caller as a render
            // failure (-800). Views already added to adIconContainer stay there.
            Log.i(LOG_TAG, "MiMoFeedCustomAd render failed e = " + e.toString());
            notifyAdError(new MMAdError(-800, null, e.toString()));
        }
    }

    /**
     * Resolves a layout resource id by name in the app's own package; getIdentifier returns 0 when
     * no layout has that name.
     */
    private int getLayoutId(Context context, String layoutId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, layoutId}, this, changeQuickRedirect, false, 727, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return context.getResources().getIdentifier(layoutId, "layout", context.getPackageName());
    }

    /**
     * Title and the getters that follow read one field from adData on each call, so values reflect
     * adData as it is at call time.
     */
    @Override
    public String getTitle() {
        // When the proxy reports isSupported, its result is cast to the declared return type and
        // returned in place of the adData value.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 728, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return adData.getTitle();
    }

    @Override
    public String getDescription() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 729, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return adData.getDesc();
    }

    @Override
    public int getAdStyle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 730, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return adData.getAdStyle();
    }

    @Override
    public int getMaterialWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 731, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return adData.getAssetWidth();
    }

    @Override
    public int getMaterialHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 732, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return adData.getAssetHeight();
    }

    @Override
    public String getAssetOrientation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 733, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return adData.getAssetOrientation();
    }

    @Override
    public String getBrand() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 734, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The brand is taken from the ad mark text in adData.
        return adData.getAdMark();
    }

    @Override
    public String getAppName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 735, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return adData.getAppName();
    }

    @Override
    public String getAppVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 736, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return adData.getAppVersion();
    }

    @Override
    public String getDeveloperName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 737, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return adData.getAppDeveloper();
    }

    @Override
    public String getPrivacyUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 738, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return adData.getAppPrivacy();
    }

    @Override
    public String getPermissionUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 739, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return adData.getAppPermission();
    }

    @Override
    public String getIntroductionUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 740, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return adData.getAppIntroduction();
    }

    @Override
    public MMAdImage getIcon() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 741, new Class[0], MMAdImage.class);
        if (result.isSupported) {
            return (MMAdImage) result.result;
        }
        // Wraps the icon URL in a new MMAdImage on every call.
        return new MMAdImage(adData.getIconUrl());
    }

    @Override
    public int getMaterialType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 742, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return adData.getMaterialType();
    }

    /**
     * Reports true without checking adData or nativeCustomAd.
     */
    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public String getVideoUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 743, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return adData.getVideoUrl();
    }

    @Override
    public List<MMAdImage> getImageList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 744, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Builds a new list on every call, one MMAdImage per URL in adData's order; two URLs give
        // a two-element list, and no URLs give an empty one.
        List<MMAdImage> images = new ArrayList<>();
        for (String url : adData.getImageList()) {
            images.add(new MMAdImage(url));
        }
        return images;
    }

    /**
     * No logo bitmap is provided by this adapter.
     */
    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public int getPatternType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 745, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Maps style codes to pattern numbers: 211 gives 1, 212 gives 2, 213 gives 4. Any other
        // style, including 214, which registerView binds as video, gives 0.
        switch (adData.getAdStyle()) {
            case STYLE_ONE /*211*/:
                return 1;
            case STYLE_TWO /*212*/:
                return 2;
            case STYLE_THREE /*213*/:
                return 4;
            default:
                return 0;
        }
    }

    @Override
    public int getInteractionType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 746, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Swaps the SDK's ad type codes: type 1 returns 2, type 2 returns 1, and any other type
        // returns 0.
        int adType = adData.getAdType();
        if (adType == 1) {
            return 2;
        }
        if (adType == 2) {
            return 1;
        }
        return 0;
    }

    @Override
    public String getPackageName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 747, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return adData.getPackageName();
    }

    @Override
    public String getVideoCoverImage() {
        // Cover image, duration and video view are not exposed here; video plays only through the
        // NativeVideoView bound in registerView.
        return "";
    }

    @Override
    public long getVideoDuration() {
        return 0;
    }

    @Override
    public View getVideoView(Context context) {
        return null;
    }

    /**
     * Nothing to resume; playback state is left to the bound SDK video view.
     */
    @Override
    public void resume() {

    }

    @Override
    public String getCTAText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 748, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The call-to-action label comes from the SDK's button text.
        return adData.getButtonText();
    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 749, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Base-class state is released before the SDK ad; nativeCustomAd is not cleared, so later
        // calls on this adapter still reach the destroyed object.
        super.destroy();
        nativeCustomAd.destroy();
    }

    @Override
    public String getDspName() {
        // Fixed label naming the ad source, independent of the loaded ad.
        return "mimo";
    }

    /**
     * Mirrors adInteractionListener's click handling for events the SDK delivers to the adapter
     * itself.
     */
    @Override
    public void onAdClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 750, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MLog.d(LOG_TAG, "onAdClick");
        notifyAdClicked();
    }

    @Override
    public void onAdShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 751, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MLog.d(LOG_TAG, "onAdShow");
        notifyAdShown();
    }

    /**
     * Close and render failure are ignored on this path; only adInteractionListener reports them.
     */
    @Override
    public void onAdClosed() {

    }

    @Override
    public void onRenderFail(int errorCode, String errorMessage) {

    }

    /**
     * Instance field initializers run before the constructor body, so this listener exists before
     * registerView can attach it. It is attached only after the six-view check passes.
     */
    private NativeAd.NativeDownloadListener downloadListener =   new NativeAd.NativeDownloadListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onDownloadStarted() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 775, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            trackInteraction("DOWNLOAD_START");
        }

        // Pause, failure, cancel, install-start and install-failure events are dropped without
        // notifying the caller.
        @Override
        public void onDownloadPaused() {

        }

        @Override
        public void onDownloadFailed(int errorCode) {

        }
        @Override
        public void onDownloadCancel() {

        }
        @Override
        public void onDownloadProgressUpdated(int percentage) {
            if (PatchProxy.proxy(new Object[]{new Integer(percentage)}, this, changeQuickRedirect, false, 776, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The SDK percentage is forwarded unchanged.
            notifyDownloadProgress(percentage);
        }

        @Override
        public void onDownloadFinished() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 777, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Tracking happens before the caller is notified here, while on install success below
            // the order is reversed.
            trackInteraction("DOWNLOAD_SUCCESS");
            notifyDownloadFinished();
        }

        @Override
        public void onInstallStart() {

        }

        @Override
        public void onInstallFailed(int errorCode) {

        }

        @Override
        public void onInstallSuccess() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 778, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The caller is told about the install first, then INSTALL_SUCCESS is tracked.
            notifyInstalled();
            trackInteraction("INSTALL_SUCCESS");
        }
    };
}
