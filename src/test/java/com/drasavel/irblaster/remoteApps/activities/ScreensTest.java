/*
 * Drives the navigation screens one by one, without an IR emitter shadow. It checks which activity
 * each button or menu row starts, the exit dialog's three outcomes, the ad counter on the connect
 * screen, and the language screen's saved choice and restart. Static ad state, the cached ad
 * config, the prefs helper and the exit dialog are cleared before every test, so each test starts
 * with no shown ads and no dialog.
 */
package com.drasavel.irblaster.remoteApps.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.DashBoardItemClickListener;
import app.ui.dialogs.ExitDialog;

import com.google.gson.Gson;
import com.remote.apple.irremote.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.function.Supplier;

import model.AppConfig;

/** The navigation screens of the screens issue; no IR emitter stand-in here. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        ads.AdState.showCount = 0;
        ads.AdState.interstitialAd = null;
        com.drasavel.irblaster.remoteApps.utils.AdManager.adConfig = null;
        com.drasavel.irblaster.remoteApps.app.MyApplication.prefsHelper = null;
        // Cleared so each test reads only a dialog that its own screen created.
        ExitDialog.exitDialog = null;
    }

    private static <T extends Activity> T start(Class<T> type) {
        // setup runs create, start and resume before the screen is returned.
        return Robolectric.buildActivity(type).setup().get();
    }

    private static Intent next(Activity activity) {
        // Takes the next intent the screen started, or null if it started nothing since the last
        // call.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startOpensDashboardAndFinishes() {
        StartActivity start = start(StartActivity.class);
        // Opens the dashboard and finishes the start screen.
        start.findViewById(R.id.btn_give_access).performClick();
        assertEquals(DashBoardActivity.class.getName(), next(start).getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void exitDialogConfirmsCancelsAndRates() {
        StartActivity start = start(StartActivity.class);
        // Back opens the exit dialog instead of leaving.
        start.onBackPressed();
        Dialog dialog = ExitDialog.exitDialog;
        assertTrue(dialog.isShowing());
        // The back link only closes the dialog and opens no rating dialog.
        dialog.findViewById(R.id.back).performClick();
        assertFalse(dialog.isShowing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        start.onBackPressed();
        // No closes the exit dialog and opens an AlertDialog, but the screen stays open.
        ExitDialog.exitDialog.findViewById(R.id.dialog_text_no).performClick();
        assertFalse(ExitDialog.exitDialog.isShowing());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(start.isFinishing());

        start.onBackPressed();
        // Yes finishes the screen.
        ExitDialog.exitDialog.findViewById(R.id.dialog_text_yes).performClick();
        assertTrue(start.isFinishing());
    }

    /** Opens the screen's menu, taps the row with this label and checks the menu closed. */
    private static void tapMenuRow(Activity screen, Supplier<PopupWindow> menu, int label) {
        // btn_manu opens the popup, and idling the main looper lets its list lay out the rows.
        screen.findViewById(R.id.btn_manu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.get().isShowing());
        RecyclerView rows = menu.get().getContentView().findViewById(R.id.recycler_popup);
        // Only rows laid out as children are searched. A label that matches no row clicks nothing,
        // and the closing check then fails.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // Compares with the label string in the screen's current locale.
            if (screen.getString(label).equals(((TextView) row.findViewById(R.id.menu_label)).getText().toString())) {
                row.performClick();
            }
        }
        assertFalse(menu.get().isShowing());
    }

    @Test
    public void dashboardOpensScreensAndMenuRows() {
        AppConfig config = new AppConfig();
        config.privacyUrl = "https://example.com/privacy";
        // Saved as the remote config JSON so the dashboard finds a privacy url.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("KEY_REMOTE_CONFIG", new Gson().toJson(config)).commit();
        DashBoardActivity dash = start(DashBoardActivity.class);
        dash.findViewById(R.id.img_remote).performClick();
        assertEquals(ConnectyourTVActivity.class.getName(), next(dash).getComponent().getClassName());
        dash.findViewById(R.id.img_touchpad).performClick();
        assertEquals(SwipeableControllerActivity.class.getName(), next(dash).getComponent().getClassName());

        tapMenuRow(dash, () -> dash.popupWindow, R.string.str_share);
        // Share goes through a chooser that wraps the actual send intent.
        Intent chooser = next(dash);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text carries a store link built from this package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=" + dash.getPackageName()));
        tapMenuRow(dash, () -> dash.popupWindow, R.string.dialog_rateus);
        // Rate opens an AlertDialog, not an activity.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        tapMenuRow(dash, () -> dash.popupWindow, R.string.str_privacy_policy);
        assertEquals("https://example.com/privacy", next(dash).getDataString());
        tapMenuRow(dash, () -> dash.popupWindow, R.string.str_language);
        assertEquals(LangListScreenActivity.class.getName(), next(dash).getComponent().getClassName());

        // Back on the dashboard also opens the exit dialog.
        dash.onBackPressed();
        assertTrue(ExitDialog.exitDialog.isShowing());
    }

    @Test
    public void privacyWithoutUrlAndUnmatchedRowOnlyCloseTheMenu() {
        DashBoardActivity dash = start(DashBoardActivity.class);
        // With no saved config there is no privacy url, so the row only closes the menu.
        tapMenuRow(dash, () -> dash.popupWindow, R.string.str_privacy_policy);
        assertNull(next(dash));
        dash.findViewById(R.id.btn_manu).performClick();
        assertTrue(dash.popupWindow.isShowing());
        // A listener whose only label matches none of the known rows still closes the menu and
        // starts nothing.
        new DashBoardItemClickListener(dash, new ArrayList<>(Arrays.asList("Other"))).onItemClick(null, 0);
        assertFalse(dash.popupWindow.isShowing());
        assertNull(next(dash));
    }

    @Test
    public void connectScreenOpensRemotesBehindTheGate() {
        ConnectyourTVActivity connect = start(ConnectyourTVActivity.class);
        int[] buttons = {R.id.img_remote1, R.id.img_remote2, R.id.img_remote3};
        Class<?>[] remotes = {AppleTVRemoteOne.class, AplleTVRemoteTwo.class, AppleTVRemoteThree.class};
        for (int i = 0; i < 3; i++) {
            // Each of the three buttons starts its own remote screen.
            connect.findViewById(buttons[i]).performClick();
            assertEquals(remotes[i].getName(), next(connect).getComponent().getClassName());
        }
        // Each remote choice counts towards the sixth, ad-showing call.
        assertEquals(3, ads.AdState.showCount);
        tapMenuRow(connect, () -> connect.popupWindow, R.string.str_language);
        assertEquals(LangListScreenActivity.class.getName(), next(connect).getComponent().getClassName());
        // Back finishes the connect screen.
        connect.findViewById(R.id.back).performClick();
        assertTrue(connect.isFinishing());
    }

    @Test
    public void noEmitterShowsToast() {
        // With no IR emitter the press shows the NOT_COMPATIBLE text instead of transmitting.
        start(AppleTVRemoteOne.class).findViewById(R.id.okBtn).performClick();
        assertEquals(AppleTVRemoteOne.NOT_COMPATIBLE, ShadowToast.getTextOfLatestToast());
        // Reset so the second check cannot pass on the first screen's toast.
        ShadowToast.reset();
        start(SwipeableControllerActivity.class).findViewById(R.id.okBtn).performClick();
        assertEquals(AppleTVRemoteOne.NOT_COMPATIBLE, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void languageListSavesAppliesAndRestarts() {
        LangListScreenActivity langs = start(LangListScreenActivity.class);
        StringBuilder names = new StringBuilder();
        for (models.LanguageItem item : langs.languages) {
            names.append(item.name).append(' ');
        }
        // Seven languages in list order, so English is row 0 and French is row 1.
        assertEquals("English French Spanish Portuguese Hindi Urdu Arabic ", names.toString());
        // Lets the delayed native-ad step run on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // No native ad id: NativeAdBinder hides the shimmer.
        assertEquals(View.GONE, langs.findViewById(R.id.shimmerDashboard).getVisibility());
        langs.onBackPressed();
        // Back on the language screen opens the exit dialog.
        assertTrue(ExitDialog.exitDialog.isShowing());

        // The default locale is shared by the whole process, so it is saved here and restored
        // after the check.
        Locale before = Locale.getDefault();
        ((RecyclerView) langs.findViewById(R.id.remoteListRecycler)).getChildAt(1).performClick();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertTrue(prefs.getBoolean("key_language_selected", false));
        assertEquals("fr", prefs.getString("language_key", null));
        assertEquals("fr", Locale.getDefault().getLanguage());
        Locale.setDefault(before);
        Intent restart = next(langs);
        assertEquals(StartActivity.class.getName(), restart.getComponent().getClassName());
        // Exactly these two flags, so the restart clears the task and begins again with a new
        // StartActivity.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        assertTrue(langs.isFinishing());
    }
}
