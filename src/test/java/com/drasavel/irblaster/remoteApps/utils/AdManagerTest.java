/*
 * Tests AdManager's interstitial and native ads, AppOpenManager's app-open ads and the splash
 * screen's ad step, all under Robolectric. setUp stores an AppConfig with two interstitial ids,
 * two native ids and one app-open id as JSON in the prefs. It then hands the parsed config to
 * AdManager and resets every static ad flag and counter. Ad loads succeed or fail together through
 * MobileAds.failLoads. Time advances only when idle or runOneTask drives the main looper, so
 * dialog lengths and retry steps can be traced to the millisecond.
 */
package com.drasavel.irblaster.remoteApps.utils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.drasavel.irblaster.remoteApps.activities.*;
import com.drasavel.irblaster.remoteApps.app.MyApplication;
import com.drasavel.irblaster.remoteApps.nativeTemplate.TemplateView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.gson.Gson;
import com.remote.apple.irremote.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import ads.AdState;
import model.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * Each completion appends "done;", so a test can count how many times the caller was told to
     * continue.
     */
    private final StringBuilder log = new StringBuilder();
    private final AdManager.AdController.AdCompletionListener done = () -> log.append("done;");

    @Before
    public void setUp() {
        AppConfig config = new AppConfig();
        config.interstitialAdId = "inter-1";
        config.interstitialAdId2 = "inter-2";
        config.nativeAdId = "native-1";
        config.nativeAdId2 = "native-2";
        config.appOpenAdId = "open-1";
        MyApplication.prefsHelper = null;
        // The config is stored under KEY_REMOTE_CONFIG so that MyApplication.getRemoteConfig
        // returns these ids. The commit is synchronous, so the value is there before the next line
        // reads it.
        MyApplication.instance.getPrefsHelper().editor.putString("KEY_REMOTE_CONFIG", new Gson().toJson(config)).commit();
        // AdManager reads its ad ids from this static field, so it must be set from the config
        // just stored.
        AdManager.adConfig = MyApplication.getRemoteConfig();
        // These statics keep their values across tests in the same runner, so each test starts
        // from zero counts, no cached ads and no showing flags.
        AdState.showCount = 0;
        AdState.interstitialAd = null;
        AdManager.failedAttempts = 0;
        AdManager.nativeAd = null;
        AdManager.isShowingInterstitial = false;
        AppOpenManager.isShowingAd = false;
        MobileAds.failLoads = false;
        // This runs any main-looper tasks left pending by the reset before the test begins.
        idle(0);
    }

    @Test
    public void loadingDialogShowsCachedOrFreshInterstitialAndCallerContinuesOnClose() {
        // Setting up StartActivity preloads an interstitial with the first id, which the next
        // assertion confirms.
        Activity screen = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle(0);
        assertEquals("inter-1", AdState.interstitialAd.getAdUnitId());
        // With a cached ad and the loading dialog, the dialog stays up for 1200 ms before the ad
        // and the callback. At 1199 ms it is still showing and nothing is logged, and one more
        // millisecond closes it and logs "done;".
        AdManager.instance.showInterstitialAd(screen, true, done);
        Dialog dialog = ShadowDialog.getLatestDialog();
        idle(1199);
        assertTrue(dialog.isShowing());
        assertEquals("", log.toString());
        idle(1);
        assertFalse(dialog.isShowing());
        assertEquals("done;", log.toString());

        // Without a cached ad the dialog still opens at once. The second "done;" arrives only
        // after another 1200 ms.
        AdState.interstitialAd = null;
        AdManager.instance.showInterstitialAd(screen, true, done);
        idle(0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("done;", log.toString());
        idle(1200);
        assertEquals("done;done;", log.toString());
    }

    @Test
    public void withoutLoadingDialogOnlyEverySixthCallShowsAnAd() {
        Activity screen = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle(0);
        // Without the loading dialog, calls one to five show nothing and call back at once, so
        // five "done;" entries are logged and no dialog exists.
        for (int call = 1; call <= 5; call++) {
            AdManager.instance.showInterstitialAd(screen, false, done);
        }
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("done;".repeat(5), log.toString());
        // The sixth call opens the dialog, and its callback follows 1200 ms later.
        AdManager.instance.showInterstitialAd(screen, false, done);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle(1200);
        assertEquals("done;".repeat(6), log.toString());
    }

    @Test
    public void callerContinuesOnceWhenTheInterstitialCannotLoad() {
        MobileAds.failLoads = true;
        // The activity is only built, not set up, so no preload runs. With every load failing, the
        // caller must still be told to continue exactly once.
        AdManager.instance.showInterstitialAd(Robolectric.buildActivity(StartActivity.class).get(), true, done);
        idle(0);
        assertEquals("done;", log.toString());
    }

    @Test
    public void interstitialPreloadFailureRetriesOnceThenLoadsFallbackId() {
        MobileAds.failLoads = true;
        // The preload starts with every load failing, so it only succeeds on the fallback id once
        // failTwiceThenLoad lets loads through.
        AdManager.instance.requestInterstitial(Robolectric.buildActivity(StartActivity.class).get());
        failTwiceThenLoad();
        assertEquals("inter-2", AdState.interstitialAd.getAdUnitId());
    }

    @Test
    public void nativeSlotsShowShimmerThenLoadedAdAndReuseTheCachedOne() {
        // Each of these seven screens hosts a native slot. After resume it shows the shimmer, and
        // after becoming visible and 1500 ms it shows the ad. The loaded ad's headline here equals
        // its ad unit id, so "native-1" means the first id was used.
        for (Class<? extends Activity> type : Arrays.asList(StartActivity.class, DashBoardActivity.class,
                ConnectyourTVActivity.class, SwipeableControllerActivity.class, AppleTVRemoteOne.class,
                AplleTVRemoteTwo.class, AppleTVRemoteThree.class)) {
            // The cache is cleared so that every screen loads its own ad instead of reusing the
            // previous screen's.
            AdManager.nativeAd = null;
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type).create().start().resume();
            assertEquals(type.getName(), View.VISIBLE, controller.get().findViewById(R.id.shimmerAndroid).getVisibility());
            controller.visible();
            idle(1500);
            assertSlot(controller.get(), "native-1");
        }
        // With every load now failing, a new screen still shows "native-1", which can only come
        // from the ad cached by the loop.
        MobileAds.failLoads = true;
        Activity screen = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle(1500);
        assertSlot(screen, "native-1");
    }

    @Test
    public void nativeFailureRetriesOnceThenTriesSecondIdThenHidesTheSlot() {
        MobileAds.failLoads = true;
        // The listener logs either the headline of the loaded ad or "failed". "native-2" therefore
        // proves the fallback id loaded and no failure was reported.
        AdManager.instance.requestNativeAds(Robolectric.buildActivity(StartActivity.class).get(),
                new AdManager.AdController.NativeAdsListener() {
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        log.append(nativeAd.getHeadline());
                    }

                    public void onNativeAdFailed() {
                        log.append("failed");
                    }
                });
        failTwiceThenLoad();
        assertEquals("native-2", log.toString());

        // If both ids fail with nothing cached, the screen hides the template and the shimmer
        // rather than leaving an empty slot.
        AdManager.nativeAd = null;
        MobileAds.failLoads = true;
        Activity screen = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle(1500);
        assertEquals(View.GONE, screen.findViewById(R.id.my_template).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.shimmerAndroid).getVisibility());
    }

    @Test
    public void appOpenAdShowsBehindOpeningDialogOnForegroundUnlessInterstitialShows() {
        // This sets up ProcessLifecycleOwner so that stopping and restarting the screen moves the
        // process between background and foreground.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        AppOpenManager manager = new AppOpenManager(MyApplication.instance);
        ActivityController<StartActivity> screen = Robolectric.buildActivity(StartActivity.class).setup();
        idle(0);
        AppOpenAd first = manager.appOpenAd;
        assertEquals("open-1", first.getAdUnitId());

        // While an interstitial is flagged as showing, returning to the foreground must not open
        // the app-open dialog, even after 700 ms in the background.
        AdManager.isShowingInterstitial = true;
        screen.pause().stop();
        idle(700);
        screen.restart();
        assertNull(ShadowDialog.getLatestDialog());

        AdManager.isShowingInterstitial = false;
        // With the flag cleared, returning to the foreground opens the dialog, which closes after
        // 700 ms. After that the manager holds a different, non-null ad, so a new one was loaded
        // after the first was shown.
        screen.stop().restart();
        Dialog opening = ShadowDialog.getLatestDialog();
        assertTrue(opening.isShowing());
        idle(700);
        assertFalse(opening.isShowing());
        assertNotSame(first, manager.appOpenAd);
        assertNotNull(manager.appOpenAd);
        screen.stop().destroy();
    }

    @Test
    public void splashAppOpenFlowEndsInMainScreenWhetherTheAdLoadsOrNot() {
        // With the language already chosen, the splash should go straight to StartActivity.
        MyApplication.instance.getPrefsHelper().editor.putBoolean("key_language_selected", true).commit();
        // This runs once with loads succeeding and once with them failing. In each round the
        // splash is only built, given a blank config, and made to load its app-open ad directly.
        // After 10 ms it must have started StartActivity either way.
        for (boolean fail : new boolean[] {false, true}) {
            MobileAds.failLoads = fail;
            PlashActivity splash = Robolectric.buildActivity(PlashActivity.class).get();
            PlashActivity.appContext = splash;
            splash.config = new AppConfig();
            splash.loadAppOpenAd();
            idle(10);
            assertEquals(StartActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * Every message carries the screen's class name, so a failure inside the loop shows which
     * screen broke.
     */
    private static void assertSlot(Activity screen, String headline) {
        TemplateView template = screen.findViewById(R.id.my_template);
        assertEquals(screen.getClass().getName(), headline, template.headlineView.getText().toString());
        assertEquals(View.VISIBLE, template.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.shimmerAndroid).getVisibility());
    }

    /** Lets the first load and its retry fail, then the fallback load succeed. */
    private static void failTwiceThenLoad() {
        // Each runOneTask runs one queued load attempt. The first failure sets failedAttempts to 1
        // and queues a retry. The retry's failure resets it to 0 and queues the second id, which
        // the third task loads after failLoads is cleared.
        shadowOf(getMainLooper()).runOneTask();
        assertEquals(1, AdManager.failedAttempts);
        shadowOf(getMainLooper()).runOneTask();
        assertEquals(0, AdManager.failedAttempts);
        MobileAds.failLoads = false;
        shadowOf(getMainLooper()).runOneTask();
    }

    /**
     * This advances the main looper's clock by millis and runs every task due by then. An argument
     * of 0 runs only the tasks already due.
     */
    private static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
