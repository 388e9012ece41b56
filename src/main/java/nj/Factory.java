/*
 * Marker Provider subtype that adds no methods; InstanceFactory implements it.
 */
package nj;

import javax.inject.Provider;

public interface Factory<T> extends Provider<T> {
}
