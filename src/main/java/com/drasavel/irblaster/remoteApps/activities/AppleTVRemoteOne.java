/*
 * Runs the IR remote screen. onCreate inflates the layout from getLayoutId, looks up the ad views
 * and system services, and attaches one IrButtonListener per button, each converting its code once
 * with SwipeableControllerActivity.hexToIrCode. Every onResume shows the shimmer placeholder,
 * hides the template and posts the runnable from createAdLoader on adHandler 1.5 seconds later.
 * onPause removes anything still queued, so a screen left quickly does not run its loader.
 * AplleTVRemoteTwo and AppleTVRemoteThree override only those two hooks, so they keep the buttons,
 * codes and ad timing.
 */
package com.drasavel.irblaster.remoteApps.activities;

import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.drasavel.irblaster.remoteApps.nativeTemplate.TemplateView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.remote.apple.irremote.R;

import helpers.LocaleHelper;

/**
 * Set-top-box remote: up, down, left, right, OK and menu buttons, each sending its Pronto code
 * through ConsumerIrManager, plus a back button and a native ad slot. AplleTVRemoteTwo and
 * AppleTVRemoteThree are the same screen with other layouts.
 */
public class AppleTVRemoteOne extends AppCompatActivity {

    // The set-top box codes, which SwipeableControllerActivity sends too: its swipes are the directions, okt and menub.
    public static final String UP_CODE =
            "0000 006C 0022 0002 015B 00AD 0016 0016 0016 0041 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0016 0016 0041 0016 0016 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0016 0016 0041 0016 0016 0016 0041 0016 0016 0016 0622 015B 0057 0016 0E6C";
    public static final String DOWN_CODE =
            "0000 006C 0022 0002 015B 00AD 0016 0016 0016 0041 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0016 0016 0041 0016 0016 0016 0041 0016 0016 0016 0622 015B 0057 0016 0E6C";
    public static final String LEFT_CODE =
            "0000 006C 0022 0002 015B 00AD 0016 0016 0016 0041 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0016 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0016 0016 0041 0016 0016 0016 0041 0016 0016 0016 0622 015B 0057 0016 0E6C";
    public static final String RIGHT_CODE =
            "0000 006C 0022 0002 015B 00AD 0016 0016 0016 0041 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0016 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0016 0016 0041 0016 0016 0016 0041 0016 0016 0016 0622 015B 0057 0016 0E6C";
    public static final String OK_CODE =
            "0000 006C 0022 0002 015B 00AD 0016 0016 0016 0041 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0016 0016 0016 0016 0041 0016 0041 0016 0041 0016 0016 0016 0041 0016 0016 0016 0016 0016 0016 0016 0041 0016 0016 0016 0041 0016 0016 0016 0041 0016 0016 0016 05CB 015B 0057 0016 0E6C";
    public static final String MENU_CODE =
            "0000 006C 0022 0002 015B 00AD 0016 0016 0016 0041 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0016 0016 0041 0016 0016 0016 0041 0016 0016 0016 0622 015B 0057 0016 0E6C";

    /**
     * Shown for any failure to send: no IR service, no emitter, or an exception thrown by transmit
     * itself.
     */
    public static final String NOT_COMPATIBLE = "Your device isn't compatible with IR Remote";

    /**
     * These four are set in onCreate and stay null until then, so the button listeners and
     * onResume rely on onCreate having run first.
     */
    public TemplateView templateView;
    public ShimmerFrameLayout shimmerLayout;
    public ConsumerIrManager irManager;
    public Vibrator vibrator;
    /**
     * Created with the instance on the thread that builds the activity, so onResume and onPause
     * post and cancel on the same handler.
     */
    public final Handler adHandler = new Handler();

    /**
     * A hook for subclasses, read once in onCreate; every layout returned must contain
     * my_template, shimmerAndroid, back and the six button ids, or the lookups there fail.
     */
    protected int getLayoutId() {
        return R.layout.activity_apple_tv_remote_one;
    }

    /**
     * Called on each onResume, so every resume posts a new loader instance.
     */
    protected Runnable createAdLoader() {
        return new AppleTVRemoteOneAdLoader(this);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context before any resources are read, so the layout inflated in onCreate
        // uses the language saved through LocaleHelper.
        super.attachBaseContext(LocaleHelper.applyLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        templateView = findViewById(R.id.my_template);
        shimmerLayout = findViewById(R.id.shimmerAndroid);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Null where the platform has no IR service; the buttons then show the toast.
        irManager = (ConsumerIrManager) getSystemService(Context.CONSUMER_IR_SERVICE);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each listener converts its code here, once, so a click only vibrates and transmits.
        findViewById(R.id.upBtn).setOnClickListener(new IrButtonListener(UP_CODE));
        findViewById(R.id.downBtn).setOnClickListener(new IrButtonListener(DOWN_CODE));
        findViewById(R.id.leftBtn).setOnClickListener(new IrButtonListener(LEFT_CODE));
        findViewById(R.id.rightBtn).setOnClickListener(new IrButtonListener(RIGHT_CODE));
        findViewById(R.id.okBtn).setOnClickListener(new IrButtonListener(OK_CODE));
        findViewById(R.id.menuBtn).setOnClickListener(new IrButtonListener(MENU_CODE));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The slot is reset on every resume, before the loader is posted, so it starts from the
        // loading look each time the screen comes back.
        shimmerLayout.setVisibility(View.VISIBLE);
        templateView.setVisibility(View.INVISIBLE);

        // Delayed 1500 ms; a pause within that time cancels the post in onPause.
        adHandler.postDelayed(createAdLoader(), 1500);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing null removes every pending callback and message on this handler, including a
        // loader that has not run yet.
        adHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Vibrates 50 ms, then transmits its code; a device without an IR emitter gets a toast.
     */
    public class IrButtonListener implements View.OnClickListener {
        /**
         * Holds the frequency and pattern that are passed to ConsumerIrManager.transmit.
         */
        public final SwipeableControllerActivity.IrCode irCode;

        public IrButtonListener(String pronto) {
            this.irCode = SwipeableControllerActivity.hexToIrCode(pronto);
        }

        @Override
        public void onClick(View v) {
            // Vibrates before trying to send, so the press is felt even when the toast follows.
            vibrator.vibrate(50);
            try {
                // Both cases are turned into an exception so that the single catch below shows the
                // same toast as a failing transmit.
                if (irManager == null || !irManager.hasIrEmitter()) {
                    throw new UnsupportedOperationException("no IR emitter");
                }
                irManager.transmit(irCode.frequency, irCode.pattern);
            } catch (Exception e) {
                Toast.makeText(AppleTVRemoteOne.this, NOT_COMPATIBLE, Toast.LENGTH_LONG).show();
            }
        }
    }
}
