/*
 * Governs work requiring an unmetered network, reading the shared network-state tracker; the
 * constraint is violated when disconnected or metered, on every API level.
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

public class NetworkUnmeteredController extends ConstraintController<NetworkState> {
    public NetworkUnmeteredController(Context context, TrackerConfig taskExecutor) {
        super((NetworkStateTracker) Trackers.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override
    public boolean matchesWorkSpec(WorkSpec workSpec) {
        NetworkType networkType = workSpec.constraints.requiredNetworkType;
        // TEMPORARILY_UNMETERED specs are also handled here, but only on API 30 (R) and later;
        // below that they do not match.
        return networkType == NetworkType.UNMETERED
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    && networkType == NetworkType.TEMPORARILY_UNMETERED;
    }

    @Override
    public boolean isViolated(NetworkState networkState) {
        return !networkState.isConnected || networkState.isMetered;
    }
}
