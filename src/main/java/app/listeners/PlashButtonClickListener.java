/*
 * One click handler shared by two screens, with the constructor used deciding its behaviour
 * through kind. Kind 0 holds the terms sheet and opens the privacy URL from MyApplication's remote
 * config in a browser, started from that sheet. Kind 1 holds the ads-loading dialog helper, closes
 * its dialog and finishes the activity behind it.
 */
package app.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.drasavel.irblaster.remoteApps.activities.PlashActivity;
import com.drasavel.irblaster.remoteApps.app.MyApplication;
import app.ui.dialogs.AdsLoadingDialogs;
import model.AppConfig;

public final class PlashButtonClickListener implements View.OnClickListener {

    public final Object target;
    /**
     * 0 for the terms sheet and 1 for the ads dialog; any value other than 0 takes the ads path.
     */
    public final int kind;

    public PlashButtonClickListener(PlashActivity.TermsBottomSheet fragment) {
        this.kind = 0;
        this.target = fragment;
    }

    public PlashButtonClickListener(AdsLoadingDialogs fragment) {
        this.kind = 1;
        this.target = fragment;
    }

    @Override
    public final void onClick(View view) {
        PlashActivity.TermsBottomSheet fragment;
        AdsLoadingDialogs fragment1;
        switch (this.kind) {
            case 0:
                fragment = (PlashActivity.TermsBottomSheet) this.target;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                AppConfig localConfig = MyApplication.getRemoteConfig();
                intent.setData(Uri.parse(localConfig == null ? null : localConfig.privacyUrl));
                fragment.startActivity(intent);
                break;
            default:
                // The helper's context must be an Activity, since it is cast to one to finish it
                // after the dialog is dismissed.
                fragment1 = (AdsLoadingDialogs) this.target;
                Dialog dialog = fragment1.dialog;
                dialog.dismiss();
                ((Activity) fragment1.context).finish();
                break;
        }
    }
}
