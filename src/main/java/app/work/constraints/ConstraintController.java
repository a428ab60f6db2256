package app.work.constraints;

import model.WorkSpec;
import trackers.ConstraintTracker;

/**
 * Decides for one kind of constraint whether a work spec asks for it and whether the current
 * state of its tracker violates it.
 */
public abstract class ConstraintController<T> {
    protected final ConstraintTracker<T> tracker;

    protected ConstraintController(ConstraintTracker<T> tracker) {
        this.tracker = tracker;
    }

    public abstract boolean matchesWorkSpec(WorkSpec workSpec);

    public abstract boolean isViolated(T value);

    /**
     * True when the work spec asks for this constraint and the tracker's state violates it now.
     */
    public boolean isConstrained(WorkSpec workSpec) {
        return matchesWorkSpec(workSpec) && isViolated(tracker.getState());
    }
}
