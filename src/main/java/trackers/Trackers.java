package trackers;

import android.content.Context;

import executor.TrackerConfig;

/**
 * The one set of constraint trackers of the application.
 */
public class Trackers {
    private static Trackers instance;

    private final Context appContext;

    public final NetworkStateTracker networkStateTracker;
    public final IdleTracker idleTracker;
    public final BatteryChargingTracker batteryChargingTracker;
    public final BatteryNotLowTracker batteryNotLowTracker;

    private Trackers(Context context) {
        appContext = context;
        networkStateTracker = new NetworkStateTracker(context);
        idleTracker = new IdleTracker(context);
        batteryChargingTracker = new BatteryChargingTracker(context);
        batteryNotLowTracker = new BatteryNotLowTracker(context);
    }

    public static synchronized Trackers getInstance(Context context, TrackerConfig config) {
        Context appContext = context.getApplicationContext();
        // One set per application; a test run starts a new application for every test.
        if (instance == null || instance.appContext != appContext) {
            instance = new Trackers(appContext);
        }
        return instance;
    }
}
