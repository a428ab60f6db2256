/*
 * Tests that IteratorSequences.asSequence gives a sequence that yields the iterator's items in
 * order and can be iterated only once.
 */
package sequence;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class SequencesTest {
    @Test
    public void toListDrainsTheIteratorInOrder() {
        Sequence<String> sequence = IteratorSequences.asSequence(Arrays.asList("a", "b", "c").iterator());
        assertEquals(Arrays.asList("a", "b", "c"), SequencesKt.toList(sequence));
    }

    /**
     * The toList call has already taken the sequence's iterator, so asking for a second one must
     * throw IllegalStateException.
     */
    @Test(expected = IllegalStateException.class)
    public void secondIterationThrows() {
        Sequence<String> sequence = IteratorSequences.asSequence(Arrays.asList("a").iterator());
        SequencesKt.toList(sequence);
        sequence.iterator();
    }
}
