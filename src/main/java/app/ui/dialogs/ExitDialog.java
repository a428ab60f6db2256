/*
 * Builds and shows a full-screen, non-cancelable exit confirmation held in a static field,
 * replacing any one already showing. The yes button reports onConfirm, while the back and no
 * buttons report onCancel. The no button also logs an analytics event and opens the rating prompt.
 * Each button dismisses the dialog before calling the listener.
 */
package app.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import rating.RatingPrompt;

import com.drasavel.irblaster.remoteApps.nativeTemplate.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.microsoft.appcenter.analytics.Analytics;
import com.remote.apple.irremote.R;

public class ExitDialog {

    /**
     * Shared across calls; button handlers read it when clicked, so they act on whichever dialog
     * was stored last.
     */
    public static Dialog exitDialog;

    public interface ExitDialogListener {
        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);
    }

    public static void showExitDialog(final Context context,
                                      NativeAd nativeAd,
                                      final ExitDialogListener listener) {
        // Dismissing before replacing keeps the older dialog from staying on screen without a
        // reference.
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }

        exitDialog = new Dialog(context,
                R.style.ThemeDialog);
        exitDialog.setContentView(R.layout.dialog_exit);

        // Back key and outside taps do not close it; only the three buttons do.
        exitDialog.setCancelable(false);
        ImageView back = (ImageView) exitDialog.findViewById(R.id.back);
        TextView yes = (TextView) exitDialog.findViewById(R.id.dialog_text_yes);
        TextView no = (TextView) exitDialog.findViewById(R.id.dialog_text_no);
        final FrameLayout adContentView = exitDialog.findViewById(R.id.adContentView);
        TemplateView nativeAdCon = exitDialog.findViewById(R.id.my_template);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                if (listener != null) {
                    listener.onCancel(exitDialog);
                }
            }
        });
        // INVISIBLE hides the template while keeping its layout space.
        nativeAdCon.setVisibility(View.INVISIBLE);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();

                if (listener != null) {
                    listener.onConfirm(exitDialog);
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                if (listener != null) {
                    listener.onCancel(exitDialog);
                }

                // The event name is the app name with spaces turned into underscores, a colon,
                // then the rating-click string; an app name of "A B" gives "A_B:" followed by that
                // string.
                Analytics.trackEvent(context.getString(R.string.app_name).replace(" ", "_") + ":" + context.getResources().getString(R.string.str_provide_rating_clicked));
                // Runs after onCancel, so the listener has already reacted when the prompt opens.
                RatingPrompt.show(context, null);
            }
        });
        no.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event unconsumed, so the click listener above still
                // fires.
                return false;
            }
        });
        // Fills the screen on both axes.
        exitDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        exitDialog.show();
    }


}
