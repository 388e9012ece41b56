package event

import androidx.lifecycle.Observer

/** Passes each [Event]'s content to [onEventUnhandledContent] the first time only. */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        value.getContentIfNotHandled()?.let(onEventUnhandledContent)
    }
}
