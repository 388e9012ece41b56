package reactive

import io.reactivex.Single

/**
 * The one-shot Rx stream an API call is returned as: Retrofit's RxJava2 adapter builds it from a
 * service method, and repositories chain it with flatMap onto mapSingleResponse.
 */
typealias ApiObservable<T> = Single<T>
