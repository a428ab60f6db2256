package trackers;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

/**
 * True while the device is in idle (doze) mode; there is no such mode before API 23.
 */
public class IdleTracker extends ConstraintTracker<Boolean> {
    public IdleTracker(Context context) {
        super(context);
    }

    @Override
    public Boolean getState() {
        PowerManager power = (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);
        return Build.VERSION.SDK_INT >= 23 && power != null && power.isDeviceIdleMode();
    }
}
