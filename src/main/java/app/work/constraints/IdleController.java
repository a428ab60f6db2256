/*
 * Governs work that requires the device to be idle, reading the shared idle tracker.
 */
package app.work.constraints;

import android.content.Context;

import executor.TrackerConfig;
import trackers.IdleTracker;
import trackers.Trackers;
import model.WorkSpec;

public class IdleController extends ConstraintController<Boolean> {

    public IdleController(Context context, TrackerConfig taskExecutor) {
        super((IdleTracker) Trackers.getInstance(context, taskExecutor).idleTracker);
    }

    @Override
    public boolean matchesWorkSpec(WorkSpec workSpec) {
        return workSpec.constraints.requiresDeviceIdle;
    }

    @Override
    public boolean isViolated(Boolean value) {
        // Violated while the tracker reports the device as not idle.
        return !value;
    }
}
