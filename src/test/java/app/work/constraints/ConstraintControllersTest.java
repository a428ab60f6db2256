/*
 * Checks which WorkSpec constraints each controller matches and which tracker states it treats as
 * violated or constrained. The network controllers get hand-built NetworkState values, so no
 * tracker is read for them. The battery and idle controllers are checked through isConstrained,
 * which reads live state. That state comes from a sticky battery broadcast and from the shadow
 * PowerManager, so both sources must be set before each check.
 */
package app.work.constraints;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.PowerManager;

import androidx.work.NetworkType;

import executor.TrackerConfig;
import model.WorkSpec;
import state.NetworkState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs on SDK 35, so the branches for API 24+, 26+ and R+ are the ones taken. */
@RunWith(RobolectricTestRunner.class)
public class ConstraintControllersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final TrackerConfig config = new TrackerConfig();

    private static WorkSpec network(NetworkType type) {
        WorkSpec spec = new WorkSpec();
        spec.constraints.requiredNetworkType = type;
        return spec;
    }

    /**
     * The state is always connected, and the three flags fill the validated, metered and
     * not-roaming slots in that order.
     */
    private static NetworkState state(boolean validated, boolean metered, boolean notRoaming) {
        return new NetworkState(true, validated, metered, notRoaming);
    }

    @Test
    public void networkControllers() {
        ConstraintController<NetworkState> connected = new NetworkConnectedController(context, config);
        assertTrue(connected.matchesWorkSpec(network(NetworkType.CONNECTED)));
        // A fresh WorkSpec is not matched, so its default network requirement is not CONNECTED.
        assertFalse(connected.matchesWorkSpec(new WorkSpec()));
        // Connected but not validated still counts as violated for CONNECTED on this SDK.
        assertTrue(connected.isViolated(state(false, false, true)));
        assertFalse(connected.isViolated(state(true, false, true)));

        ConstraintController<NetworkState> metered = new NetworkMeteredController(context, config);
        assertTrue(metered.matchesWorkSpec(network(NetworkType.METERED)));
        // METERED is violated by an unmetered network and met by a metered one.
        assertTrue(metered.isViolated(state(true, false, true)));
        assertFalse(metered.isViolated(state(true, true, true)));

        ConstraintController<NetworkState> notRoaming = new NetworkNotRoamingController(context, config);
        assertTrue(notRoaming.matchesWorkSpec(network(NetworkType.NOT_ROAMING)));
        // notRoaming false, meaning the network is roaming, violates NOT_ROAMING.
        assertTrue(notRoaming.isViolated(state(true, false, false)));
        assertFalse(notRoaming.isViolated(state(true, false, true)));

        ConstraintController<NetworkState> unmetered = new NetworkUnmeteredController(context, config);
        assertTrue(unmetered.matchesWorkSpec(network(NetworkType.TEMPORARILY_UNMETERED)));
        // TEMPORARILY_UNMETERED is violated by a metered network and met by an unmetered one.
        assertTrue(unmetered.isViolated(state(true, true, true)));
        assertFalse(unmetered.isViolated(state(true, false, true)));
        // A disconnected network is violated even though it is unmetered, so a connection is also
        // required.
        assertTrue(unmetered.isViolated(new NetworkState(false, false, false, true)));
    }

    @Test
    public void deviceControllersReadTheirTrackers() {
        // One spec requires all three device constraints, so each controller below matches it.
        WorkSpec spec = new WorkSpec();
        spec.constraints.requiresCharging = true;
        spec.constraints.requiresBatteryNotLow = true;
        spec.constraints.requiresDeviceIdle = true;
        ConstraintController<Boolean> charging = new BatteryChargingController(context, config);
        ConstraintController<Boolean> notLow = new BatteryNotLowController(context, config);
        ConstraintController<Boolean> idle = new IdleController(context, config);
        // A spec without requiresCharging is not matched.
        assertFalse(charging.matchesWorkSpec(new WorkSpec()));

        // BatteryTracker reads this sticky broadcast through registerReceiver with a null
        // receiver: discharging at level 10 of scale 100, with idle mode still off.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING)
                .putExtra(BatteryManager.EXTRA_LEVEL, 10).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // isConstrained true means the constraint is not met: the device is not charging, the
        // battery is low and the device is not idle.
        assertTrue(charging.isConstrained(spec));
        assertTrue(notLow.isConstrained(spec));
        assertTrue(idle.isConstrained(spec));

        // The level stays at 10 of 100. The not-low check below still passes, so the tests expect
        // a charging, plugged-in battery to count as not low.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_LEVEL, 10).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        // Turns on idle mode in the PowerManager that IdleTracker reads. The SDK is 23 or higher,
        // so isDeviceIdleMode is actually consulted.
        shadowOf(context.getSystemService(PowerManager.class)).setIsDeviceIdleMode(true);
        // All three constraints are now met, so none is constrained.
        assertFalse(charging.isConstrained(spec));
        assertFalse(notLow.isConstrained(spec));
        assertFalse(idle.isConstrained(spec));
    }
}
