/*
 * Trackpad-style remote screen that sends IR codes from AppleTVRemoteOne through
 * ConsumerIrManager. onCreate looks up the views and system services, decodes the OK, menu and
 * previous codes once into IrCommandClickListener instances, and attaches ControllerSwipeListener
 * to the trackpad. That listener decodes and transmits a direction code on each swipe. hexToIrCode
 * turns a space-separated hex string into an IrCode holding a carrier frequency and a pulse
 * pattern in microseconds. Ad handling matches the other screens: onResume posts
 * SwipeableControllerAdLoader after 1500 ms and onPause cancels it.
 */
package com.drasavel.irblaster.remoteApps.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.drasavel.irblaster.remoteApps.nativeTemplate.TemplateView;
import com.drasavel.irblaster.remoteApps.utils.AdManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.remote.apple.irremote.R;

import androidx.appcompat.app.AppCompatActivity;

import gesture.SwipeTouchListener;

import helpers.ActivityHelper;
import helpers.LocaleHelper;

import java.util.ArrayList;
import java.util.Arrays;

public class SwipeableControllerActivity extends AppCompatActivity {

    public ImageView backButton;
    public ConsumerIrManager irManager;
    public TemplateView adTemplateView;
    public ShimmerFrameLayout shimmerLayout;
    public ImageView trackPadView;
    public Vibrator vibrator;
    public final Handler adHandler = new Handler();

    public static final int initialValue = 0;

