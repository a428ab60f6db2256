/*
 * One click listener serves three cases selected by kind: kinds 0 and 1 dismiss an
 * AdsLoadingDialogs dialog and report negative or positive to an AdsActionListener, and any other
 * kind handles the accept button of the terms bottom sheet. target and payload are untyped, and
 * each branch casts them to the types its constructor stored, so kind must match the constructor
 * that set it. The terms branch records acceptance in preferences, closes the sheet and, one
 * second later, posts one of two next-step runnables depending on network availability.
 */
package app.ui.dialogs;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import network.NetworkUtils;

import com.drasavel.irblaster.remoteApps.activities.PlashActivity;
import com.drasavel.irblaster.remoteApps.app.MyApplication;
import com.remote.apple.irremote.R;

import app.listeners.PlashNextRunnable;
import app.listeners.PlashStepRunnable;
import kotlin.jvm.internal.Ref.ObjectRef;
import prefs.PrefsHelper;

public final class ClickHandler implements View.OnClickListener {
    /**
     * 0 = negative, 1 = positive, 2 (set by the two-argument constructor) = terms sheet.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    @Override
    public final void onClick(View it) {
        switch (this.kind) {
            case 0:
                AdsLoadingDialogs owner = (AdsLoadingDialogs)this.target;
                AdsLoadingDialogs.AdsActionListener listener = (AdsLoadingDialogs.AdsActionListener)this.payload;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                Dialog loadingDialog = owner.dialog;
                // Throws if no dialog has been shown yet; the dismiss happens before the listener
                // is told.
                kotlin.jvm.internal.Intrinsics.checkNotNull(loadingDialog);
                loadingDialog.dismiss();
                if (listener != null) {
                    // Passes the field again, which still refers to the dialog just dismissed.
                    listener.onNegative(owner.dialog);
                }
                return;
            case 1:
                AdsLoadingDialogs used = (AdsLoadingDialogs)this.target;
                AdsLoadingDialogs.AdsActionListener payload = (AdsLoadingDialogs.AdsActionListener)this.payload;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(used, "this$0");
                Dialog progressDialog = used.dialog;
                kotlin.jvm.internal.Intrinsics.checkNotNull(progressDialog);
                progressDialog.dismiss();
                if (payload != null) {
                    payload.onPositive(used.dialog);
                }
                return;
            default:
                ObjectRef clickButton = (ObjectRef)this.target;
                PlashActivity.TermsBottomSheet sheet = (PlashActivity.TermsBottomSheet)this.payload;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(clickButton, "$clickButton");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sheet, "this$0");
                MyApplication application;
                // clickButton acts as a one-shot latch shared with the sheet: it must be FALSE to
                // proceed and is set TRUE at once, so repeated taps are ignored while the click is
                // handled. A null element also fails this test, and then nothing happens.
                if (kotlin.jvm.internal.Intrinsics.areEqual(clickButton.element, Boolean.FALSE)) {
                    clickButton.element = Boolean.TRUE;
                    CheckBox checkBox = (CheckBox)sheet.findCachedView(R.id.accept_term);
                    // A missing checkbox counts as not accepted.
                    boolean isChecked=false;
                    if (checkBox !=null){
                        if(checkBox.isChecked()){
                            isChecked=true;
                        }
                    }
                    if (isChecked) {
                        application = MyApplication.Companion.getApplication();
                        if (application != null) {
                            PrefsHelper helper = application.getPrefsHelper();
                            if (helper != null) {
                                helper.editor.putBoolean("KEY_FOR_ACCEPT_TERMS", true);
                                // commit writes synchronously, so the accepted flag is stored
                                // before the sheet closes.
                                helper.editor.commit();
                            }
                        }

                        // Both branches close the sheet first; only the runnable posted one second
                        // later differs: the step runnable without network, the next runnable with
                        // it.
                        if (!NetworkUtils.isNetworkAvailable(PlashActivity.appContext)) {
                            Dialog dialog = sheet.getDialog();
                            if (dialog != null) {
                                dialog.dismiss();
                            }

                            (new Handler()).postDelayed((Runnable)PlashStepRunnable.INSTANCE, 1000L);
                        } else {
                            Dialog dialog = sheet.getDialog();
                            if (dialog != null) {
                                dialog.dismiss();
                            }

                            (new Handler()).postDelayed((Runnable)PlashNextRunnable.INSTANCE, 1000L);
                        }
                    } else {
                        // Reopens the latch so the user can tick the box and tap again.
                        clickButton.element = Boolean.FALSE;
                        Toast.makeText(sheet.requireActivity(), (CharSequence)"please accept our terms and conditions.", Toast.LENGTH_SHORT).show();
                    }
                }

                return;
        }
    }

    /**
     * For kinds 0 and 1; target is the owner and payload its listener, which may be null.
     */
    public ClickHandler(AdsLoadingDialogs used, AdsLoadingDialogs.AdsActionListener payload, int kind) {
        this.kind = kind;
        target = used;
        this.payload = payload;
    }

    /**
     * Always kind 2, for the terms sheet.
     */
    public ClickHandler(ObjectRef target, PlashActivity.TermsBottomSheet payload) {
        kind = 2;
        this.target = target;
        this.payload = payload;
    }
}
