/*
 * Governs work that requires the battery not to be low, reading the shared battery-not-low
 * tracker.
 */
package app.work.constraints;

import android.content.Context;

import executor.TrackerConfig;
import trackers.BatteryNotLowTracker;
import trackers.Trackers;
import model.WorkSpec;

public class BatteryNotLowController extends ConstraintController<Boolean> {

    public BatteryNotLowController(Context context, TrackerConfig taskExecutor) {
        super((BatteryNotLowTracker) Trackers.getInstance(context, taskExecutor).batteryNotLowTracker);
    }

    @Override
    public boolean matchesWorkSpec(WorkSpec workSpec) {
        return workSpec.constraints.requiresBatteryNotLow;
    }

    @Override
    public boolean isViolated(Boolean value) {
        // A false reading, meaning the battery is low, violates the constraint.
        return !value;
    }
}
