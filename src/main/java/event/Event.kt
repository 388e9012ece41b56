package event

/**
 * A LiveData value meant to be handled once (a navigation, a message): the first
 * [getContentIfNotHandled] returns it, later calls return null.
 */
open class Event<out T>(private val content: T) {
    private var hasBeenHandled = false

    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) null else {
            hasBeenHandled = true
            content
        }

    fun peekContent(): T = content
}
