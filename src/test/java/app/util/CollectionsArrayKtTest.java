/*
 * Tests the collection-to-array helpers in CollectionsArrayKtKt. Element order must be kept. A
 * size() that understates or overstates the iterator's count must still give an array of exactly
 * the iterated elements. A caller's larger array must be filled, returned as the same object and
 * ended with a null.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import org.junit.Test;

public class CollectionsArrayKtTest {
    /** A collection whose size() is wrong about what its iterator yields. */
    private static Collection<Object> claiming(int size, Object... items) {
        // size() is fixed to the given number while the iterator walks items, so toArray cannot
        // use the size as the final length.
        return new AbstractCollection<Object>() {
            @Override
            public Iterator<Object> iterator() {
                return Arrays.asList(items).iterator();
            }

            @Override
            public int size() {
                return size;
            }
        };
    }

    @Test
    public void copiesTheElementsInOrder() {
        assertArrayEquals(new Object[] {"a", "b"}, CollectionsArrayKtKt.toArray(Arrays.asList("a", "b")));
    }

    @Test
    public void growsAndTrimsPastAWrongSizeHint() {
        // The first collection claims 2 but yields 5, so the array must grow. The second claims 4
        // but yields 1, so the array must be cut to length 1.
        assertArrayEquals(new Object[] {1, 2, 3, 4, 5}, CollectionsArrayKtKt.toArray(claiming(2, 1, 2, 3, 4, 5)));
        assertArrayEquals(new Object[] {1}, CollectionsArrayKtKt.toArray(claiming(4, 1)));
    }

    @Test
    public void reusedArrayIsEndedWithNull() {
        Object[] target = {"x", "x", "x"};
        // Three slots for one element: "a" goes in slot 0 and slot 1 becomes null to mark the end,
        // while slot 2 is not checked.
        assertSame(target, CollectionsArrayKtKt.toArray(Arrays.asList("a"), target));
        assertNull(target[1]);
    }
}
