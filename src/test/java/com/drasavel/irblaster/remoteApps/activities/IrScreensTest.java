/*
 * Drives the three remote screens and the swipeable controller screen under a shadow
 * ConsumerIrManager that records every transmission. It then compares what was sent with patterns
 * that SwipeableControllerActivity.hexToIrCode decodes from the screens' code constants. Before
 * each test, reset clears the recorded list and the static ad, ad-config and prefs-helper fields,
 * which one test could otherwise leave behind for the next. Trackpad gestures are fed straight
 * into the pad's OnTouchListener as down, move and up events.
 */
package com.drasavel.irblaster.remoteApps.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.remote.apple.irremote.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import stubs.ir.ShadowConsumerIrManager;
import stubs.ir.ShadowConsumerIrManager.Transmission;

/** The IR screens (jobs 4 and 5) with the emitter stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowConsumerIrManager.class)
public class IrScreensTest {

    /**
     * The shadow's record of transmissions in the order they were sent, indexed by assertSent.
     */
    private final List<Transmission> sent = ShadowConsumerIrManager.transmitted;

    @Before
    public void reset() {
        ShadowConsumerIrManager.reset();
        ads.AdState.showCount = 0;
        ads.AdState.interstitialAd = null;
        com.drasavel.irblaster.remoteApps.utils.AdManager.adConfig = null;
        com.drasavel.irblaster.remoteApps.app.MyApplication.prefsHelper = null;
    }

    /**
     * Decodes the same constant the screen should have sent. This checks that the screen chose the
     * right code and that the decoded frequency and pattern reached the emitter, not that the
     * decoder is correct.
     */
    private void assertSent(int index, String pronto) {
        SwipeableControllerActivity.IrCode code = SwipeableControllerActivity.hexToIrCode(pronto);
        assertEquals(code.frequency, sent.get(index).frequency);
        assertArrayEquals(code.pattern, sent.get(index).pattern);
    }

    @Test
    public void remotesVibrateTransmitLoadTheirSlotAndGoBack() {
        // Every screen is cast to the first remote's class, so the other two must extend it, and
        // screen i presses button i.
        Class<?>[] screens = {AppleTVRemoteOne.class, AplleTVRemoteTwo.class, AppleTVRemoteThree.class};
        int[] buttons = {R.id.upBtn, R.id.okBtn, R.id.menuBtn};
        for (int i = 0; i < 3; i++) {
            AppleTVRemoteOne remote = (AppleTVRemoteOne) Robolectric.buildActivity(screens[i].asSubclass(AppleTVRemoteOne.class)).setup().get();
            remote.findViewById(buttons[i]).performClick();
            // Each press also vibrates, for 50 ms.
            assertEquals(50, shadowOf(remote.vibrator).getMilliseconds());
            // Advances the main looper 1.5 s so the delayed native-ad step runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            // No native ad id configured: the slot gives up and the shimmer goes.
            assertEquals(View.GONE, remote.shimmerLayout.getVisibility());
            // Back finishes the screen, so the next pass of the loop starts on a new activity.
            remote.findViewById(R.id.back).performClick();
            assertTrue(remote.isFinishing());
        }
        // One transmission per screen, in screen order.
        assertEquals(3, sent.size());
        // 0x6C carrier periods of 0.241246 us: 38380 Hz, 26 us per count (0x15B = 347 -> 9022).
        assertEquals(38380, sent.get(0).frequency);
        assertEquals(9022, sent.get(0).pattern[0]);
        // Beyond the spot checks above, the first transmission matches the decoded UP code in
        // full.
        assertSent(0, AppleTVRemoteOne.UP_CODE);
        assertSent(1, AppleTVRemoteOne.OK_CODE);
        assertSent(2, AppleTVRemoteOne.MENU_CODE);
    }

    /**
     * Starts at (300, 300), moves half the offset, then ends at the full offset, with each event
     * 20 ms after the one before; dx and dy are in pixels.
     */
    private static void gesture(View.OnTouchListener pad, View view, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        float[][] points = {{300, 300}, {300 + dx / 2, 300 + dy / 2}, {300 + dx, 300 + dy}};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // Events go to the listener directly, without view dispatch, and with a metaState of
            // 0.
            pad.onTouch(view, MotionEvent.obtain(t, t + 20 * i, actions[i], points[i][0], points[i][1], 0));
        }
    }

    @Test
    public void controllerButtonsSwipesAndTapTransmit() {
        // okBtn, menuBtn and previousBtn each transmit once, making the first three entries.
        SwipeableControllerActivity screen = Robolectric.buildActivity(SwipeableControllerActivity.class).setup().get();
        screen.findViewById(R.id.okBtn).performClick();
        screen.findViewById(R.id.menuBtn).performClick();
        screen.findViewById(R.id.previousBtn).performClick();
        assertEquals(50, shadowOf(screen.vibrator).getMilliseconds());
        View.OnTouchListener pad = shadowOf(screen.trackPadView).getOnTouchListener();
        // The pad must use the screen's own swipe listener for the gestures below to mean
        // anything.
        assertTrue(pad instanceof SwipeableControllerActivity.ControllerSwipeListener);
        // Swipes of 400 px: up, down, left, right, then a tap with no movement.
        gesture(pad, screen.trackPadView, 0, -400);
        gesture(pad, screen.trackPadView, 0, 400);
        gesture(pad, screen.trackPadView, -400, 0);
        gesture(pad, screen.trackPadView, 400, 0);
        gesture(pad, screen.trackPadView, 0, 0);
        // Below 100 px the fling is no swipe: nothing more is sent.
        gesture(pad, screen.trackPadView, 80, 0);
        // Three buttons plus five gestures make 8 transmissions; the 80 px move added nothing.
        assertEquals(8, sent.size());
        assertSent(0, AppleTVRemoteOne.OK_CODE);
        assertSent(1, AppleTVRemoteOne.MENU_CODE);
        // previousBtn is expected to send the RIGHT code.
        assertSent(2, AppleTVRemoteOne.RIGHT_CODE);
        assertSent(3, AppleTVRemoteOne.UP_CODE);
        assertSent(4, AppleTVRemoteOne.DOWN_CODE);
        assertSent(5, AppleTVRemoteOne.LEFT_CODE);
        assertSent(6, AppleTVRemoteOne.RIGHT_CODE);
        // The tap with zero movement is sent as OK.
        assertSent(7, AppleTVRemoteOne.OK_CODE);
    }
}
