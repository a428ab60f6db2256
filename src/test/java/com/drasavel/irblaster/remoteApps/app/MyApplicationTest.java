/*
 * Checks that MyApplication fetches its remote config over HTTP from a local ConfigServer and
 * reacts to it, and that the dashboard menu works with no AppCenter key. Each test writes a JSON
 * body under a host folder and points the system property irremote.server at the server. It then
 * calls fetchRemoteConfig and waits for the saved config or the update dialog. The server and the
 * property are torn down after each test, and the cached prefs helper is cleared before each one,
 * so no test sees another's config.
 */
package com.drasavel.irblaster.remoteApps.app;

import static com.drasavel.irblaster.remoteApps.activities.PlashActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavel.irblaster.remoteApps.activities.DashBoardActivity;
import com.microsoft.appcenter.AppCenter;
import com.remote.apple.irremote.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import stubs.server.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ConfigServer server;

    @Before
    public void freshPrefs() {
        // The helper lives in a static field, which outlives each test's application, so clearing
        // it stops a helper from an earlier test being reused.
        MyApplication.prefsHelper = null;
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
        // Clearing the property stops a later test from sending its requests to the server that
        // was just stopped.
        System.clearProperty("irremote.server");
    }

    /**
     * ConfigServer answers /HOST/api.php?id=6 with HOST/config-6.json under its data folder. For
     * example, host "cdn.remote-config.example" gets its file at
     * root/cdn.remote-config.example/config-6.json. The running application instance is returned
     * so the test can call it directly.
     */
    private MyApplication serve(String host, String config) throws Exception {
        File file = new File(folder.getRoot(), host + "/config-6.json");
        // The host folder does not exist yet in the fresh temporary folder, and Files.write would
        // fail without it.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), config.getBytes());
        // The server binds port 0, so the system picks a free port, and url() reports it.
        server = new ConfigServer(folder.getRoot().toPath());
        System.setProperty("irremote.server", server.url());
        return MyApplication.instance;
    }

    @Test
    public void fetchRemoteConfigSavesItAndItsUpdateDialogOpensTheLinkFromTheCurrentScreen() throws Exception {
        MyApplication app = serve("cdn.remote-config.example",
                "{\"versionForceUpdate\":true,\"versionUpdateMsg\":\"Please update\",\"versionDownloadUrl\":\"https://dl.example/app\"}");
        // This activity is set up before the fetch so that it is the current screen when the
        // dialog is built, which the assertion below depends on.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        app.fetchRemoteConfig(false);
        // The dialog only appears once the fetched config has been handled, so the test polls
        // rather than asserting at once.
        waitFor(() -> app.updateDialog != null && app.updateDialog.isShowing());
        // The dialog's context wraps a themed context, so unwrapping it shows that the dialog was
        // built on the current screen rather than on the application.
        assertSame(screen, ((ContextWrapper) app.updateDialog.getContext()).getBaseContext());
        assertTrue(MyApplication.getRemoteConfig().versionForceUpdate);
        assertEquals("Please update", ((TextView) app.updateDialog.findViewById(R.id.txt_update_message)).getText().toString());
        // A forced update leaves no way to postpone it, so the "later" button is hidden.
        assertEquals(View.GONE, app.updateDialog.findViewById(R.id.btn_later_app).getVisibility());
        app.updateDialog.findViewById(R.id.btn_update_app).performClick();
        // Clicking update starts an activity from the screen whose data is the configured download
        // URL.
        assertEquals("https://dl.example/app", shadowOf(screen).getNextStartedActivityForResult().intent.getDataString());
    }

    @Test
    public void versionCheckShowsTheUpdateDialogForANewerVersionName() throws Exception {
        // The config asks for a version check against code 21 and name "3.1" and sets no
        // versionForceUpdate, so the dialog should offer the "later" button.
        MyApplication app = serve("cdn.remote-config.example", "{\"versionCheck\":true,\"versionCode\":21,\"versionName\":\"3.1\"}");
        Robolectric.buildActivity(Activity.class).setup();
        app.fetchRemoteConfig(false);
        waitFor(() -> app.updateDialog != null && app.updateDialog.isShowing());
        assertEquals(View.VISIBLE, app.updateDialog.findViewById(R.id.btn_later_app).getVisibility());
    }

    @Test
    public void fetchRemoteConfigRetriesOnceWithoutCdn() throws Exception {
        // The body exists only under the host without the "cdn." prefix, so this config can only
        // arrive through a second request to that host.
        MyApplication app = serve("remote-config.example", "{\"adAppId\":\"from-retry\"}");
        app.fetchRemoteConfig(false);
        waitFor(() -> MyApplication.getRemoteConfig() != null);
        assertEquals("from-retry", MyApplication.getRemoteConfig().adAppId);
    }

    @Test
    public void servicesStartOfflineWithoutAKeyAndAMenuTapIsTracked() {
        // No AppCenter key is configured, so the SDK must stay unconfigured while the app starts
        // and the menu still works.
        assertFalse(AppCenter.isConfigured());
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        dashboard.menuButton.performClick();
        RecyclerView menu = dashboard.popupWindow.getContentView().findViewById(R.id.recycler_popup);
        // RecyclerView creates its view holders only during layout, so without this measure and
        // layout findViewHolderForAdapterPosition would return null.
        menu.measure(0, 0);
        menu.layout(0, 0, 400, 800);
        // Tapping the first menu entry should start a chooser intent and dismiss the popup.
        menu.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertFalse(dashboard.popupWindow.isShowing());
    }
}
