package executor;

/**
 * Settings the constraint trackers are built with. The trackers read their state on demand,
 * so none are needed yet.
 */
public class TrackerConfig {
}
