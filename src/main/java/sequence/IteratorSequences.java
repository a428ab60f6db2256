/*
 * Wraps an iterator as a Sequence by building an IteratorSequence and, unless it already is a
 * ConstrainedSequence, wrapping it in one. A null iterator fails the Kotlin parameter check.
 */
package sequence;

import java.util.Iterator;

public class IteratorSequences extends SequencesBase {
    public static final <T> Sequence<T> asSequence(Iterator<? extends T> iterator) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iterator, "<this>");
        Sequence iteratorSequence = new IteratorSequence(iterator);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iteratorSequence, "<this>");
        if (!(iteratorSequence instanceof ConstrainedSequence)) {
            iteratorSequence = new ConstrainedSequence(iteratorSequence);
        }
        return iteratorSequence;
    }
}
