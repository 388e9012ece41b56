package listeners;

/**
 * Click listener slot of ViewEventDispatcher; the dispatcher only stores and returns it.
 */
public interface ClickListener {
}
