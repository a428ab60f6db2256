/*
 * Pooling wrapper over androidx.core.util.Pools. SimplePool takes objects from a backing pool,
 * falls back to a Factory when it is empty, and runs a Resetter before handing objects back on
 * release. For Poolable objects, the inPool flag on their state holder is set false on acquire and
 * true on release. createPool pairs a fixed-capacity backing pool with a resetter that does
 * nothing.
 */
package pool;

import android.util.Log;

public final class Pools {

    public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object o) {
        }
    };

    public interface Factory<T> {
        T create();
    }

    public interface Poolable {
        StateHolder getStateHolder();
    }

    public interface Resetter<T> {
        void reset(T t);
    }

    public static final class SimplePool<T> implements androidx.core.util.Pools.Pool<T> {
        public final Factory<T> factory;
        public final androidx.core.util.Pools.Pool<T> pool;
        public final Resetter<T> resetter;

        @Override // androidx.core.util.Pools.Pool
        public boolean release(T instance) {
            // getStateHolder is cast to StateHolder.Builder, so a Poolable must return that type
            // for release and acquire to work.
            if (instance instanceof Poolable) {
                ((StateHolder.Builder) ((Poolable) instance).getStateHolder()).inPool = true;
            }

            resetter.reset(instance);
            return pool.release(instance);
        }


        @Override // androidx.core.util.Pools.Pool
        public T acquire() {
            T instance = pool.acquire();
            // An empty backing pool returns null. The new instance's class is logged only when
            // verbose logging is on for tag FactoryPools.
            if (instance == null) {
                instance = factory.create();

                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    StringBuilder builder = new StringBuilder("Created new ");
                    builder.append(instance.getClass());
                    Log.v("FactoryPools", builder.toString());
                }
            }

            if (instance instanceof Poolable) {
                ((StateHolder.Builder) ((Poolable) instance).getStateHolder()).inPool = false;
            }

            return instance;
        }

        public SimplePool(androidx.core.util.Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }
    }

    public static <T extends Poolable> androidx.core.util.Pools.Pool<T> createPool(int capacity, Factory<T> factory) {
        return new SimplePool(new androidx.core.util.Pools.SimplePool(capacity), factory, NO_OP_RESETTER);
    }
}
