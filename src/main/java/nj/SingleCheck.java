/*
 * Caching Provider without locking: the first get calls the delegate and stores the result, and
 * later gets return it. Two threads can both call the delegate before either stores, so the
 * delegate may run more than once; use it only where that is acceptable.
 */
package nj;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SingleCheck<T> implements Provider<T> {
    private static final Object UNINITIALIZED = new Object();
    private volatile Object instance = UNINITIALIZED;
    private volatile Provider<T> delegate;

    private SingleCheck(Provider<T> delegate) {
        this.delegate = delegate;
    }

    public static <P extends Provider<T>, T> Provider<T> provider(P delegate) {
        // A SingleCheck or DoubleCheck already caches, so it is returned unwrapped.
        if ((delegate instanceof SingleCheck) || (delegate instanceof DoubleCheck)) {
            return delegate;
        }
        return new SingleCheck(Preconditions.checkNotNull(delegate));
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        Object result = this.instance;
        if (result == UNINITIALIZED) {
            // The delegate is read into a local once, because another thread may null the field
            // between the check and the call.
            Provider<T> currentDelegate = this.delegate;
            if (currentDelegate == null) {
                // another call already produced the instance and released the delegate
                result = this.instance;
            } else {
                result = currentDelegate.get();
                // The result is stored before the delegate is dropped, so a thread that then sees
                // a null delegate finds the result already in instance.
                this.instance = result;
                this.delegate = null;
            }
        }
        return (T) result;
    }
}
