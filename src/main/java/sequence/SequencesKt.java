/*
 * Drains a sequence's iterator into an ArrayList, then passes it to Kotlin's optimizeReadOnlyList,
 * which returns a compact list for zero or one elements.
 */
package sequence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SequencesKt extends IteratorSequences {
    public static final <T> List<T> toList(Sequence<? extends T> sequence) {
        ArrayList arrayList = new ArrayList();
        Iterator<? extends T> it = sequence.iterator();
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        return kotlin.collections.CollectionsKt.optimizeReadOnlyList(arrayList);
    }
}
