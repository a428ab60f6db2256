/*
 * Governs work requiring a NOT_ROAMING network, reading the shared network-state tracker.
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

public class NetworkNotRoamingController extends ConstraintController<NetworkState> {
    /**
     * Tag for the debug message logged on older platforms.
     */
    public static final String TAG = Logger.tagWithPrefix("NetworkNotRoamingCtrlr");

    public NetworkNotRoamingController(Context context, TrackerConfig taskExecutor) {
        super((NetworkStateTracker) Trackers.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override
    public boolean matchesWorkSpec(WorkSpec workSpec) {
        return workSpec.constraints.requiredNetworkType == NetworkType.NOT_ROAMING;
    }

    @Override
    public boolean isViolated(NetworkState  value) {
        // Below API 24 roaming is not checked: any connected network passes, and a debug line is
        // logged each time.
        if (Build.VERSION.SDK_INT < 24) {
            Logger.get().debug(TAG,
                    "Not-roaming network constraint is not supported before API 24, only checking for connected state.");
            return !value.isConnected;
        } else {
            // From API 24 the network must be connected and not roaming, so a roaming connection
            // violates.
            return !value.isConnected || !value.isNotRoaming;
        }
    }
}
