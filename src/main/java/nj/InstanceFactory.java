/*
 * Factory that returns the one non-null object given to create on every get, with no lazy creation
 * or caching needed.
 */
package nj;

import dagger.internal.Preconditions;

public final class InstanceFactory<T> implements Factory<T> {
    private final T instance;

    static {
        new InstanceFactory<Object>(null);
    }

    private InstanceFactory(T instance) {
        this.instance = instance;
    }

    public static <T> Factory<T> create(T instance) {
        // Rejects null with NullPointerException and the given message, so get never returns null.
        return new InstanceFactory(Preconditions.checkNotNull(instance, "instance cannot be null"));
    }

    @Override
    public T get() {
        return this.instance;
    }
}
