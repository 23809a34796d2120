/*
 * Drives the mediation setup and an interstitial show from end to end under Robolectric. It starts
 * a ConfigServer on a JSON file and points the ApiUrls base URL property at it. It then sets up
 * ApiConfigModel with an activity and pumps the main looper until both third-party init flags are
 * true or ten seconds pass. After printing the config it stops the server. It wraps a new
 * InterstitialAd in the adapter, shows it, fires show and click through the listener the adapter
 * installed on that ad, and prints the OneTrack log lines that ShadowLog captured.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.qq.e.comm.managers.GDTAdSdk;
import com.xiaomi.ad.common.network.ApiUrls;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.sdk.ApiConfig;
import com.xiaomi.ad.mediation.sdk.ApiConfigModel;
import com.xiaomi.ad.mediation.sdk.MimoFullScreenInterstitialAd;
import com.xiaomi.onetrack.OneTrack;

import configserver.ConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

/**
 * Plays the library's caller under Robolectric: sets up the mediation config from the config
 * server stand-in on loopback, then shows an interstitial ad, with this example playing the ad network.
 * Run with: mvn -B test -Pexample
 */
@RunWith(RobolectricTestRunner.class)
public class MediationExample {

    @Test
    public void run() throws Exception {
        ConfigServer server = ConfigServer.start(0, new File("stubs/configserver/app_configs.json"));
        // Set before any ApiConfigModel call below, so a base URL read from this property already
        // points at the local server.
        System.setProperty(ApiUrls.BASE_URL_PROPERTY, server.getBaseUrl());
        System.out.println("1. config server at " + server.getBaseUrl());

        // Robolectric's setup() takes the activity through create, start and resume, so it is a
        // live activity for the SDK and the ad.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApiConfigModel.init(activity);
        ApiConfigModel.getInstance().setup("app-both", new MIMOAdSdkConfig(false),
                () -> System.out.println("   ConfigCallback.onComplete"));
        // Ten seconds from now. The loop ends when both flags are true or the clock passes this,
        // so a config that never starts both SDKs stops the wait instead of hanging.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!(ApiConfigModel.tencentInited && ApiConfigModel.bytedanceInited) && System.currentTimeMillis() < deadline) {
            // Runs what has been queued on the main looper so far, so work that setup posted there
            // can complete while this thread waits.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        ApiConfig config = ApiConfigModel.getInstance().getConfig();
        System.out.println("2. config md5 " + config.md5 + ": Tencent " + config.getTencentAppId() + " started " + GDTAdSdk.isStarted()
                + ", Bytedance " + config.getBytedanceAppId() + " started " + TTAdSdk.isInitSuccess());
        server.stop();

        // Only tagId is set; the other ids stay null in whatever this ad tracks.
        AdInternalConfig adConfig = new AdInternalConfig();
        adConfig.tagId = "example-tag";
        // Built directly rather than loaded; showAd gives it the activity and a listener, which
        // step 4 calls to act as the network.
        InterstitialAd loaded = new InterstitialAd();
        MimoFullScreenInterstitialAd ad = new MimoFullScreenInterstitialAd(activity, loaded, adConfig);
        ad.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            public void onAdShown() {
                System.out.println("   listener: onAdShown");
            }

            public void onAdClicked() {
                System.out.println("   listener: onAdClicked");
            }

            public void onAdClosed() {
                System.out.println("   listener: onAdClosed");
            }

            public void onAdVideoComplete() {
                System.out.println("   listener: onAdVideoComplete");
            }

            public void onError(MMAdError error) {
                System.out.println("   listener: onError " + error.errorCode + " " + error.errorMessage);
            }
        });
        ad.showAd(activity);
        // Prints whether the adapter passed this same activity on to the ad object.
        System.out.println("3. interstitial ad shown in the activity: " + (loaded.getActivity() == activity));
        System.out.println("4. the ad network shows the ad, and the user clicks it");
        // These go to the listener that showAd installed on the ad, and the adapter forwards them
        // as onAdShown and onAdClicked above.
        loaded.getListener().onAdShow();
        loaded.getListener().onAdClick();

        System.out.println("5. events sent to OneTrack:");
        // ShadowLog keeps the log calls made during the run; filtering by OneTrack.TAG leaves only
        // the tracking lines.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(OneTrack.TAG)) {
            System.out.println("   " + item.msg);
        }
    }
}