    @Override
    public void onResume() {
        super.onResume();
        shimmerLayout.setVisibility(View.VISIBLE);
        adTemplateView.setVisibility(View.INVISIBLE);

        // A new loader is posted on every resume. The shimmer shows and the template stays
        // INVISIBLE until the loader's listener answers.
        adHandler.postDelayed(new SwipeableControllerAdLoader(this),1500);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears every pending post on adHandler, so a loader still waiting out its 1500 ms does
        // not run after pause.
        adHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applyLocale(newBase));
    }

    /**
     * Decoded IR command: the carrier frequency in hertz and alternating on/off durations in
     * microseconds, in the form ConsumerIrManager.transmit takes. The pattern array is stored as
     * given, not copied.
     */
    public static class IrCode {
        public final int frequency;
        public final int[] pattern;

        public IrCode(int frequency, int[] pattern) {
            this.frequency = frequency;
            this.pattern = pattern;
        }
    }

    // Converts a Pronto hex code into a carrier frequency and a pulse pattern in microseconds
    @SuppressLint("LongLogTag")
    public static final IrCode hexToIrCode(String hex) {
        Log.e("SwipeableControllerActivity", "hex2ir: " + hex);
        // Tokens come from a split on single spaces. A double space produces empty tokens that
        // shift the fixed token positions or make parseInt throw.
        ArrayList<String> tokens = new ArrayList<String>(Arrays.asList(hex.split(" ")));
        tokens.remove(0);
        // The frequency word times 0.241246 is the carrier period in microseconds. For example,
        // 0x006D = 109 gives 26.296 µs and frequency = 38029 Hz. A word of 0 gives
        // Integer.MAX_VALUE. A word above about 4,145,146 gives 0, and the next line then divides
        // by zero.
        int frequency = (int) (1000000.0 / (Integer.parseInt(tokens.remove(0), 16) * 0.241246));
        // Integer period in microseconds. For 38029 Hz this is 26, and it scales every duration
        // below.
        int ratio = 1000000 / frequency;
        // Two more header tokens are dropped unread, so at least four tokens are needed or remove
        // throws IndexOutOfBoundsException.
        tokens.remove(0);
        tokens.remove(0);
        int[] pattern = new int[tokens.size()];
        for (int i = 0; i < pattern.length; i++) {
            // Each remaining hex word is a count of carrier periods. For example, 0x0022 = 34 × 26
            // = 884 µs.
            pattern[i] = ratio * Integer.parseInt(tokens.get(i), 16);
        }
        return new IrCode(frequency, pattern);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swipeable_controller);

        ActivityHelper.setup(this);

        LocaleHelper.applyLocale(this);

        backButton = findViewById(R.id.back);
        TemplateView template = findViewById(R.id.my_template);
        adTemplateView = template;

        TemplateView templateAds = findViewById(R.id.my_template_ads);
        shimmerLayout = findViewById(R.id.shimmerAndroid);
        trackPadView = findViewById(R.id.trackPadLayout);

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        irManager = (ConsumerIrManager) getSystemService(Context.CONSUMER_IR_SERVICE);

        AdManager.instance.requestInterstitial(SwipeableControllerActivity.this);

        // These codes are decoded once here, outside any try, so a malformed constant makes
        // onCreate itself throw. Each click then reuses the decoded IrCode.
        IrCode okCode = hexToIrCode(AppleTVRemoteOne.OK_CODE);
        findViewById(R.id.okBtn).setOnClickListener(new IrCommandClickListener(okCode));

        IrCode menuCode = hexToIrCode(AppleTVRemoteOne.MENU_CODE);
        findViewById(R.id.menuBtn).setOnClickListener(new IrCommandClickListener(menuCode));

        IrCode previousCode = hexToIrCode(AppleTVRemoteOne.RIGHT_CODE);
        findViewById(R.id.previousBtn).setOnClickListener(new IrCommandClickListener(previousCode));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SwipeableControllerActivity.this.finish();
            }
        });



        // Trackpad touches go to ControllerSwipeListener, which decodes its code on every swipe
        // instead of caching it.
        trackPadView.setOnTouchListener(new ControllerSwipeListener(SwipeableControllerActivity.this));
    }

    /**
     * Track pad gestures of this screen; SwipeTouchListener's single tap reads activity.
     */
    public class ControllerSwipeListener extends SwipeTouchListener {
        public final SwipeableControllerActivity activity;

        public ControllerSwipeListener(SwipeableControllerActivity activity) {
            super(activity);
            this.activity = activity;
        }

            @Override
            @SuppressLint("LongLogTag")
            public void onSwipeRight() {
                    Log.e("SwipeableControllerActivity", "onSwipeRight: 3");
                // The try covers decoding as well as transmit, so a bad code string and a failing
                // transmit both end in the same toast rather than a crash.
                try {
                    IrCode irCode = hexToIrCode(AppleTVRemoteOne.RIGHT_CODE);
                    irManager.transmit(irCode.frequency, irCode.pattern);
                } catch (Exception e) {
                    Toast.makeText(SwipeableControllerActivity.this, "Your device isn't compatible with IR Remote", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            @SuppressLint("LongLogTag")
            public void onSwipeLeft() {
                    Log.e("SwipeableControllerActivity", "onSwipeLeft: 2");
                try {
                    IrCode irCode = hexToIrCode(AppleTVRemoteOne.LEFT_CODE);
                    irManager.transmit(irCode.frequency, irCode.pattern);
                } catch (Exception e) {
                    Toast.makeText(SwipeableControllerActivity.this, "Your device isn't compatible with IR Remote", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            @SuppressLint("LongLogTag")
            public void onSwipeUp() {
                    Log.e("SwipeableControllerActivity", "onSwipeUp: 4");
                try {
                    IrCode irCode = hexToIrCode(AppleTVRemoteOne.UP_CODE);
                    irManager.transmit(irCode.frequency, irCode.pattern);
                } catch (Exception e) {
                    Toast.makeText(SwipeableControllerActivity.this, "Your device isn't compatible with IR Remote", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            @SuppressLint("LongLogTag")
            public void onSwipeDown() {
                    Log.e("SwipeableControllerActivity", "onSwipeDown: 1");
                try {
                    IrCode irCode = hexToIrCode(AppleTVRemoteOne.DOWN_CODE);
                    irManager.transmit(irCode.frequency, irCode.pattern);
                } catch (Exception e) {
                    Toast.makeText(SwipeableControllerActivity.this, "Your device isn't compatible with IR Remote", Toast.LENGTH_LONG).show();
                }
            }

    }

    /**
     * Click handler bound to one decoded IrCode. The instances are built once in onCreate and keep
     * their code for the activity's life.
     */
    public class IrCommandClickListener implements View.OnClickListener {
        public final IrCode irCode;

        @SuppressLint("LongLogTag")
        public IrCommandClickListener(IrCode irCode) {
            Log.e("SwipeableControllerActivity", "ClickListener: " + irCode);
            this.irCode = irCode;
        }

        @Override
        public void onClick(View v) {
            // Vibrates for 50 ms before transmitting, so the vibration happens even when transmit
            // then fails.
            vibrator.vibrate(50);
            Log.d("Remote", "frequency: " + irCode.frequency);
            Log.d("Remote", "pattern: " + Arrays.toString(irCode.pattern));
            try {
                irManager.transmit(irCode.frequency, irCode.pattern);
            } catch (Exception e) {
                Toast.makeText(SwipeableControllerActivity.this, "Your device isn't compatible with IR Remote", Toast.LENGTH_LONG).show();
            }
        }
    }

}
