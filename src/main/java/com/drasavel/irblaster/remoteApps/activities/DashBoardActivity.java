/*
 * Main dashboard with a remote entry, a touchpad entry, an overflow menu and a native ad area. The
 * remote entry opens ConnectyourTVActivity at once. The touchpad entry goes through
 * AdManager.showInterstitialAd and starts SwipeableControllerActivity only in its onComplete
 * callback. The lifecycle follows the TV-connect screen: onResume shows a shimmer and posts
 * DashBoardAdLoader to adHandler, onPause clears it, and onDestroy dismisses the menu popup. Back
 * press never closes the screen directly; it opens ExitDialog and acts on the user's answer.
 */
package com.drasavel.irblaster.remoteApps.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.RemoteMainMenuAdapter;

import app.listeners.DashBoardItemClickListener;
import app.ui.dialogs.ExitDialog;

import com.drasavel.irblaster.remoteApps.app.MyApplication;
import com.drasavel.irblaster.remoteApps.nativeTemplate.TemplateView;
import com.drasavel.irblaster.remoteApps.utils.AdManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.remote.apple.irremote.R;

import androidx.appcompat.app.AppCompatActivity;

import helpers.ActivityHelper;
import helpers.LocaleHelper;

import java.util.ArrayList;

import model.AppConfig;

public class DashBoardActivity extends AppCompatActivity {
    public Context activityContext;
    public TemplateView templateView;
    /**
     * Latest menu popup. It is replaced on every menu tap after the old one is dismissed, and it
     * is dismissed again in onDestroy.
     */
    public PopupWindow popupWindow;
    public LinearLayout remoteButton;
    public LinearLayout touchpadButton;
    public ImageView menuButton;
    public ShimmerFrameLayout shimmerLayout;
    public AppConfig remoteConfig = MyApplication.getRemoteConfig();
    /**
     * Shared by onResume, which posts the ad loader, and onPause, which removes every pending
     * callback with a null token.
     */
    public final Handler adHandler = new Handler();


    /**
     * On each resume the shimmer is shown and the template hidden until DashBoardAdLoader runs
     * 1500 ms later on the main thread; pausing first cancels it.
     */
    @Override
    public void onResume() {
        super.onResume();
        // shimmerLayout and templateView come from onCreate and are used without null checks, so
        // dash_activity must define shimmerAndroid and my_template.
        ShimmerFrameLayout shimmerFrameLayout = this.shimmerLayout;
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        this.templateView.setVisibility(View.INVISIBLE);

        adHandler.postDelayed(new DashBoardAdLoader(this), 1500);
    }

    @Override
    public void onPause() {
        super.onPause();
        adHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void attachBaseContext(Context context) {
        // Attaches the locale-adjusted context from LocaleHelper, so this activity's resources
        // resolve through it.
        super.attachBaseContext(LocaleHelper.applyLocale(context));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // The dialog is built on activityContext. Confirming calls finishAffinity; cancelling only
        // dismisses the dialog, and the dashboard stays open.
        ExitDialog.showExitDialog(activityContext, null, new ExitDialog.ExitDialogListener() {
            @Override
            public void onConfirm(Dialog dialog) {
                // finishAffinity also finishes the activities below this one in the task that
                // share its affinity, not just the dashboard.
                DashBoardActivity.this.finishAffinity();
            }

            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dash_activity);
        ActivityHelper.setup(this);
        LocaleHelper.applyLocale(this);

        this.activityContext = this;
        this.templateView = (TemplateView) findViewById(R.id.my_template);
        this.remoteButton = (LinearLayout) findViewById(R.id.img_remote);
        this.touchpadButton = (LinearLayout) findViewById(R.id.img_touchpad);
        this.menuButton = (ImageView) findViewById(R.id.btn_manu);
        this.shimmerLayout = (ShimmerFrameLayout) findViewById(R.id.shimmerAndroid);

        // Preloads an interstitial so the touchpad button can show one through showInterstitialAd.
        AdManager.instance.requestInterstitial(this);
        this.remoteButton.setOnClickListener(new View.OnClickListener() {

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // There is no ad step here; ConnectyourTVActivity requests and shows its own
                // interstitials.
                Intent intent = new Intent(DashBoardActivity.this, ConnectyourTVActivity.class);
                DashBoardActivity.this.startActivity(intent);
            }
        });

        this.touchpadButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes true to showInterstitialAd. SwipeableControllerActivity starts only when
                // AdManager calls onComplete, and the dashboard stays below it.
                AdManager.instance.showInterstitialAd(DashBoardActivity.this, true, new AdManager.AdController.AdCompletionListener() {
                    @Override
                    public void onComplete() {
                        Intent intent = new Intent(DashBoardActivity.this, SwipeableControllerActivity.class);
                        DashBoardActivity.this.startActivity(intent);
                    }
                });
            }
        });

        this.menuButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Dismisses a popup left from an earlier tap before the field is overwritten, so
                // this listener keeps at most one menu showing.
                PopupWindow pw = DashBoardActivity.this.popupWindow;
                if (pw != null) {
                    pw.dismiss();
                }

                LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);

                View popupView  = layoutInflater.inflate(R.layout.layout_popup, null);

                RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.recycler_popup);
                recyclerView.setLayoutManager(new LinearLayoutManager(DashBoardActivity.this.activityContext));

                // Width is the popup_dialog_width dimension in pixels, truncated by the int cast.
                // Height wraps content, and true makes the popup focusable.
                DashBoardActivity.this.popupWindow =
                        new PopupWindow(popupView, (int) activityContext.getResources()
                                .getDimension(R.dimen.popup_dialog_width),
                                ViewGroup.LayoutParams.WRAP_CONTENT, true);

                // Titles and icons are appended in matching order: share, rate us, privacy policy,
                // language. DashBoardItemClickListener receives the same title list, so both lists
                // must change together.
                ArrayList<String> arrayList = new ArrayList<String>();
                ArrayList<Drawable> drawables = new ArrayList<>();

                arrayList.add(getResources().getString(R.string.str_share));
                arrayList.add(getResources().getString(R.string.dialog_rateus));
                arrayList.add(getResources().getString(R.string.str_privacy_policy));
                arrayList.add(getResources().getString(R.string.str_language));
                drawables.add(getResources().getDrawable(R.drawable.ic_share_black));
                drawables.add(getResources().getDrawable(R.drawable.ic_star_rate_black));
                drawables.add(getResources().getDrawable(R.drawable.ic_privacy_policy_black));
                drawables.add(getResources().getDrawable(R.drawable.ic_language));

                RemoteMainMenuAdapter remoteMainMenuAdapter = new RemoteMainMenuAdapter(activityContext, drawables, arrayList, new DashBoardItemClickListener(DashBoardActivity.this, arrayList));
                recyclerView.setAdapter(remoteMainMenuAdapter);
                PopupWindow pw2 = DashBoardActivity.this.popupWindow;
                // Shown only with a non-null anchor, directly below the tapped menu button.
                if (pw2 != null && view != null) {
                    pw2.showAsDropDown(view, 0, 0);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
