/*
 * Callbacks for the ads-loading dialog shown on the splash screen. Both buttons close the dialog
 * and then call the activity's loadConfigOrDelay. The negative button first checks Wi-Fi through
 * the static appContext. When Wi-Fi is off, it opens the Wi-Fi panel on Android 10 and later, with
 * the settings app's Wi-Fi page as a fallback. Older versions get the standard Wi-Fi settings
 * screen.
 */
package app.listeners;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import com.drasavel.irblaster.remoteApps.activities.PlashActivity;
import app.ui.dialogs.AdsLoadingDialogs;

public final class WifiDialogListener implements AdsLoadingDialogs.AdsActionListener {

    public final PlashActivity activity;

    public WifiDialogListener(PlashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNegative(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        WifiManager wifiManager;
        // With no static context, the Wi-Fi check is skipped but the config load below still runs.
        if (PlashActivity.appContext != null) {
            wifiManager = (WifiManager) PlashActivity.appContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (!wifiManager.isWifiEnabled()) {
                Context context;
                // Android 10+ shows the Wi-Fi settings panel instead of the full settings screen
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    context = PlashActivity.appContext;
                    try {
                        // NEW_TASK lets the panel start from a context that may not be an
                        // activity.
                        Intent panelIntent = new Intent(Settings.Panel.ACTION_WIFI).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(panelIntent);
                    } catch (Exception e) {
                        try {
                            // Fallback names the settings app's Wi-Fi screen directly; if this
                            // fails too, the first exception is printed.
                            ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.wifi.WifiSettings");
                            Intent intent = new Intent("com.android.settings.wifi.WifiSettings").setComponent(cn);
                            context.startActivity(intent);
                        } catch (Exception exception) {
                            e.printStackTrace();
                        }
                        e.printStackTrace();
                    }
                } else {
                    context = PlashActivity.appContext;
                    try {
                        Intent wifiIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        context.startActivity(wifiIntent);
                    } catch (NullPointerException | SecurityException exception) {
                        exception.printStackTrace();
                    }
                }
            }
        }
        // Runs whether or not Wi-Fi settings opened, so the splash flow continues without waiting
        // for the user to enable Wi-Fi.
        activity.loadConfigOrDelay();
    }

    @Override
    public void onPositive(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // The positive button skips the Wi-Fi check and goes straight to loading config.
        activity.loadConfigOrDelay();
    }
}
