package model;

import androidx.work.NetworkType;

/**
 * What a work spec requires of the device before it runs; by default nothing.
 */
public class WorkConstraints {
    public NetworkType requiredNetworkType = NetworkType.NOT_REQUIRED;
    public boolean requiresDeviceIdle;
    public boolean requiresCharging;
    public boolean requiresBatteryNotLow;
}
