/*
 * Shows full-screen, non-cancelable loading dialogs and, after a fixed delay, hands the dialog to
 * an AdsLoadedListener through a DelayedRunnable. Both show methods share the single dialog field:
 * a dialog still showing from an earlier call is dismissed first, then replaced. The delayed
 * callback reads the field when it fires, so it sees whichever dialog was stored last. The opening
 * variant plays a Lottie animation and leaves the dialog open after 700 ms, while the plain
 * variant dismisses it itself after 1200 ms.
 */
package app.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.Window;

import com.airbnb.lottie.LottieAnimationView;
import com.remote.apple.irremote.R;

public final class AdsLoadingDialogs {
    /**
     * The dialog most recently built by either show method; null before the first call, or after
     * showOpeningAd gets a null context.
     */
    public Dialog dialog;


    /**
     * Set by the constructor; both show methods build their dialog from their own context
     * parameter instead.
     */
    public Context context;

    public AdsLoadingDialogs(Context mContext) {
        // Throws if mContext is null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mContext, "mContext");

        context = mContext;
    }

    /**
     * With a null context no dialog is created and every view step is skipped, yet the 700 ms
     * callback is still posted and then receives null.
     */
    public final Dialog showOpeningAd(Context context, AdsLoadingDialogs.AdsLoadedListener onAdsLoading) {

        // Dismissing before reassigning keeps an older dialog from staying on screen once the
        // field no longer points to it.
        if (this.dialog != null) {
            Dialog current = this.dialog;
            if (current != null && current.isShowing()) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }

        this.dialog = context != null?new Dialog(context,
                R.style.ThemeDialog):null;
        if(dialog !=null) {
            this.dialog.setContentView(R.layout.dialog_ads_loading_open);
        }
        if(dialog !=null) {
            this.dialog.setCancelable(false);
        }
        LottieAnimationView animationView = this.dialog !=null?(LottieAnimationView)this.dialog.findViewById(R.id.animationView):null;
        if (animationView != null) {
            // The shared listener reacts to no frame, so animation updates have no side effect.
            NoOpAnimatorListener updateListener = NoOpAnimatorListener.INSTANCE;
            animationView.addAnimatorUpdateListener(updateListener);
        }

        if (animationView != null) {
            animationView.playAnimation();
        }
        if(dialog !=null) {
            Window window = this.dialog.getWindow();
            if (window != null) {
                // MATCH_PARENT on both axes makes the dialog cover the whole screen instead of
                // wrapping its layout.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }

        if(dialog !=null) {
            this.dialog.show();
        }
        (new Handler()).postDelayed((Runnable)(new DelayedRunnable(onAdsLoading, this,0)), 700L);
        // The kind 0 DelayedRunnable posted above calls onLoaded after 700 ms and leaves the
        // dialog showing, so the listener has to close it; Handler() binds to the calling thread's
        // looper.
        return this.dialog;
    }

    /**
     * Same dismiss-and-replace sequence as showOpeningAd, but with the plain loading layout and no
     * animation.
     */
    public final Dialog showLoadingAd(Context context, AdsLoadingDialogs.AdsLoadedListener onAdsLoading) {
        if (this.dialog != null) {
            Dialog current = this.dialog;
            if (current != null && current.isShowing()) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }


        this.dialog = (new Dialog(context, R.style.ThemeDialog));
        if(dialog !=null){
            dialog.setContentView(R.layout.dialog_ads_loading);
        }
        if(dialog !=null){
            dialog.setCancelable(false);
        }
        Window window = this.dialog !=null?this.dialog.getWindow():null;
        if(window!=null){
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        if(dialog !=null) {
            this.dialog.show();
        }

        (new Handler()).postDelayed((Runnable)(new DelayedRunnable(onAdsLoading, this,1)), 1200);
        // Returned while showing; the kind 1 DelayedRunnable posted above calls onLoaded after
        // 1200 ms and then dismisses whatever dialog the field holds at that moment.
        return this.dialog;
    }

    /**
     * Used by ClickHandler kinds 0 and 1; each method runs after the dialog has been dismissed.
     */
    public interface AdsActionListener {
        void onPositive(Dialog adsProgressDialog);

        void onNegative(Dialog adsProgressDialog);

    }
    /**
     * Called by DelayedRunnable once the show delay has passed.
     */
    public interface AdsLoadedListener {
        void onLoaded(Dialog adsProgressDialog);

    }
}
