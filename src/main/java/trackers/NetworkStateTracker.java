/*
 * Builds a fresh NetworkState snapshot of the active network on each getState call. It reads
 * connectivity, validation, metering and roaming from ConnectivityManager through the application
 * context held by ConstraintTracker.
 */
package trackers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import state.NetworkState;

/**
 * Reads the active network's state from ConnectivityManager.
 */
public class NetworkStateTracker extends ConstraintTracker<NetworkState> {
    public NetworkStateTracker(Context context) {
        super(context);
    }

    @Override
    public NetworkState getState() {
        ConnectivityManager connectivity =
                (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null NetworkInfo, meaning there is no active network, makes both the connected and the
        // not-roaming values false.
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // Validation is only reported from API 23 on; the controllers check it from API 26.
        NetworkCapabilities capabilities = Build.VERSION.SDK_INT >= 23
                ? connectivity.getNetworkCapabilities(connectivity.getActiveNetwork()) : null;
        // Arguments go in the order connected, validated, metered, not roaming, the same order the
        // controller tests use when they build states by hand.
        return new NetworkState(
                info != null && info.isConnected(),
                capabilities != null
                        && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED),
                connectivity.isActiveNetworkMetered(),
                info != null && !info.isRoaming());
    }
}
