/*
 * Runs the delayed end of the AdsLoadingDialogs show calls: it hands the owner's current dialog to
 * the loaded listener and, for any kind other than 0, also dismisses that dialog afterwards.
 */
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
                // Throws if either captured value is null.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(used, "$onAdsLoading");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                // Reads owner.dialog now rather than when posted, so a dialog from a later show
                // call is the one delivered.
                used.onLoaded(owner.dialog);
                return;
            default:
                AdsLoadingDialogs.AdsLoadedListener payload = this.callback;
                AdsLoadingDialogs dialogsOwner = this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(payload, "$onAdsLoading");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialogsOwner, "this$0");
                payload.onLoaded(dialogsOwner.dialog);
                // Dismissed only after onLoaded returns.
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
