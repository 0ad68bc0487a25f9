/*
 * Keeps reusable objects in a pool. SimplePool hands out an instance from the wrapped Selector, or
 * builds one with the Factory when that Selector returns null. It takes instances back by
 * resetting them and offering them to the Selector. Poolable instances carry a PoolState whose
 * inPool flag is cleared by get and set by test, so the flag shows whether the object sits in the
 * pool.
 */
package nc.renaelcrepus.tna.cleaner;

import android.util.Log;

public final class FactoryPools {
    public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object obj) {
        }
    };

    public interface Factory<T> {
        T create();
    }

    public interface Poolable {
        PoolState getPoolState();
    }

    public interface Resetter<T> {
        void reset(T t);
    }

    public static final class SimplePool<T> implements Selector<T> {
        public final Factory<T> factory;
        public final Selector<T> pool;
        public final Resetter<T> resetter;

        public SimplePool(Selector<T> selector, Factory<T> factory, Resetter<T> resetter) {
            this.pool = selector;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T get() {
            T t = this.pool.get();
            if (t == null) {
                T create = this.factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    StringUtils2.newBuilder("Created new ").append(create.getClass()).toString();
                }
                t = create;
            }
            // The flag is cleared on both paths, so a new object and a reused one are marked as
            // out of the pool in the same way.
            if (t instanceof Poolable) {
                ((PoolState.Status) ((Poolable) t).getPoolState()).inPool = false;
            }
            return t;
        }

        @Override
        public boolean test(T t) {
            if (t instanceof Poolable) {
                ((PoolState.Status) ((Poolable) t).getPoolState()).inPool = true;
            }
            // The flag is set and the object reset before it reaches the pool; the returned
            // boolean is whatever the wrapped Selector reports.
            this.resetter.reset(t);
            return this.pool.test(t);
        }
    }

    /**
     * This helper is for Poolable types only. It pairs a BoundedPool of the given size with the
     * no-op resetter, so returned objects keep their field values.
     */
    public static <T extends Poolable> Selector<T> create(int size, Factory<T> factory) {
        return new SimplePool<T>(new BoundedPool(size), factory, (Resetter) NO_OP_RESETTER);
    }
}
