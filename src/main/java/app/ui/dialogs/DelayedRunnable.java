package app.ui.dialogs;

import android.app.Dialog;

public final class DelayedRunnable implements Runnable {
    public final int kind;
    public final  AdsLoadingDialogs.AdsLoadedListener callback;
    public final AdsLoadingDialogs owner;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AdsLoadingDialogs.AdsLoadedListener used = this.callback;
                AdsLoadingDialogs owner = this.owner;
                androidx.databinding.a_2.e(used, "$onAdsLoading");
                androidx.databinding.a_2.e(owner, "this$0");
                used.onLoaded(owner.dialog);
                return;
            default:
                AdsLoadingDialogs.AdsLoadedListener payload = this.callback;
                AdsLoadingDialogs dialogsOwner = this.owner;
                androidx.databinding.a_2.e(payload, "$onAdsLoading");
                androidx.databinding.a_2.e(dialogsOwner, "this$0");
                payload.onLoaded(dialogsOwner.dialog);
                Dialog dialog = dialogsOwner.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }

        }
    }

    public DelayedRunnable(AdsLoadingDialogs.AdsLoadedListener callback, AdsLoadingDialogs owner, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.owner = owner;
    }
}
