/*
 * Entry screen that shows a native ad slot, asks AdManager for an interstitial, and opens
 * DashBoardActivity on a button tap. onCreate fills adTemplateView, shimmerLayout and hostContext.
 * onResume then resets the ad slot to its loading state and schedules StartAdLoader on adHandler,
 * and onPause clears that schedule. Back shows an exit dialog; confirming it finishes this
 * activity and the ones below it with the same affinity.
 */
package com.drasavel.irblaster.remoteApps.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import app.ui.dialogs.ExitDialog;

import com.drasavel.irblaster.remoteApps.nativeTemplate.TemplateView;
import com.drasavel.irblaster.remoteApps.utils.AdManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.remote.apple.irremote.R;

import androidx.appcompat.app.AppCompatActivity;

import helpers.ActivityHelper;
import helpers.LocaleHelper;

import java.util.Objects;

public class StartActivity extends AppCompatActivity {


    public TemplateView adTemplateView;
    public ShimmerFrameLayout shimmerLayout;

    /**
     * Set to this activity in onCreate and used by onBackPressed as the dialog context.
     */
    public Context hostContext;
    public final Handler adHandler = new Handler();




    public static final int defaultValue = 0;

    @Override
    public void onResume() {
        super.onResume();
        shimmerLayout.setVisibility(View.VISIBLE);
        adTemplateView.setVisibility(View.INVISIBLE);

        // The shimmer stands in until StartAdLoader runs 1500 ms later on this thread's looper.
        // INVISIBLE keeps the ad's space reserved. A new request is posted on every resume and
        // cancelled on pause.
        adHandler.postDelayed(new StartAdLoader(this),1500);


    }

    @Override
    public void onPause() {
        super.onPause();
        // A null token removes every pending callback and message on adHandler, so a loader posted
        // by onResume cannot run while the screen is paused.
        adHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applyLocale(newBase));
    }

    @Override
    public void onBackPressed() {

        // Relies on hostContext having been set in onCreate.
        ExitDialog.showExitDialog(hostContext, null, new ExitDialog.ExitDialogListener() {
            @Override
            public void onConfirm(Dialog dialog) {
                finishAffinity();
            }

            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        ActivityHelper.setup(this);

        LocaleHelper.applyLocale(this);

        hostContext = this;


        TemplateView template = findViewById(R.id.my_template);
        adTemplateView = template;

        shimmerLayout = findViewById(R.id.shimmerAndroid);

        // The interstitial is requested once per creation, while the native ad is requested again
        // on every resume.
        AdManager.instance.requestInterstitial(StartActivity.this);


        RelativeLayout secondScreenAccess = findViewById(R.id.btn_give_access);
        secondScreenAccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calling finish after startActivity removes this screen from the back stack, so
                // Back from the dashboard does not return here.
                Objects.requireNonNull(StartActivity.this).startActivity(new Intent(StartActivity.this, DashBoardActivity.class));
                StartActivity.this.finish();
            }
        });

    }
}
