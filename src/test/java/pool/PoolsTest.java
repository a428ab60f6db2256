/*
 * Tests Pools.createPool with capacity 1: released items are marked inPool through their
 * StateHolder and handed out again, and a release into a full pool is refused.
 */
package pool;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Pools.Pool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Robolectric: acquire() calls Log.isLoggable.
@RunWith(RobolectricTestRunner.class)
public class PoolsTest {
    /**
     * Exposes a StateHolder.Builder as its holder, so the tests can read the inPool flag that the
     * pool sets and clears.
     */
    static class Item implements Pools.Poolable {
        final StateHolder.Builder state = new StateHolder.Builder();

        @Override
        public StateHolder getStateHolder() {
            return state;
        }
    }

    @Test
    public void releasedInstanceIsPooledThenHandedOutAgain() {
        // The pool holds at most one item, and Item::new makes a new one whenever the pool is
        // empty.
        Pool<Item> pool = Pools.createPool(1, Item::new);
        Item item = pool.acquire();
        assertFalse(item.state.inPool);
        assertTrue(pool.release(item));
        assertTrue(item.state.inPool);
        assertSame(item, pool.acquire());
        assertFalse(item.state.inPool);
    }

    /**
     * Both acquires come from the empty pool, so they are two new items. The first release fills
     * the only slot, so the second returns false and that item is not kept.
     */
    @Test
    public void fullPoolDropsARelease() {
        Pool<Item> pool = Pools.createPool(1, Item::new);
        Item kept = pool.acquire();
        Item dropped = pool.acquire();
        assertTrue(pool.release(kept));
        assertFalse(pool.release(dropped));
        assertSame(kept, pool.acquire());
        // The pool is empty again after handing out kept, so this acquire makes a new item.
        assertNotSame(dropped, pool.acquire());
    }
}
