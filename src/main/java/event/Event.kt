package event

/**
 * The one-shot LiveData value; the same class as com.talsazo.hrd.util.livedataevent.Event, which
 * the screens' view models emit, so [EventObserver] and observeEvent accept their LiveData.
 */
typealias Event<T> = com.talsazo.hrd.util.livedataevent.Event<T>
