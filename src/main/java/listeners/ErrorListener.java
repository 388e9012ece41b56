/*
 * Callback receiving a page number and the Throwable reported for it.
 */
package listeners;

public interface ErrorListener {
    void onError(int page, Throwable t);
}
