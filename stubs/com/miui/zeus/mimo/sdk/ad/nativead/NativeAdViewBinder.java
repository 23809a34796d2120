// Stand-in for the Mimo ad SDK's binder of the app's views to a native ad's parts: keeps what its
// Builder is given.
package com.miui.zeus.mimo.sdk.ad.nativead;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.ad.nativead.view.DirectDownloadView;
import com.miui.zeus.mimo.sdk.ad.nativead.view.NativeSixElementsView;
import com.miui.zeus.mimo.sdk.ad.nativead.view.NativeVideoView;

import java.util.List;

public class NativeAdViewBinder {
    private View closeView;
    private TextView adLogoView;
    private TextView titleView;
    private DirectDownloadView directDownloadView;
    private NativeSixElementsView sixElementsView;
    private ImageView imageView;
    private List<ImageView> imageViews;
    private NativeVideoView videoView;

    public TextView getTitleView() {
        return titleView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public List<ImageView> getImageViews() {
        return imageViews;
    }

    public NativeVideoView getVideoView() {
        return videoView;
    }

    public static class Builder {
        private final NativeAdViewBinder binder = new NativeAdViewBinder();

        public Builder setCloseView(View view) {
            binder.closeView = view;
            return this;
        }

        public Builder setAdLogoView(TextView view) {
            binder.adLogoView = view;
            return this;
        }

        public Builder setTitleView(TextView view) {
            binder.titleView = view;
            return this;
        }

        public Builder setDirectDownloadView(DirectDownloadView view) {
            binder.directDownloadView = view;
            return this;
        }

        public Builder setSixElementsView(NativeSixElementsView view) {
            binder.sixElementsView = view;
            return this;
        }

        public Builder setImageView(ImageView view) {
            binder.imageView = view;
            return this;
        }

        public Builder setImageViews(List<ImageView> views) {
            binder.imageViews = views;
            return this;
        }

        public Builder setVideoView(NativeVideoView view) {
            binder.videoView = view;
            return this;
        }

        public NativeAdViewBinder build() {
            return binder;
        }
    }
}
