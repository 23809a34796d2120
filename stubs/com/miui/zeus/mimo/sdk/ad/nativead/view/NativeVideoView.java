// Stand-in for the Mimo ad SDK's video view of a native ad. It plays nothing: it keeps the
// listener it is handed, so that the ad network's part can be played by calling it.
package com.miui.zeus.mimo.sdk.ad.nativead.view;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeVideoView extends FrameLayout {
    private OnVideoListener videoListener;

    public interface OnVideoListener {
        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoEnd();

        void onVideoError();

        void onVideoProgressUpdate(int currentPosition, int duration);

        void onVolumeChanged(boolean isSilent);
    }

    public NativeVideoView(Context context) {
        super(context);
    }

    public void setVideoListener(OnVideoListener listener) {
        videoListener = listener;
    }

    public OnVideoListener getVideoListener() {
        return videoListener;
    }
}
