/*
 * Governs work requiring a METERED network, reading the shared network-state tracker.
 */
package app.work.constraints;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;
import executor.TrackerConfig;
import logging.Logger;
import state.NetworkState;
import trackers.NetworkStateTracker;
import trackers.Trackers;
import model.WorkSpec;

public class NetworkMeteredController extends ConstraintController<NetworkState> {
    /**
     * Tag for the debug message logged on older platforms.
     */
    public static final String TAG = Logger.tagWithPrefix("NetworkMeteredCtrlr");

    public NetworkMeteredController(Context context, TrackerConfig taskExecutor) {
        super((NetworkStateTracker) Trackers.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override
    public boolean matchesWorkSpec(WorkSpec workSpec) {
        return workSpec.constraints.requiredNetworkType == NetworkType.METERED;
    }

    @Override
    public boolean isViolated(NetworkState value) {
        // Below API 26 any connected network satisfies the constraint, and the debug line is
        // logged on every check.
        if (Build.VERSION.SDK_INT < 26) {
            Logger.get().debug(TAG,
                    "Metered network constraint is not supported before API 26, only checking for "
                    + "connected state.");
            return !value.isConnected;
        } else {
            // From API 26 an unmetered connection also violates it: the network must be both
            // connected and metered.
            return !value.isConnected || !value.isMetered;
        }
    }
}
