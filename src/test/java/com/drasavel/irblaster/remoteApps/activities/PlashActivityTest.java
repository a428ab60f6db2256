/*
 * Runs the splash screen end to end against a local ConfigServer that serves files from a
 * directory and is reached through the irremote.server system property. Each test serves its
 * files, launches PlashActivity with the package's launch intent, then polls with waitFor while
 * background fetches and main-looper work finish. The tests cover where the config comes from: the
 * first fetch, a retry under the host without its leading cdn. label, the saved copy, or nothing
 * at all. They also cover how parsing stops at a bad value, the terms sheet, the update and
 * suspend dialog, the offline dialog, and which screen opens next.
 */
package com.drasavel.irblaster.remoteApps.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasavel.irblaster.remoteApps.app.MyApplication;
import com.remote.apple.irremote.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import model.AppConfig;
import stubs.server.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class PlashActivityTest {
    /**
     * Host folder of the first fetch. The retry path is this host without the leading cdn. label.
     */
    static final String HOST = "cdn.app.cms.config-server.example";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Set by serve, which every test must call, since stopServer stops it without a check.
     */
    private ConfigServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshPrefs() {
        // Clears the static prefs helper so none is kept from an earlier test's application.
        MyApplication.prefsHelper = null;
    }

    @After
    public void stopServer() {
        server.stop();
        // Clears the property so a later test does not carry this server's url.
        System.clearProperty("irremote.server");
    }

    /** Serves the given host/file, content pairs; "" serves the project's own stubs/data. */
    private void serve(String... files) throws Exception {
        // With no arguments the checked-in stubs/data directory, relative to the working
        // directory, is served. Otherwise the files go into a fresh temporary folder.
        File root = files.length == 0 ? Paths.get("stubs/data").toFile() : folder.getRoot();
        // Arguments come in pairs: an even index is a path under the root and the next index is
        // its content. An odd count fails on the last path.
        for (int i = 0; i < files.length; i += 2) {
            File file = new File(root, files[i]);
            // Creates folders such as HOST, so a path names the host and then the file.
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), files[i + 1].getBytes());
        }
        server = new ConfigServer(root.toPath().toAbsolutePath());
        // Publishes the server's url under the property the launched app is meant to fetch from.
        System.setProperty("irremote.server", server.url());
    }

    /**
     * Polls up to 250 times. Each pass sleeps 20 ms of real time for background threads and
     * advances the main looper 20 ms, about 5 s in all. The final assert makes a timeout fail the
     * test.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    private PlashActivity launch() {
        // Confirms that the manifest's launcher entry is PlashActivity, then builds it from that
        // same intent.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(PlashActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PlashActivity.class, intent).setup().get();
    }

    private static boolean sheetShown(PlashActivity activity) {
        // Each step checks for null, so a missing sheet or a sheet whose dialog does not exist yet
        // counts as not shown.
        return activity.getTermsSheet() != null && activity.getTermsSheet().getDialog() != null
                && activity.getTermsSheet().getDialog().isShowing();
    }

    private void acceptTerms(boolean languageChosen) {
        // commit writes synchronously, so both flags are in place before the activity reads them.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("KEY_FOR_ACCEPT_TERMS", true)
                .putBoolean("key_language_selected", languageChosen).commit();
    }

    private Intent nextStarted() {
        // Takes the next started intent from the application shadow, or null when none is queued.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void appStartsFromManifestAndShowsSplash() throws Exception {
        // Serves one unrelated file, so there is no config at HOST; this test only checks the
        // splash view.
        serve("none", "");
        assertTrue(app instanceof MyApplication);
        PlashActivity activity = launch();
        // The application records the launched activity as its current one.
        assertEquals(activity, MyApplication.Companion.getCurrentActivity());
        View splash = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The first child of the content view holds the app name in its own first child.
        assertEquals(app.getString(R.string.app_name), ((TextView) ((ViewGroup) splash).getChildAt(0)).getText().toString());
    }

    @Test
    public void remoteConfigIsFetchedWithExternalIdsSavedAndReadBack() throws Exception {
        // Serves the checked-in data, which includes the external ad ids.
        serve();
        PlashActivity activity = launch();
        waitFor(() -> sheetShown(activity) && activity.config.externalBanner != null);
        // Read back from the saved config, not from the activity's copy.
        AppConfig saved = MyApplication.getRemoteConfig();
        assertEquals("https://privacy.config-server.example/policy.html", saved.privacyUrl);
        assertEquals("interstitial-2", saved.interstitialAdId2);
        assertEquals("reward-1", saved.rewardAdId);
        assertNull(saved.rewardAdId2);
        assertEquals(20, saved.versionCode);
        assertEquals("ext-banner", activity.config.externalBanner);
        assertEquals("ext-open-app", activity.config.externalOpenApp);
    }

    @Test
    public void failedFetchIsRetriedOnceWithoutCdn() throws Exception {
        // Only the path without cdn. exists, so the first fetch fails and the retry supplies
        // adAppId.
        serve("app.cms.config-server.example/config-6.json", "{\"adAppId\":\"from-retry\"}");
        PlashActivity activity = launch();
        waitFor(() -> sheetShown(activity));
        assertEquals("from-retry", MyApplication.getRemoteConfig().adAppId);
    }

    @Test
    public void secondFailureFallsBackToSavedConfig() throws Exception {
        // Neither fetch path exists.
        serve("other/config-6.json", "{}");
        // Puts a saved config in place, which the activity falls back to once both fetches fail.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("KEY_REMOTE_CONFIG", "{\"privacyUrl\":\"https://saved.example\"}").commit();
        PlashActivity activity = launch();
        waitFor(() -> sheetShown(activity));
        // activity.config is taken from the saved JSON.
        assertEquals("https://saved.example", activity.config.privacyUrl);
    }

    @Test
    public void malformedValueStopsParsingButKeepsEarlierFields() throws Exception {
        // adAppId and appPrivacyUrl come before the bad adBanner value, so they are kept, while
        // adNative after it is never read.
        serve(HOST + "/config-6.json", "{\"adAppId\":\"a1\",\"appPrivacyUrl\":\"null\",\"adBanner\":\"oops\",\"adNative\":[{\"adId\":\"n\"}]}");
        PlashActivity activity = launch();
        waitFor(() -> sheetShown(activity));
        AppConfig saved = MyApplication.getRemoteConfig();
        assertEquals("a1", saved.adAppId);
        // The literal string null is stored as an empty privacy url.
        assertEquals("", saved.privacyUrl);
        assertNull(saved.nativeAdId);
    }

    @Test
    public void nonNumericVersionCodeStopsParsingButKeepsEarlierFields() throws Exception {
        // An empty string cannot be read as a version number, but adAppId, read before it,
        // survives.
        serve(HOST + "/config-6.json", "{\"adAppId\":\"a1\",\"versionCode\":\"\"}");
        PlashActivity activity = launch();
        waitFor(() -> sheetShown(activity));
        assertEquals("a1", MyApplication.getRemoteConfig().adAppId);
    }

    @Test
    public void bothFetchesFailingWithNothingSavedStillLeavesTheSplash() throws Exception {
        // Both fetches miss and nothing is saved. Terms are accepted and a language is chosen, so
        // the sheet is skipped.
        serve("other/config-6.json", "{}");
        acceptTerms(true);
        PlashActivity activity = launch();
        waitFor(activity::isFinishing);
        // The activity still finishes and moves on, with a null config.
        assertNull(activity.config);
        assertEquals(StartActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void termsSheetNeedsTheBoxThenRunsTheAdFlowToTheLanguageList() throws Exception {
        serve();
        PlashActivity activity = launch();
        waitFor(() -> sheetShown(activity));
        View sheet = activity.getTermsSheet().getView();
        // The policy link opens the served privacy url.
        sheet.findViewById(R.id.txtHyperText).performClick();
        assertEquals("https://privacy.config-server.example/policy.html", nextStarted().getDataString());

        // Pressed before the box is ticked: only a toast appears and nothing is saved.
        sheet.findViewById(R.id.btnGetStarted).performClick();
        assertEquals("please accept our terms and conditions.", ShadowToast.getTextOfLatestToast());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("KEY_FOR_ACCEPT_TERMS", false));

        // Ticks the acceptance box, so the next press saves acceptance.
        sheet.findViewById(R.id.accept_term).performClick();
        sheet.findViewById(R.id.btnGetStarted).performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("KEY_FOR_ACCEPT_TERMS", false));
        // Two seconds of main-looper time let the ad step pass. With no language chosen yet, the
        // language list opens next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LangListScreenActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void exitLinkClosesTheTask() throws Exception {
        serve();
        PlashActivity activity = launch();
        waitFor(() -> sheetShown(activity));
        // The exit link finishes the splash activity.
        activity.getTermsSheet().getView().findViewById(R.id.txtExit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void secondLaunchSkipsTheSheetAndOpensStartOnceALanguageWasChosen() throws Exception {
        serve();
        // Terms are accepted and a language is chosen, so the sheet is never created and
        // StartActivity follows.
        acceptTerms(true);
        PlashActivity activity = launch();
        // Waits for both the activity's config and the saved one before advancing the clock.
        waitFor(() -> activity.config != null && MyApplication.getRemoteConfig() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The terms sheet was never created on this launch.
        assertNull(activity.getTermsSheet());
        assertEquals(StartActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Shared setup: serves the given config, accepts terms without a language, and waits until the
     * update dialog shows. Both callers expect the later button to be hidden.
     */
    private Dialog updateDialog(String config) throws Exception {
        serve(HOST + "/config-6.json", config);
        acceptTerms(false);
        PlashActivity activity = launch();
        waitFor(() -> activity.updateDialog != null && activity.updateDialog.isShowing());
        Dialog dialog = activity.updateDialog;
        // The message comes from versionUpdateMsg.
        assertEquals("Please update", ((TextView) dialog.findViewById(R.id.txt_update_message)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_later_app).getVisibility());
        return dialog;
    }

    @Test
    public void forcedUpdateShowsTheUpdateDialogWhoseButtonOpensTheDownloadLink() throws Exception {
        Dialog dialog = updateDialog("{\"versionForceUpdate\":true,\"versionUpdateMsg\":\"Please update\",\"versionDownloadUrl\":\"https://dl.example/app\"}");
        dialog.findViewById(R.id.btn_update_app).performClick();
        assertEquals("https://dl.example/app", nextStarted().getDataString());
    }

    @Test
    public void suspendedAppStaysOnTheDialog() throws Exception {
        // A suspended app instead of a forced update: back plus two seconds leave the dialog
        // showing and start nothing.
        Dialog dialog = updateDialog("{\"isAppSuspend\":true,\"versionUpdateMsg\":\"Please update\"}");
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(dialog.isShowing());
        assertNull(nextStarted());
    }

    @Test
    public void offlineLaunchShowsTheNoConnectionDialogAgainUntilClosed() throws Exception {
        serve();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the launch takes the offline path.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PlashActivity activity = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Dialog offline = ShadowDialog.getLatestDialog();
        assertTrue(offline.isShowing());

        // Skip closes this dialog, and while still offline a new one appears.
        offline.findViewById(R.id.dialog_skip_text).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing() && !offline.isShowing());

        // Close finishes the splash activity.
        again.findViewById(R.id.txt_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
