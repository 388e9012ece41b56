/*
 * Wraps a Provider so that its value is created once and then cached, with double-checked locking
 * on a volatile field so threads agree. The first get that sees the sentinel locks, rechecks,
 * calls the delegate, stores the result and drops the delegate. Later gets read the field without
 * locking.
 */
package nj;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DoubleCheck<T> implements Provider<T> {
    /**
     * A private sentinel, not null, marks the empty state, so a delegate that returns null is
     * still cached and never called again.
     */
    private static final Object UNINITIALIZED = new Object();
    private volatile Object instance = UNINITIALIZED;
    private volatile Provider<T> provider;

    private DoubleCheck(Provider<T> provider) {
        this.provider = provider;
    }

    public static <P extends Provider<T>, T> Provider<T> provider(P delegate) {
        Preconditions.checkNotNull(delegate);
        // A DoubleCheck is returned as it is, so wrapping twice adds no second cache, and a null
        // delegate throws NullPointerException.
        return delegate instanceof DoubleCheck ? delegate : new DoubleCheck(delegate);
    }

    /**
     * If the delegate's get re-entered this provider on the same thread and stored an object, the
     * outer result must be that same object or this throws. Example: the inner call stores A and
     * the outer returns B, so IllegalStateException follows.
     */
    private static Object reentrantCheck(Object currentInstance, Object newInstance) {
        if (currentInstance != UNINITIALIZED && currentInstance != newInstance) {
            StringBuilder append = new StringBuilder().append("Scoped provider was invoked recursively returning different results: ").append(currentInstance).append(" & ").append(newInstance).append(". This is likely due to a circular dependency.");
            throw new IllegalStateException(append.toString());
        }
        return newInstance;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        Object result = this.instance;
        // Fast path: once the value is set, reads skip the lock.
        if (result == UNINITIALIZED) {
            synchronized (this) {
                // Re-read under the lock, because another thread may have filled the field while
                // this one waited.
                result = this.instance;
                if (result == UNINITIALIZED) {
                    result = this.provider.get();
                    this.instance = reentrantCheck(this.instance, result);
                    // Dropping the delegate lets it be collected; it is not read again once the
                    // instance is set.
                    this.provider = null;
                }
            }
        }
        return (T) result;
    }
}
