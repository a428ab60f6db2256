/*
 * Works out from a battery status intent whether the device is charging.
 */
package trackers;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * True while the device is charging or full.
 */
public class BatteryChargingTracker extends BatteryTracker {
    public BatteryChargingTracker(Context context) {
        super(context);
    }

    @Override
    boolean fromBatteryIntent(Intent battery) {
        // A missing status extra gives -1, which matches neither value, so it counts as not
        // charging.
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL;
    }
}
