package trackers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reads the battery state from the sticky ACTION_BATTERY_CHANGED broadcast.
 */
abstract class BatteryTracker extends ConstraintTracker<Boolean> {
    BatteryTracker(Context context) {
        super(context);
    }

    @Override
    public Boolean getState() {
        Intent battery = appContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // No battery broadcast yet: the state is unknown and counts as not met.
        return battery != null && fromBatteryIntent(battery);
    }

    abstract boolean fromBatteryIntent(Intent battery);
}
