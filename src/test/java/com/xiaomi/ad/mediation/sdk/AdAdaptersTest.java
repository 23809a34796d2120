/*
 * Tests the MiMo interstitial, reward video and template adapters and the Tencent banner adapter.
 * Each test builds the SDK ad object directly and wraps it in the adapter with the shared config.
 * It shows the ad as a caller would, then calls the listener the adapter installed on that object
 * to act as the network. Heard appends one word per callback to the heard list, so each test
 * checks both order and content. Tracked reads back what was sent to tracking. The tests that omit
 * the activity or container check the error the caller gets.
 */
package com.xiaomi.ad.mediation.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.TemplateAd;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The interstitial, reward video, template and banner adapters, each shown as a caller shows it,
 * with the test playing the ad network through the listener that the stand-in ad was handed.
 */
@RunWith(RobolectricTestRunner.class)
public class AdAdaptersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AdInternalConfig config = new AdInternalConfig();
    /**
     * JUnit builds a new test instance for each method, so this list, the config and the activity
     * start fresh in every test.
     */
    private final List<String> heard = new ArrayList<>();

    /**
     * The caller's listener of every kind of ad here: writes down what it hears.
     */
    private class Heard implements MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener,
            MMRewardVideoAd.RewardVideoAdInteractionListener, MMTemplateAd.TemplateAdInteractionListener, MMBannerAd.AdBannerActionListener {
        public void onAdShown() {
            heard.add("shown");
        }

        /**
         * Writes the same word as onAdShown, so every ad kind here yields "shown" whichever
         * callback name its listener uses.
         */
        public void onAdShow() {
            heard.add("shown");
        }

        public void onAdClicked() {
            heard.add("clicked");
        }

        public void onAdClosed() {
            heard.add("closed");
        }

        public void onAdDismissed() {
            heard.add("dismissed");
        }

        public void onAdVideoComplete() {
            heard.add("video complete");
        }

        public void onAdReward(MMAdReward reward) {
            heard.add("reward " + reward.isValid);
        }

        public void onError(MMAdError error) {
            // Nulls print as "null" and an empty DSP code leaves two spaces. In the reward test,
            // an empty code gives "error -2000  mConfig...".
            heard.add("error " + error.errorCode + " " + error.dspErrorCode + " " + error.errorMessage);
        }
    }

    @Test
    public void interstitialShowsInTheActivityAndForwardsAndTracksItsEvents() throws Exception {
        InterstitialAd sdkAd = new InterstitialAd();
        MimoFullScreenInterstitialAd ad = new MimoFullScreenInterstitialAd(context, sdkAd, config);
        ad.setInteractionListener(new Heard());
        ad.showAd(activity);
        // The activity given to showAd is the one the adapter hands to the SDK ad.
        assertSame(activity, sdkAd.getActivity());

        InterstitialAd.InterstitialAdInteractionListener network = sdkAd.getListener();
        network.onAdShow();
        // This has no caller callback and shows up only in tracking as VIDEO_START. That is why
        // heard holds five entries against six tracked actions.
        network.onVideoStart();
        network.onAdClick();
        network.onVideoEnd();
        // Arrives as "error 7 null bad template": the code and message pass through, with no DSP
        // code.
        network.onRenderFail(7, "bad template");
        network.onAdClosed();
        assertEquals(Arrays.asList("shown", "clicked", "video complete", "error 7 null bad template", "closed"), heard);
        assertEquals(Arrays.asList("VIEW", "VIDEO_START", "CLICK", "VIDEO_FINISH", "RENDER_FAIL", "CLOSE"), Tracked.adActions());
        // Index 4 is the fifth "ad" event, the RENDER_FAIL in the list above.
        JSONObject renderFail = Tracked.events("ad").get(4).getJSONObject("properties");
        assertEquals(7, renderFail.getInt(TrackKeys.CODE));
        assertEquals("bad template", renderFail.getString(TrackKeys.MESSAGE));
        assertEquals("mimo", renderFail.getString(TrackKeys.DSP));

        ad.onDestroy();
        assertTrue(sdkAd.isDestroyed());
    }

    @Test
    public void interstitialWithoutAnActivityIsError2000() {
        InterstitialAd sdkAd = new InterstitialAd();
        MimoFullScreenInterstitialAd ad = new MimoFullScreenInterstitialAd(context, sdkAd, config);
        ad.setInteractionListener(new Heard());
        // With a null activity the adapter must report -2000 with this message and install no
        // listener on the SDK ad.
        ad.showAd(null);

        assertNull(sdkAd.getListener());
        assertEquals(Arrays.asList("error -2000 null showAd activity is null"), heard);
    }

    @Test
    public void rewardVideoShowsInTheConfigsActivityAndRewards() throws Exception {
        RewardVideoAd sdkAd = new RewardVideoAd();
        config.setRewardVideoActivity(activity);
        MimoRewardVideoAd ad = new MimoRewardVideoAd(sdkAd, context, config);
        ad.setInteractionListener(new Heard());
        // The activity argument is ignored here; the SDK ad gets the config's reward video
        // activity instead.
        ad.showAd(null);
        assertSame(activity, sdkAd.getActivity());

        RewardVideoAd.RewardVideoInteractionListener network = sdkAd.getListener();
        network.onAdPresent();
        network.onVideoStart();
        network.onAdClick();
        // A skip is tracked as SKIP but has no caller callback.
        network.onVideoSkip();
        network.onVideoComplete();
        network.onReward();
        // The reason text does not reach the caller. The expected entry is "error -2000 null
        // null", and the failure is tracked as VIDEO_FAIL.
        network.onAdFailed("expired");
        network.onAdDismissed();
        assertEquals(Arrays.asList("shown", "clicked", "video complete", "reward true", "error -2000 null null", "closed"), heard);
        // Eight tracked actions against six heard entries, because VIDEO_START and SKIP have no
        // caller callback.
        assertEquals(Arrays.asList("VIEW", "VIDEO_START", "CLICK", "SKIP", "VIDEO_FINISH", "REWARDED_CALL", "VIDEO_FAIL", "CLOSE"), Tracked.adActions());

        ad.destroy();
        assertTrue(sdkAd.isRecycled());
    }

    @Test
    public void rewardVideoWithoutAnActivityIsError2000() {
        RewardVideoAd sdkAd = new RewardVideoAd();
        MimoRewardVideoAd ad = new MimoRewardVideoAd(sdkAd, context, config);
        ad.setInteractionListener(new Heard());
        // A valid activity passed here does not help; without the config's activity the show fails
        // with an empty DSP code.
        ad.showAd(activity);

        assertNull(sdkAd.getListener());
        assertEquals(Arrays.asList("error -2000  mConfig.getRewardVideoActivity() is null"), heard);
    }

    @Test
    public void templateShowsInTheConfigsContainer() {
        TemplateAd sdkAd = new TemplateAd();
        ViewGroup container = new FrameLayout(context);
        config.setTemplateContainer(container);
        MimoTemplateAd ad = new MimoTemplateAd(sdkAd, context, config);
        ad.showAd(new Heard());
        assertSame(container, sdkAd.getContainer());

        TemplateAd.TemplateAdInteractionListener network = sdkAd.getListener();
        network.onAdShow();
        network.onAdClick();
        // This failure is not heard at once. The next assertion sees only show and click, so the
        // error is posted to the main looper.
        network.onAdRenderFailed(3, "no layout");
        assertEquals(Arrays.asList("shown", "clicked"), heard);
        // Running the main looper delivers the posted error as -2000 with "AdRenderFailed",
        // dropping the SDK's code 3 and its text.
        shadowOf(Looper.getMainLooper()).idle();
        network.onAdDismissed();
        assertEquals(Arrays.asList("shown", "clicked", "error -2000 null AdRenderFailed", "dismissed"), heard);

        ad.destroy();
        assertTrue(sdkAd.isDestroyed());
    }

    @Test
    public void templateWithoutAContainerIsError300OnTheCallbackExecutor() {
        TemplateAd sdkAd = new TemplateAd();
        new MimoTemplateAd(sdkAd, context, config).showAd(new Heard());
        // No container means no listener is installed and nothing is heard until the main looper
        // runs.
        assertNull(sdkAd.getListener());
        assertTrue(heard.isEmpty());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("error -300 null TemplateContainer is null"), heard);
    }

    @Test
    public void bannerFillsTheContainerWidthAndReportsItsEvents() {
        // The banner's width comes from this activity's display.
        config.setBannerActivity(activity);
        UnifiedBannerView view = new UnifiedBannerView(context);
        FrameLayout container = new FrameLayout(context);
        TencentBannerAd ad = new TencentBannerAd(context, view, config);
        ad.setContainer(container);
        ad.show(new Heard());

        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertSame(view, container.getChildAt(0));
        assertEquals(width, view.getLayoutParams().width);
        // The height is the width divided by 6.4 and rounded; for example, a 1080-pixel width
        // gives 168.75, which rounds to 169.
        assertEquals(Math.round(width / 6.4f), view.getLayoutParams().height);

        // These adapter methods call the notify methods directly, standing in for the SDK's banner
        // callbacks.
        ad.reportShow();
        ad.reportClick();
        ad.reportDismiss();
        assertEquals(Arrays.asList("shown", "clicked", "dismissed"), heard);

        ad.destroy();
        // A second destroy must change nothing: the view is removed from its container and
        // destroyed exactly once.
        ad.destroy();
        assertEquals(0, container.getChildCount());
        assertEquals(1, view.getDestroyCount());
    }

    @Test
    public void bannerWithoutAnActivityMatchesItsContainer() {
        UnifiedBannerView view = new UnifiedBannerView(context);
        FrameLayout container = new FrameLayout(context);
        TencentBannerAd ad = new TencentBannerAd(context, view, config);
        ad.setContainer(container);
        ad.show(new Heard());

        // Without a banner activity there is no display width to go by, so the view matches its
        // container in both directions.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams().height);
    }
}
