/*
 * Works out from a battery status intent whether the battery counts as not low.
 */
package trackers;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * True while the device is plugged in, its status is unknown, or its level is above 15 %.
 */
public class BatteryNotLowTracker extends BatteryTracker {
    static final float LOW_LEVEL = 0.15f;

    public BatteryNotLowTracker(Context context) {
        super(context);
    }

    @Override
    boolean fromBatteryIntent(Intent battery) {
        // A missing plugged extra gives 0, which is read as unplugged.
        int plugged = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Any one of the three conditions is enough. The scale check keeps a missing -1 or a zero
        // scale out of the division. For example, level 15 of scale 100 gives 0.15, which is not
        // above LOW_LEVEL, so an unplugged device returns false; level 16 gives 0.16 and returns
        // true.
        return plugged != 0 || status == BatteryManager.BATTERY_STATUS_UNKNOWN
                || (scale > 0 && level / (float) scale > LOW_LEVEL);
    }
}
