package model;

/**
 * A unit of work and the constraints it runs under.
 */
public class WorkSpec {
    public final WorkConstraints constraints = new WorkConstraints();
}
