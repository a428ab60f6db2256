/*
 * Governs work whose required network type is CONNECTED, reading the shared network-state tracker.
 */
package app.work.constraints;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;
import executor.TrackerConfig;
import state.NetworkState;
import trackers.NetworkStateTracker;
import trackers.Trackers;
import model.WorkSpec;

public class NetworkConnectedController extends ConstraintController<NetworkState> {

    public NetworkConnectedController(Context context, TrackerConfig taskExecutor) {
        super((NetworkStateTracker) Trackers.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override
    public boolean matchesWorkSpec(WorkSpec workSpec) {
        return workSpec.constraints.requiredNetworkType == NetworkType.CONNECTED;
    }

    @Override
    public boolean isViolated(NetworkState value) {
        if (Build.VERSION.SDK_INT >= 26) {
            // From API 26 the network must also be validated, so a connected but unvalidated
            // network counts as violated; below 26 only the connection is checked.
            return !value.isConnected || !value.isValidated;
        }
        return !value.isConnected;
    }
}
