/*
 * Serves the two buttons of the splash screen's update dialog, chosen by kind. Kind 0 closes the
 * dialog and moves on to the main screen. Any other kind closes the dialog, then opens the
 * config's download link for a result with the activity's request code. If that link is blank the
 * main screen opens instead. With no config loaded, only the dialog is closed.
 */
package app.listeners;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.drasavel.irblaster.remoteApps.activities.PlashActivity;
import model.AppConfig;
import kotlin.text.StringsKt;

public final class PlashClickListener implements View.OnClickListener {

    /**
     * 0 means continue without updating; every other value is treated as the update button.
     */
    public final int kind;
    public final PlashActivity activity;

    public PlashClickListener(PlashActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PlashActivity activity;
        switch (this.kind) {
            case 0:
                activity = this.activity;
                Dialog dialog = activity.updateDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                activity.navigateToMain();
                break;
            default:
                activity = this.activity;
                Dialog updateDialog = activity.updateDialog;
                if (updateDialog != null) {
                    updateDialog.dismiss();
                }
                AppConfig config = activity.config;
                if (config != null) {
                    String downloadUrl = config.versionDownloadUrl;
                    // isBlank rejects null, empty and whitespace-only links, so a link of spaces
                    // leads to navigateToMain instead.
                    if (downloadUrl != null && !StringsKt.isBlank(downloadUrl)) {
                        downloadUrl = config.versionDownloadUrl;
                        boolean hasDownloadUrl = downloadUrl != null && downloadUrl.length() > 0;
                        if (hasDownloadUrl) {
                            // Opens the update link, or the store page when nothing can handle it
                            try {
                                // The result comes back to the activity under requestCode, so the
                                // activity decides what happens after the user returns.
                                activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(config.versionDownloadUrl)), activity.requestCode);
                            } catch (ActivityNotFoundException activityNotFoundException) {
                                // When no app can open the link, this falls back to a market link
                                // for a fixed package id.
                                activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.remote.apple.irremote")), activity.requestCode);
                            }
                            // Returning here keeps the main screen from opening while the update
                            // link is shown.
                            return;
                        }
                    }
                    activity.navigateToMain();
                }
                // Reached without navigation when config is null, leaving the user on the splash
                // screen with the dialog closed.
                break;
        }
    }
}
