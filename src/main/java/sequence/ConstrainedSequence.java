/*
 * Wraps a sequence so that it can be iterated one time only.
 */
package sequence;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Lets the wrapped sequence be iterated only once; a second iterator() throws.
 */
public final class ConstrainedSequence<T> implements Sequence<T> {
    private final AtomicReference<Sequence<T>> source;

    public ConstrainedSequence(Sequence<T> sequence) {
        source = new AtomicReference<>(sequence);
    }

    @Override
    public Iterator<T> iterator() {
        // getAndSet empties the reference in one atomic step, so when two threads ask at once
        // exactly one gets the sequence and the other throws.
        Sequence<T> sequence = source.getAndSet(null);
        if (sequence == null) {
            throw new IllegalStateException("This sequence can be iterated only once.");
        }
        return sequence.iterator();
    }
}
