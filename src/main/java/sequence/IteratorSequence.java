package sequence;

import java.util.Iterator;

/**
 * A sequence over one existing iterator; every call of iterator() hands out that same iterator.
 */
public final class IteratorSequence<T> implements Sequence<T> {
    private final Iterator<T> iterator;

    public IteratorSequence(Iterator<T> iterator) {
        this.iterator = iterator;
    }

    @Override
    public Iterator<T> iterator() {
        return iterator;
    }
}
