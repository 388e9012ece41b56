package livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean
import logging.Logger

/**
 * A lifecycle-aware observable that delivers each value set through setValue() or postValue()
 * only once, and to only one of its observers.
 */
class SingleLiveEvent<T> : LiveEvent<T>() {

    /**
     * Raised by every new value and cleared by the first wrapper to dispatch it, so re-activated
     * or extra observers skip stale values.
     */
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        if (hasActiveObservers()) {
            Logger.tag(TAG).warn("Multiple observers registered but only one will be notified of changes.")
        }

        super.observe(owner, Observer { dispatch(observer, it) })
    }

    private fun dispatch(observer: Observer<in T>, it: T) {
        // compareAndSet lets exactly one dispatch consume each value.
        if (pending.compareAndSet(true, false)) {
            observer.onChanged(it)
        }
    }

    override fun setValue(value: T?) {
        // Raised before delegating, so the dispatch this value triggers sees it.
        pending.set(true)
        super.setValue(value)
    }

    override fun postValue(value: T?) {
        pending.set(true)
        super.postValue(value)
    }

    companion object {
        private const val TAG = "SingleLiveEvent"
    }
}
