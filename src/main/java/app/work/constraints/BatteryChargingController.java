/*
 * Governs work that requires charging, reading the shared battery-charging tracker from Trackers.
 */
package app.work.constraints;

import android.content.Context;

import executor.TrackerConfig;
import trackers.BatteryChargingTracker;
import trackers.Trackers;
import model.WorkSpec;

public class BatteryChargingController extends ConstraintController<Boolean> {
    public BatteryChargingController(Context context, TrackerConfig taskExecutor) {
        super((BatteryChargingTracker) Trackers.getInstance(context, taskExecutor).batteryChargingTracker);
    }

    @Override
    public boolean matchesWorkSpec(WorkSpec workSpec) {
        return workSpec.constraints.requiresCharging;
    }

    @Override
    public boolean isViolated(Boolean value) {
        // A false reading, meaning not charging, violates the constraint.
        return !value;
    }
}
