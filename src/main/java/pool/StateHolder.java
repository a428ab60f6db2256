package pool;

/**
 * State that a pooled object carries about its pool.
 */
public abstract class StateHolder {

    /**
     * Records whether the object sits in its pool (true) or has been handed out (false).
     */
    public static final class Builder extends StateHolder {
        public volatile boolean inPool;
    }
}
