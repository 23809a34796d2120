/*
 * Robolectric tests of MimoFeedAd, which wraps a Mimo NativeCustomAd built from NativeAdData JSON.
 * registerView takes the caller's views in a fixed order. Depending on ad style and material type,
 * it binds some of them into the custom ad's binder, puts the render view in the container and
 * installs network listeners. Those listeners forward to the MMFeedAd listeners, recorded in
 * heard, and log tracking events that are read back through Tracked. JUnit makes a new instance
 * per test, so the fields start fresh.
 */
package com.xiaomi.ad.mediation.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;
import com.miui.zeus.mimo.sdk.NativeCustomAd;
import com.miui.zeus.mimo.sdk.ad.nativead.view.DirectDownloadView;
import com.miui.zeus.mimo.sdk.ad.nativead.view.NativeAdView;
import com.miui.zeus.mimo.sdk.ad.nativead.view.NativeSixElementsView;
import com.miui.zeus.mimo.sdk.ad.nativead.view.NativeVideoView;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MimoFeedAdTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Not final: threeImageStyleNeedsImagesAndNineViews swaps in a new one so each registration is
     * checked on an unbound ad.
     */
    private NativeCustomAd customAd = new NativeCustomAd();
    private final FrameLayout container = new FrameLayout(context);
    private final NativeAdView renderView = new NativeAdView(context);
    /**
     * Every listener call appends a string here, so tests compare the whole order of calls.
     */
    private final List<String> heard = new ArrayList<>();

    private final MMFeedAd.FeedAdInteractionListener listener = new MMFeedAd.FeedAdInteractionListener() {
        public void onAdClicked(MMFeedAd ad) {
            heard.add("clicked");
        }

        public void onAdShown(MMFeedAd ad) {
            heard.add("shown");
        }

        public void onAdClosed(MMFeedAd ad) {
            heard.add("closed");
        }

        public void onError(MMFeedAd ad, MMAdError error) {
            // Gives, for example, error -800 5 no image: errorCode, dspErrorCode, then the
            // message.
            heard.add("error " + error.errorCode + " " + error.dspErrorCode + " " + error.errorMessage);
        }

        public void onDownloadProgress(MMFeedAd ad, int percentage) {
            heard.add("progress " + percentage);
        }

        public void onDownloadFinished(MMFeedAd ad) {
            heard.add("downloaded");
        }

        public void onInstalled(MMFeedAd ad) {
            heard.add("installed");
        }
    };

    private final MMFeedAd.FeedAdVideoListener videoListener = new MMFeedAd.FeedAdVideoListener() {
        public void onVideoStart() {
            heard.add("video start");
        }

        public void onVideoPause() {
            heard.add("video pause");
        }

        public void onVideoResume() {
            heard.add("video resume");
        }

        public void onVideoCompleted() {
            heard.add("video completed");
        }

        public void onVideoError(MMAdError error) {
            // String concatenation turns a null error into video error null.
            heard.add("video error " + error);
        }

        public void onProgressUpdate(long current, long duration) {
            heard.add("video progress " + current + "/" + duration);
        }

        public void onVolumeChanged(boolean isSilent) {
            heard.add("video silent " + isSilent);
        }
    };

    /**
     * adType is always 1 and the texts are fixed; the images become imageList, which is empty when
     * none are given. tagId reappears as TAG_ID in tracked ad events.
     */
    private MimoFeedAd feedAd(int style, int materialType, String... images) throws Exception {
        JSONObject data = new JSONObject().put("adStyle", style).put("materialType", materialType).put("adType", 1)
                .put("title", "Title").put("desc", "Description").put("iconUrl", "icon.png").put("appName", "App")
                .put("buttonText", "Install").put("imageList", new JSONArray(Arrays.asList(images)));
        AdInternalConfig config = new AdInternalConfig();
        config.tagId = "tag-1";
        return new MimoFeedAd(context, customAd, new NativeAdData(data), config);
    }

    /**
     * The caller's views: close, logo, title, download, six elements, then the slot at index 5 and
     * any image slots.
     */
    private List<View> clickViews(View fifth, int images) {
        // With images 3 the list has nine views, and the image slots sit at indices 6, 7 and 8.
        List<View> views = new ArrayList<>(Arrays.asList(new View(context), new TextView(context), new TextView(context),
                new DirectDownloadView(context), new NativeSixElementsView(context), fifth));
        for (int i = 0; i < images; i++) {
            views.add(new ImageView(context));
        }
        return views;
    }

    private void register(MimoFeedAd ad, List<View> views) {
        ad.registerView(context, container, renderView, null, views, null, listener, videoListener);
    }

    @Test
    public void imageAdIsBoundAndForwardsItsEvents() throws Exception {
        // Style 211 with material 1 is an image ad: index 5 becomes the binder's image view and
        // index 2 its title view.
        MimoFeedAd ad = feedAd(211, 1, "a.png");
        List<View> views = clickViews(new ImageView(context), 0);
        register(ad, views);

        assertSame(renderView, container.getChildAt(0));
        assertSame(renderView, customAd.getAdView());
        assertSame(views.get(2), customAd.getBinder().getTitleView());
        assertSame(views.get(5), customAd.getBinder().getImageView());

        NativeAd.NativeAdInteractionListener network = customAd.getInteractionListener();
        // Plays the network's part: onRenderFail(5, no image) reaches onError as code -800 with
        // dspErrorCode 5.
        network.onAdShow();
        network.onAdClick();
        network.onRenderFail(5, "no image");
        network.onAdClosed();
        NativeAd.NativeDownloadListener download = customAd.getDownloadListener();
        // onDownloadStarted reaches no listener method but is tracked, so heard has seven entries
        // and the ad actions three.
        download.onDownloadStarted();
        download.onDownloadProgressUpdated(40);
        download.onDownloadFinished();
        download.onInstallSuccess();
        assertEquals(Arrays.asList("shown", "clicked", "error -800 5 no image", "closed", "progress 40", "downloaded", "installed"), heard);
        assertEquals(Arrays.asList("DOWNLOAD_START", "DOWNLOAD_SUCCESS", "INSTALL_SUCCESS"), Tracked.adActions());
        assertEquals("tag-1", Tracked.events("ad").get(0).getJSONObject("properties").getString(TrackKeys.TAG_ID));

        // destroy passes through to the custom ad.
        ad.destroy();
        assertTrue(customAd.isDestroyed());
    }

    @Test
    public void imageStyleTwoBindsTheImageView() throws Exception {
        List<View> views = clickViews(new ImageView(context), 0);
        // Material type 2 with no images still binds index 5 as the image view for style 212.
        register(feedAd(212, 2), views);

        assertSame(views.get(5), customAd.getBinder().getImageView());
    }

    @Test
    public void videoStylesBindTheVideoViewAndForwardItsCalls() throws Exception {
        // Each pair is {adStyle, materialType}, and all three count as video ads. The same
        // container and custom ad are reused, with each registration binding a new video view.
        int[][] videoStyles = {{211, 3}, {212, 3}, {214, 1}};
        for (int[] style : videoStyles) {
            NativeVideoView videoView = new NativeVideoView(context);
            register(feedAd(style[0], style[1]), clickViews(videoView, 0));
            assertSame(videoView, customAd.getBinder().getVideoView());

            // MimoFeedAd installs this listener on the bound video view, and its calls reach
            // videoListener.
            NativeVideoView.OnVideoListener video = videoView.getVideoListener();
            video.onVideoStart();
            video.onVideoProgressUpdate(3, 10);
            video.onVideoPause();
            video.onVideoResume();
            video.onVolumeChanged(true);
            // onVideoError takes no argument, so the forwarded MMAdError is null.
            video.onVideoError();
            video.onVideoEnd();
        }
        List<String> calls = Arrays.asList("video start", "video progress 3/10", "video pause", "video resume",
                "video silent true", "video error null", "video completed");
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < videoStyles.length; i++) {
            expected.addAll(calls);
        }
        assertEquals(expected, heard);
        // Only video start and end are tracked: one VIDEO_START and one VIDEO_FINISH per style.
        assertEquals(Arrays.asList("VIDEO_START", "VIDEO_FINISH", "VIDEO_START", "VIDEO_FINISH", "VIDEO_START", "VIDEO_FINISH"), Tracked.adActions());
    }

    @Test
    public void threeImageStyleNeedsImagesAndNineViews() throws Exception {
        TextView appName = new TextView(context);
        // Style 213 is the three-image layout: index 5, a TextView here, gets the app name, and
        // indices 6 to 8 become the image views.
        List<View> views = clickViews(appName, 3);
        register(feedAd(213, 1, "a.png"), views);
        assertEquals("App", appName.getText().toString());
        assertEquals(views.subList(6, 9), customAd.getBinder().getImageViews());

        customAd = new NativeCustomAd();
        // Eight views are too few for this style: no ad view is bound, though the download
        // listener is already set.
        register(feedAd(213, 1, "a.png"), clickViews(new TextView(context), 2));
        assertNull(customAd.getAdView());
        assertNotNull(customAd.getDownloadListener());

        customAd = new NativeCustomAd();
        // Nine views with an empty imageList also bind no ad view.
        register(feedAd(213, 1), clickViews(new TextView(context), 3));
        assertNull(customAd.getAdView());
    }

    @Test
    public void fewerThanSixViewsBindNothing() throws Exception {
        // Below six views nothing is set: no ad view, no download listener and an empty container.
        register(feedAd(211, 1), clickViews(new ImageView(context), 0).subList(0, 5));

        assertNull(customAd.getAdView());
        assertNull(customAd.getDownloadListener());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void dataGettersReadTheAdData() throws Exception {
        MimoFeedAd ad = feedAd(212, 1, "a.png", "b.png");
        // The getters read the ad data directly; adType 1 from feedAd gives interaction type 2.
        assertEquals("Title", ad.getTitle());
        assertEquals("Description", ad.getDescription());
        assertEquals("icon.png", ad.getIcon().url);
        assertEquals("b.png", ad.getImageList().get(1).url);
        assertEquals("Install", ad.getCTAText());
        assertEquals(2, ad.getInteractionType());

        // Pairs of {adStyle, pattern type}: 211 gives 1, 212 gives 2, 213 gives 4 and 214 gives 0.
        int[][] patterns = {{211, 1}, {212, 2}, {213, 4}, {214, 0}};
        for (int[] pattern : patterns) {
            assertEquals(pattern[1], feedAd(pattern[0], 1).getPatternType());
        }
        // Pairs of {adType, interaction type}: 2 gives 1 and 3 gives 0.
        int[][] interactions = {{2, 1}, {3, 0}};
        for (int[] interaction : interactions) {
            NativeAdData data = new NativeAdData(new JSONObject().put("adType", interaction[0]));
            // Data holding only adType is enough for getInteractionType, with a default
            // AdInternalConfig.
            assertEquals(interaction[1], new MimoFeedAd(context, customAd, data, new AdInternalConfig()).getInteractionType());
        }
    }
}
