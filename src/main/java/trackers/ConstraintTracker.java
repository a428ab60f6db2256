package trackers;

import android.content.Context;

/**
 * Reads one kind of device state from the application context on demand.
 */
public abstract class ConstraintTracker<T> {
    protected final Context appContext;

    protected ConstraintTracker(Context context) {
        appContext = context.getApplicationContext();
    }

    public abstract T getState();
}
