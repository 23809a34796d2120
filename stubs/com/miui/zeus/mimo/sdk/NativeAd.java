// Stand-in for the Mimo ad SDK's native ad listeners, which the ad network calls.
package com.miui.zeus.mimo.sdk;

public class NativeAd {

    public interface NativeAdInteractionListener {
        void onAdClick();

        void onAdShow();

        void onAdClosed();

        void onRenderFail(int errorCode, String errorMessage);
    }

    public interface NativeDownloadListener {
        void onDownloadStarted();

        void onDownloadPaused();

        void onDownloadFailed(int errorCode);

        void onDownloadCancel();

        void onDownloadProgressUpdated(int percentage);

        void onDownloadFinished();

        void onInstallStart();

        void onInstallFailed(int errorCode);

        void onInstallSuccess();
    }
}
